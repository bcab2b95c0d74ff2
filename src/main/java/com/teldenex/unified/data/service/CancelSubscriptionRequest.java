/*
 * Reuses DeactivateAddonRequest to cancel subscriptions. The constructor passes the addon list
 * straight to the parent, and getUrl is the only member overridden. Whatever the parent builds
 * from that list is therefore sent to the cancelSubscriptions endpoint instead of the parent's
 * own.
 */
package com.teldenex.unified.data.service;

import android.content.Context;

import com.android.volley.Response;
import com.teldenex.umw.model.Addon;
import com.teldenex.unified.global.Configuration;

import java.util.List;

public class CancelSubscriptionRequest extends DeactivateAddonRequest {

    private static final String CANCEL_SUBSCRIPTION_REQUEST_URL = "/cancelSubscriptions";

    public CancelSubscriptionRequest(Context ctx, Response.Listener<com.teldenex.umw.response.Response> listener, Response.ErrorListener errorListener, List<Addon> addons) {
        super(ctx, listener, errorListener, addons);
    }

    @Override
    protected String getUrl() {
        return Configuration.getInstance(mCtx).getServerUrl() + CANCEL_SUBSCRIPTION_REQUEST_URL;
    }
}
