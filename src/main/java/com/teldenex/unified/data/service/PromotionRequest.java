/*
 * Fetches promotions. execute serializes the base arguments with Gson and queues them as a
 * non-cached POST to the server base URL plus /getPromotions. The reply is parsed into Response
 * and passed to the listener given to the constructor, and failures go to the error listener.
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

public class PromotionRequest extends BaseRequestEx<Response>  {
    public static final String PROMOTION_REQUEST_URL = "/getPromotions";

    /**
     * Constructor
     *
     * @param context
     * @param responseListener
     * @param errorListener
     */
    public PromotionRequest(Context context, com.android.volley.Response.Listener<Response> responseListener, com.android.volley.Response.ErrorListener errorListener) {
        super(context, responseListener, errorListener);
    }

    @Override
    public void execute() {
        // The body holds only the shared base arguments.
        BaseRequestArgs args = getBaseRequestArgs();
        Gson gson = new Gson();
        String requestJson = gson.toJson(args);
        LoggableRequest request = new LoggableRequest<Response>(getContext(), getUrl(), Request.Method.POST, Response.class, mResponseListener, mErrorListener, requestJson);
        request.setTag(getClass().getName());
        // With caching off, promotions are fetched from the server on every call.
        request.setShouldCache(false);
        // 30000 ms initial timeout, with Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestManager.getInstance().addRequest(request);
    }

    @Override
    protected String getUrl() {
        return Configuration.getInstance(mCtx).getServerUrl() + PROMOTION_REQUEST_URL;
    }
}
