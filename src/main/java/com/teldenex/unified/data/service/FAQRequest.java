/*
 * Fetches help content by POSTing the base request arguments as JSON to the server's help path and
 * delivering the parsed Response to the caller's listeners. execute serializes the arguments,
 * builds a LoggableRequest aimed at getUrl, and queues it on the shared RequestManager.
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

public class FAQRequest extends BaseRequestEx<Response> {
    public static final String FAQ_REQUEST_URL = "/getHelp";
    public static final int DEFAULT_TIMEOUT = 30000;
    public static final int EXTENDED_TIMEOUT = 50000;

    public FAQRequest(Context context, com.android.volley.Response.Listener<Response> responseListener,
                           com.android.volley.Response.ErrorListener errorListener) {
        super(context, responseListener, errorListener);
    }

    @Override
    public void execute() {
        BaseRequestArgs args = getBaseRequestArgs();

        Gson gson = new Gson();
        String requestArgs = gson.toJson(args);
        LoggableRequest<Response> request = new LoggableRequest<Response>(getContext(), getUrl(), Request.Method.POST,
                Response.class, mResponseListener, mErrorListener, requestArgs);
        request.setTag(getClass().getName());
        request.setShouldCache(false);
        // The first attempt waits 30000 ms. With Volley's default backoff multiplier of 1, the
        // single retry waits 60000 ms, so the error listener can fire up to about 90 s after
        // queuing.
        request.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT,
                1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestManager.getInstance().addToRequestQueue(request);
    }

    @Override
    public String getUrl() {
        Configuration config = Configuration.getInstance(mCtx);
        String url = config.getServerUrl();
        url += FAQ_REQUEST_URL;
        return url;
    }
}
