/*
 * First step of SMS login. execute builds LoginRequestArgs from the base arguments and sets only
 * the user id, to the line number. It then serialises them with Gson and queues a POST to the SMS
 * login path. The reply is handed to the listener as a Response.
 */
package com.teldenex.unified.data.service;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.teldenex.unified.data.service.args.LoginRequestArgs;
import com.teldenex.unified.global.Configuration;
import com.teldenex.volleyextensions.RequestManager;

/**
 * SMS login, first step: sends the line number without a code, so the server texts an activation
 * code and answers STATUS_ACTIVATION_CODE_REQUIRED.
 */
public class SMSLoginSubmitNumberRequest extends LoginRequest
{
    public static final int DEFAULT_TIMEOUT = 30000;
    public static final String REQUEST_URL = "/login/sms";

    private String mLineNumber;

    public SMSLoginSubmitNumberRequest(Context ctx, Response.Listener<com.teldenex.umw.response.Response> responseListener, Response.ErrorListener errorListener, String lineNumber)
    {
        super(ctx, responseListener, errorListener);
        mLineNumber = lineNumber;
    }

    @Override
    public void execute()
    {
        LoginRequestArgs argument = new LoginRequestArgs(getBaseRequestArgs());
        // passCode stays null and Gson leaves it out, which marks this as the number step. The two
        // booleans are primitives, so they go as false.
        argument.setUserId(mLineNumber);

        String jsonData = new Gson().toJson(argument);

        LoggableRequest<com.teldenex.umw.response.Response> jsonReq = new LoggableRequest<com.teldenex.umw.response.Response>(getContext(), getUrl(), Request.Method.POST,
                com.teldenex.umw.response.Response.class, mResponseListener, mErrorListener, jsonData);
        jsonReq.setTag(this.getClass().getName());
        jsonReq.setShouldCache(false);
        // Volley's default retry count of one applies, with the 30000 ms timeout declared here.
        jsonReq.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestManager.getInstance().addToRequestQueue(jsonReq);
    }

    @Override
    protected String getUrl()
    {
        return Configuration.getInstance(mCtx).getServerUrl() + REQUEST_URL;
    }
}
