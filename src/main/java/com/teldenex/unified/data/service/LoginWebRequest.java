/*
 * Login request that posts a default-constructed LoginRequestArgs as JSON to /login on the
 * configured server. It goes through LoggableRequest, so it is logged and carries the session
 * headers. The parsed Response is reported to the listeners given at construction.
 */
package com.teldenex.unified.data.service;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.teldenex.unified.data.service.args.LoginRequestArgs;
import com.teldenex.unified.global.Configuration;
import com.teldenex.volleyextensions.GsonRequest;
import com.teldenex.volleyextensions.RequestManager;

public class LoginWebRequest extends LoginRequest {

    public static final int DEFAULT_TIMEOUT = 30000;
    public static final int EXTENDED_TIMEOUT = 50000;
    public final static String LOGIN_REQUEST_URL = "/login";


    public LoginWebRequest(Context context, com.android.volley.Response.Listener<com.teldenex.umw.response.Response> successListener,
                           com.android.volley.Response.ErrorListener errorListener) {
        super(context, successListener, errorListener);
    }

    @Override
    public void execute() {

        // No fields are set on the args, so the body is whatever Gson produces for a fresh
        // LoginRequestArgs.
        LoginRequestArgs args = new LoginRequestArgs();
        String jsonParams = (new Gson()).toJson(args);
        GsonRequest<com.teldenex.umw.response.Response> req = new LoggableRequest<com.teldenex.umw.response.Response>(getContext(), getUrl(), Request.Method.POST,
                com.teldenex.umw.response.Response.class, mResponseListener,
                mErrorListener, jsonParams);

        req.setTag(getClass().getName());

        // Disable Cache
        req.setShouldCache(false);
        // DEFAULT_TIMEOUT of 30000 ms with one retry; multiplier 1.0 makes Volley add the current
        // timeout again, so the retry waits 60000 ms.
        req.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT, 1, 1.0F));
        RequestManager.getInstance().add(req);
    }

    @Override
    public String getUrl() {
        return Configuration.getInstance(mCtx).getServerUrl() + LoginWebRequest.LOGIN_REQUEST_URL;
    }

}
