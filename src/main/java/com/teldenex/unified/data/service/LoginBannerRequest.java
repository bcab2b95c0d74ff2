/*
 * Posts an empty JSON object to the lead-form path on the configured server through
 * LoggableRequest, so the call is logged and carries the session headers, and passes the parsed
 * Response to the listeners given at construction.
 */
package com.teldenex.unified.data.service;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.global.Configuration;
import com.teldenex.volleyextensions.RequestManager;

public class LoginBannerRequest extends BaseRequestEx<Response> {
    public static final String REQUEST_URL = "/vftr/leadForm";

    public LoginBannerRequest(Context ctx, com.android.volley.Response.Listener<Response> successListener,
                              com.android.volley.Response.ErrorListener errorListener) {
        super(ctx, successListener, errorListener);
    }

    @Override
    public void execute() {

        Request<Response> req = new LoggableRequest<>(getContext(), getUrl(), Request.Method.POST,
                Response.class, mResponseListener, mErrorListener, "{}");

        req.setTag(getClass().getName());

        // Disable Cache
        req.setShouldCache(false);

        // Expanded timeout
        req.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));

        // Queued with caching off and a 30000 ms timeout; with multiplier 1.0 Volley grows the
        // timeout by itself, so the single retry waits 60000 ms.
        RequestManager.getInstance().add(req);
    }

    @Override
    protected String getUrl() {
        return Configuration.getInstance(mCtx).getServerUrl() + REQUEST_URL;
    }
}
