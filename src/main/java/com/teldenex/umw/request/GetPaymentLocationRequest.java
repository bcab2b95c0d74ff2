/*
 * POSTs only the shared base arguments as JSON to the configured server URL plus
 * /getPaymentLocations. The reply is parsed as PaymentLocationResponse for the constructor's
 * listeners.
 */
package com.teldenex.umw.request;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.google.gson.Gson;
import com.teldenex.umw.response.PaymentLocationResponse;
import com.teldenex.unified.data.service.BaseRequestEx;
import com.teldenex.unified.data.service.LoggableRequest;
import com.teldenex.unified.global.Configuration;
import com.teldenex.volleyextensions.RequestManager;

public class GetPaymentLocationRequest extends BaseRequestEx<PaymentLocationResponse> {

    public GetPaymentLocationRequest(Context context, Response.Listener<PaymentLocationResponse> listener,
                                  Response.ErrorListener errorListener)
    {
        super(context, listener, errorListener);
    }

    @Override
    public void execute() {
        // No extra fields are needed, so the inherited base arguments are sent unchanged as the
        // body.
        BaseRequestArgs baseRequestArgs = getBaseRequestArgs();
        Gson gson = new Gson();
        String postBody = gson.toJson(baseRequestArgs);

        LoggableRequest<PaymentLocationResponse> request = new LoggableRequest<PaymentLocationResponse>(this.getContext(), this.getUrl(), Request.Method.POST, PaymentLocationResponse.class, mResponseListener, mErrorListener, postBody);
        // Tag by class name so queued requests of this kind can be matched and cancelled together.
        request.setTag(this.getClass().getName());
        request.setShouldCache(false);

        int socketTimeout = 30000; // 30 seconds
        // Default retry count, so a timed-out POST may be resent with a growing wait.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * Private, unlike the public path constants of some sibling requests; only getUrl uses it.
     */
    private static final String REQUEST_URL = "/getPaymentLocations";
    @Override
    protected String getUrl(){
        return Configuration.getInstance(mCtx).getServerUrl() + REQUEST_URL;
    }
}
