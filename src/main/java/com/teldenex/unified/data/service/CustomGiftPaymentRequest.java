/*
 * Posts only the base request arguments as JSON to the /balanceTransfer path and hands the parsed
 * generic Response to the caller's listeners. execute serializes what getBaseRequestArgs returns
 * and queues the POST on RequestManager. getUrl joins the path to the configured server URL on
 * every call.
 */
package com.teldenex.unified.data.service;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.google.gson.Gson;
import com.teldenex.umw.request.BaseRequestArgs;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.global.Configuration;
import com.teldenex.volleyextensions.RequestManager;

public class CustomGiftPaymentRequest extends BaseRequestEx<Response> {

    public final static String CUSTOM_GIFT_PAYMENT_REQUEST_URL = "/balanceTransfer";

    public CustomGiftPaymentRequest(Context context, Listener<Response> responseListener, ErrorListener errorListener) {
        super(context, responseListener, errorListener);
    }

    @Override
    protected String getUrl()
    {
        return Configuration.getInstance(mCtx).getServerUrl() + CUSTOM_GIFT_PAYMENT_REQUEST_URL;
    }

    @Override
    public void  execute(){
        BaseRequestArgs baseRequestArgs = getBaseRequestArgs();

        // No transfer-specific fields are added, so the body contains only the base arguments.
        String requestJson = new Gson().toJson(baseRequestArgs);

        final LoggableRequest<Response> request =
                new LoggableRequest<>(
                        getContext(),
                        getUrl(),
                        Request.Method.POST,
                        Response.class,
                        mResponseListener,
                        mErrorListener,
                        requestJson);

        // The class-name tag groups all requests of this type for Volley's cancel-by-tag.
        request.setTag(this.getClass().getName());
        // Caching is off, so a transfer request always reaches the server.
        request.setShouldCache(false);

        // Initial timeout of 30000 ms with Volley's default retry count; each retry adds timeout ×
        // backoff multiplier.
        request.setRetryPolicy(
                new DefaultRetryPolicy(
                        30000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestManager.getInstance().add(request);
    }
}
