/*
 * Requests a balance text. execute serialises the base request arguments with Gson, posts them to
 * the send balance path and queues the request, so the reply reaches the listener as a Response.
 */
package com.teldenex.unified.data.service;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.gson.Gson;
import com.teldenex.umw.request.BaseRequestArgs;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.global.Configuration;
import com.teldenex.volleyextensions.RequestManager;

/**
 * Asks the server to text the current account's balance to its line; only the base arguments are
 * sent.
 */
public class SendBalanceSMSRequest extends BaseRequestEx<Response> {

    public static final String SEND_BALANCE_SMS_REQUEST_URL = "/sendBalanceSms";

    public SendBalanceSMSRequest(Context ctx, com.android.volley.Response.Listener<Response> responseListener,
                                 com.android.volley.Response.ErrorListener errorListener) {
        super(ctx, responseListener, errorListener);
    }

    @Override
    public void execute() {
        // No BaseRequestArgs subclass is needed because the call has no fields of its own; the
        // body holds only what getBaseRequestArgs fills in.
        BaseRequestArgs args = getBaseRequestArgs();
        String body = new Gson().toJson(args);

        LoggableRequest<Response> request = new LoggableRequest<>(getContext(), getUrl(), Request.Method.POST,
                Response.class, mResponseListener, mErrorListener, body);
        request.setTag(getClass().getName());
        request.setShouldCache(false);
        // Timeout from the base class, one default retry, backoff multiplier 1.
        request.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestManager.getInstance().addRequest(request);
    }

    @Override
    protected String getUrl() {
        return Configuration.getInstance(mCtx).getServerUrl() + SEND_BALANCE_SMS_REQUEST_URL;
    }
}
