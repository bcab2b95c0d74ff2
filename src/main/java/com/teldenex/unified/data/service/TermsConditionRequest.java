/*
 * Fetches the terms and conditions with a POST whose body is the empty JSON object. execute needs
 * nothing beyond the context and listeners passed to the constructor, and the reply arrives
 * through those listeners.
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

public class TermsConditionRequest extends BaseRequest<Response> {

    public TermsConditionRequest(Context context,
                                 Listener<Response> responseListener,
                                 ErrorListener errorListener) {
        super(context, responseListener, errorListener);
    }

    /**
     * 30 000 ms, the per-attempt timeout used in execute.
     */
    public static final int DEFAULT_TIMEOUT = 30 * (int) DateUtils.SECOND_IN_MILLIS;
    /**
     * 50 000 ms.
     */
    public static final int EXTENDED_TIMEOUT = 50 * (int) DateUtils.SECOND_IN_MILLIS;

    @Override
    public void execute() {
        // A fixed empty object is sent instead of the base request arguments, so none of those
        // fields go with this call.
        String jsonParams = "{}";
        Request<Response> serviceRequest = new LoggableRequest<Response>(getContext(), getUrl(),
                Request.Method.POST, Response.class, mResponseListener, mErrorListener, jsonParams);
        serviceRequest.setTag(getClass().getName());
        serviceRequest.setShouldCache(false);
        // After the 30 s first try, one retry follows, with its timeout doubled to 60 s.
        serviceRequest.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT, 1, 1.0f)); // Set Timeout of the request to 30 seconds
        RequestManager.getInstance().addToRequestQueue(serviceRequest);
    }

    /**
     * Private helper that joins the configured server base and the terms path.
     */
    private String getUrl() {
        return Configuration.getInstance(mCtx).getServerUrl() + TERMS_AND_CONDITIONS_REQUEST_URL;
    }

    public static final String TERMS_AND_CONDITIONS_REQUEST_URL = "/termsAndConditions";
}
