/*
 * Fetches the usage summary. execute() wraps the base arguments in a GetUsageSummaryRequest,
 * serializes it with Gson and queues a POST to the configured server URL plus URL. The listener
 * receives a GetUsageSummaryResponse.
 */
package com.teldenex.unified.data.service;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.teldenex.umw.request.GetUsageSummaryRequest;
import com.teldenex.umw.response.GetUsageSummaryResponse;
import com.teldenex.unified.global.Configuration;
import com.teldenex.volleyextensions.RequestManager;

public class UsageSummaryRequest extends BaseRequestEx<GetUsageSummaryResponse> {

    public static final String URL = "/getUsageSummary";

    /**
     * Per-attempt timeouts in milliseconds, 30000 and 50000. execute() uses DEFAULT_TIMEOUT.
     */
    public static final int DEFAULT_TIMEOUT = 30 * 1000;
    public static final int EXTENDED_TIMEOUT = 50 * 1000;

    public UsageSummaryRequest(Context context, final Response.Listener<GetUsageSummaryResponse> responseListener, final Response.ErrorListener errorListener) {
        super(context, responseListener, errorListener);
    }

    @Override
    public void execute() {
        GetUsageSummaryRequest usageSummaryArgs = new GetUsageSummaryRequest(getBaseRequestArgs());

        Gson gson = new Gson();
        // The body carries only the base arguments, because no summary-specific fields are set.
        String logBody = gson.toJson(usageSummaryArgs);

        LoggableRequest<GetUsageSummaryResponse> request = new LoggableRequest<GetUsageSummaryResponse>(getContext(), getUrl(),
                Method.POST, GetUsageSummaryResponse.class,
                mResponseListener, mErrorListener,
                logBody);

        request.setTag(this.getClass().getName());
        request.setShouldCache(false);
        // The first attempt waits 30000 ms, with Volley's default retries and backoff. Caching is
        // disabled, so every call reaches the server.
        request.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestManager.getInstance().addRequest(request);
    }

    @Override
    public String getUrl() {
        return Configuration.getInstance(mCtx).getServerUrl() + URL;
    }
}
