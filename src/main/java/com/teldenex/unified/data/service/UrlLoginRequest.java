/*
 * Performs a login POST to a URL chosen by the caller rather than one built from Configuration.
 * execute() serializes a LoginRequestArgs with Gson and queues it through RequestManager. The
 * listeners receive the parsed Response or the error.
 */
package com.teldenex.unified.data.service;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.teldenex.unified.data.service.args.LoginRequestArgs;
import com.teldenex.volleyextensions.RequestManager;

public class UrlLoginRequest extends LoginRequest {

    public static final int DEFAULT_TIMEOUT = 30 * 1000;
    public static final int EXTENDED_TIMEOUT = 50 * 1000;

    private String mUrl;

    public UrlLoginRequest(Context context,
                           final Response.Listener<com.teldenex.umw.response.Response> responseListener, final Response.ErrorListener errorListener,
                           String url) {
        super(context, responseListener, errorListener);

        this.mUrl = url;
    }

    @Override
    public void execute() {

        // Built with the no-argument constructor, so unlike the other requests the body does not
        // include getBaseRequestArgs(). It holds only what a new LoginRequestArgs contains.
        LoginRequestArgs loginRequestArgs = new LoginRequestArgs();

        Gson gson = new Gson();
        String requestBody = gson.toJson(loginRequestArgs);

        LoggableRequest<com.teldenex.umw.response.Response> request = new LoggableRequest<com.teldenex.umw.response.Response>(getContext(), getUrl(),
                Method.POST, com.teldenex.umw.response.Response.class,
                mResponseListener, mErrorListener,
                requestBody);

        request.setTag(this.getClass().getName());
        request.setShouldCache(false);

        // Uses DEFAULT_TIMEOUT, which is 30000 ms per attempt, with Volley's default retry count
        // and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestManager.getInstance().addRequest(request);
    }

    @Override
    public String getUrl() {
        return mUrl;
    }
}
