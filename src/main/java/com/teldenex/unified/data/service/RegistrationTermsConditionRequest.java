/*
 * Fetches the registration terms and conditions with a POST whose body is fixed, so there are no
 * fields to set. Because it extends BaseRequest directly, it declares its own timeout and URL. It
 * queues the request through RequestManager and hands the parsed Response to the listener.
 */
package com.teldenex.unified.data.service;

import android.content.Context;
import android.text.format.DateUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.global.Configuration;
import com.teldenex.volleyextensions.BaseRequest;
import com.teldenex.volleyextensions.RequestManager;

/**
 * Fetches the registration terms and conditions; like the general terms, the body is the literal
 * empty JSON object.
 */
public class RegistrationTermsConditionRequest extends BaseRequest<Response> {

    /**
     * 30 times DateUtils.SECOND_IN_MILLIS, which is 1000, gives 30000 milliseconds.
     */
    public static final int DEFAULT_TIMEOUT = 30 * (int) DateUtils.SECOND_IN_MILLIS;
    public static final String REGISTRATION_TERMS_AND_CONDITIONS_REQUEST_URL = "/registrationTermsAndConditions";

    public RegistrationTermsConditionRequest(Context context,
                                             Listener<Response> responseListener,
                                             ErrorListener errorListener) {
        super(context, responseListener, errorListener);
    }

    @Override
    public void execute() {
        String jsonParams = "{}";
        Request<Response> serviceRequest = new LoggableRequest<Response>(getContext(), getUrl(),
                Request.Method.POST, Response.class, mResponseListener, mErrorListener, jsonParams);
        serviceRequest.setTag(getClass().getName());
        serviceRequest.setShouldCache(false);
        // One retry with backoff multiplier 1.0. Volley adds the timeout times the multiplier
        // before retrying, so the first try waits 30000 ms and the retry 60000 ms.
        serviceRequest.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT, 1, 1.0f));
        RequestManager.getInstance().addToRequestQueue(serviceRequest);
    }

    private String getUrl() {
        return Configuration.getInstance(mCtx).getServerUrl() + REGISTRATION_TERMS_AND_CONDITIONS_REQUEST_URL;
    }
}
