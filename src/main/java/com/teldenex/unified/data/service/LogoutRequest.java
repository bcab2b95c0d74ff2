/*
 * Logs out by clearing the session's PIN-required flag and posting the base request arguments,
 * wrapped in LogoutRequestArgs, to /logout on the configured server. The parsed Response goes to
 * the listeners given at construction.
 */
package com.teldenex.unified.data.service;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.gson.Gson;
import com.teldenex.umw.request.LogoutRequestArgs;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.global.Configuration;
import com.teldenex.unified.global.Session;
import com.teldenex.volleyextensions.GsonRequest;
import com.teldenex.volleyextensions.RequestManager;

public class LogoutRequest extends BaseRequestEx<Response> {
    public final static String LOGOUT_REQUEST_URL = "/logout";

    public LogoutRequest(Context ctx, com.android.volley.Response.Listener<Response> successListener,
                         com.android.volley.Response.ErrorListener errorListener) {
        super(ctx, successListener, errorListener);
    }

    @Override
    public void execute() {

        // Cleared before anything is sent, so the flag stays off even if the logout request later
        // fails.
        Session.getInstance().setPinRequired(false);

        LogoutRequestArgs args = new LogoutRequestArgs(getBaseRequestArgs());
        String jsonParams = (new Gson()).toJson(args);
        GsonRequest<Response> req = new LoggableRequest<Response>(getContext(), getUrl(), Request.Method.POST,
                Response.class, mResponseListener,
                mErrorListener, jsonParams);

        req.setTag(getClass().getName());

        // Disable Cache
        req.setShouldCache(false);

        // Expanded timeout
        req.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));

        // Queued with caching off and a 30000 ms timeout; with multiplier 1.0 the one retry waits
        // 60000 ms.
        RequestManager.getInstance().add(req);
    }

    @Override
    protected String getUrl() {
        return Configuration.getInstance(mCtx).getServerUrl() + LogoutRequest.LOGOUT_REQUEST_URL;
    }

}
