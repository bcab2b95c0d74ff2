/*
 * Fetches the internet configuration for the router list by POSTing only the base request
 * arguments as JSON to the server's "/getInternetConfig" path. execute builds the body with Gson,
 * wraps it in a LoggableRequest that parses the reply as Response, and queues it on the shared
 * RequestManager. The listeners given at construction receive the result or error. getUrl builds
 * the address from the current Configuration each time a request is built.
 */
package com.teldenex.umw.request;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.google.gson.Gson;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.data.service.BaseRequestEx;
import com.teldenex.unified.data.service.LoggableRequest;
import com.teldenex.unified.global.Configuration;
import com.teldenex.volleyextensions.RequestManager;

public class RouterListRequest extends BaseRequestEx<Response> {

    private static final String REQUEST_URL = "/getInternetConfig";

    public RouterListRequest(Context context,
                             Listener<Response> responseListener,
                             ErrorListener errorListener) {
        super(context, responseListener, errorListener);
    }

    @Override
    public void execute() {
        BaseRequestArgs myRequestArgs = getBaseRequestArgs();
        Gson gson = new Gson();
        final String jsonRequest = gson.toJson(myRequestArgs);

        @SuppressWarnings("unchecked")
        LoggableRequest<Response> request = new LoggableRequest<Response>(getContext(), getUrl(),
                Request.Method.POST, Response.class, mResponseListener, mErrorListener, jsonRequest);
        // Every request of this type gets the class name as its tag, so they can be found or
        // cancelled together by that tag.
        request.setTag(this.getClass().getName());
        request.setShouldCache(false);
        // 30000 ms is the initial timeout per attempt; the retry count and backoff multiplier keep
        // Volley's defaults.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestManager.getInstance().addRequest(request);
    }

    @Override
    protected String getUrl() {
        // Appends the fixed path to the configured server base, e.g. base "S" gives
        // "S/getInternetConfig"; the base is read again on every call.
        return Configuration.getInstance(mCtx).getServerUrl() + REQUEST_URL;
    }
}
