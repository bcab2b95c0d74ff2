/*
 * Reports a payment made outside the app, sending where, when and how much was paid together with
 * the base request arguments. execute first fills an InformPaymentArgs with the base fields, then
 * with the three payment values. It serializes the result with Gson and POSTs it through a
 * LoggableRequest to getUrl, and the parsed Response goes to the caller's listeners.
 */
package com.teldenex.unified.data.service;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.gson.Gson;
import com.teldenex.umw.model.ExternalPaymentLocation;
import com.teldenex.umw.request.BaseRequestArgs;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.global.Configuration;
import com.teldenex.volleyextensions.RequestManager;

public class InformExternalPaymentRequest extends BaseRequestEx<Response> {

    private static final String REQUEST_URL = "/informExternalPayment";

    private ExternalPaymentLocation paymentLocation;
    /**
     * Passed through unchanged, in whatever format the caller supplies.
     */
    private String paymentDate;
    /**
     * Must be non-null, because execute calls toString on it.
     */
    private Double paymentAmount;

    public InformExternalPaymentRequest(Context context,
                                        com.android.volley.Response.Listener<Response> responseListener,
                                        com.android.volley.Response.ErrorListener errorListener,
                                        ExternalPaymentLocation paymentLocation,
                                        String paymentDate, Double paymentAmount) {
        super(context, responseListener, errorListener);

        this.paymentLocation = paymentLocation;
        this.paymentDate = paymentDate;
        this.paymentAmount = paymentAmount;
    }

    @Override
    public void execute() {

        InformPaymentArgs args = new InformPaymentArgs();
        // args itself is passed in rather than a returned object being used, so the base fields
        // end up on the same instance that carries the payment fields.
        getBaseRequestArgs(args);

        args.setPaymentLocation(paymentLocation);
        args.setPaymentDate(paymentDate);
        // The amount is sent as a string in Double.toString form: 12.5 becomes "12.5" and 100.0
        // becomes "100.0". A null amount throws NullPointerException before anything is queued.
        args.setPaymentAmount(paymentAmount.toString());

        Gson gson = new Gson();
        String requestArgs = gson.toJson(args);

        LoggableRequest<Response> request = new LoggableRequest<>(getContext(), getUrl(),
                Request.Method.POST,
                Response.class, mResponseListener, mErrorListener, requestArgs);
        request.setTag(getClass().getName());
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(30000,
                1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestManager.getInstance().addToRequestQueue(request);
    }

    @Override
    protected String getUrl() {
        Configuration config = Configuration.getInstance(mCtx);
        String url = config.getServerUrl();
        url += REQUEST_URL;
        return url;
    }

    /**
     * This is an inner, non-static class, so each instance holds a reference to the enclosing
     * request. Gson leaves that synthetic reference out, so the JSON holds the base fields plus
     * paymentLocation, paymentDate and paymentAmount.
     */
    public class InformPaymentArgs extends BaseRequestArgs {

        private ExternalPaymentLocation paymentLocation;
        private String paymentDate;
        private String paymentAmount;

        public ExternalPaymentLocation getPaymentLocation() {
            return paymentLocation;
        }

        public void setPaymentLocation(ExternalPaymentLocation paymentLocation) {
            this.paymentLocation = paymentLocation;
        }

        public String getPaymentDate() {
            return paymentDate;
        }

        public void setPaymentDate(String paymentDate) {
            this.paymentDate = paymentDate;
        }

        public String getPaymentAmount() {
            return paymentAmount;
        }

        public void setPaymentAmount(String paymentAmount) {
            this.paymentAmount = paymentAmount;
        }
    }
}
