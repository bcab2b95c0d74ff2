/*
 * Sends a payment as one JSON POST. execute builds the args from inherited base values plus the
 * token, recipient, message and amount given to the constructor, serialises them with Gson and
 * queues a LoggableRequest on the shared RequestManager queue. The URL is the configured server
 * URL followed by the caller's endpoint, and the parsed Response goes to the listeners passed in.
 */
package com.teldenex.umw.request;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.google.gson.Gson;
import com.teldenex.umw.model.Quantity;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.data.service.BaseRequestEx;
import com.teldenex.unified.data.service.LoggableRequest;
import com.teldenex.unified.global.Configuration;
import com.teldenex.unified.utils.StringUtils;
import com.teldenex.volleyextensions.RequestManager;

public class CardPaymentRequest extends BaseRequestEx<Response> {

    private String mToken;
    private String mEndPoint;
    private String mRecipient;
    private String mOptionalMessage;
    private Quantity mAmount;

    public CardPaymentRequest(Context context, com.android.volley.Response.Listener<Response> listener,
                              com.android.volley.Response.ErrorListener errorListener, String token, String endPoint, String recipient, String optionalMessage, Quantity amount)
    {
        super(context, listener, errorListener);
        this.mToken = token;
        this.mEndPoint = endPoint;
        this.mRecipient = recipient;
        this.mOptionalMessage = optionalMessage;
        this.mAmount = amount;
    }

    @Override
    public void execute() {
        com.teldenex.umw.request.CardPaymentRequest.CardPaymentRequestArgs requestArguments  = new com.teldenex.umw.request.CardPaymentRequest.CardPaymentRequestArgs();
        getBaseRequestArgs(requestArguments);
        // The payment token is set even when null. Recipient, message and amount below are only
        // set when present, so Gson leaves absent ones out of the body.
        requestArguments.setPaymentToken(this.mToken);
        if ( !StringUtils.isNullOrEmpty(this.mRecipient) ){
            requestArguments.setRecipient(this.mRecipient);
        }
        if ( !StringUtils.isNullOrEmpty(this.mOptionalMessage) ){
            requestArguments.setOptionalMessage(this.mOptionalMessage);
        }
        if ( this.mAmount != null ){
            requestArguments.setAmount(this.mAmount);
        }

        Gson gson = new Gson();
        String postBody = gson.toJson(requestArguments);

        LoggableRequest<Response> request = new LoggableRequest<Response>(this.getContext(), this.getUrl(), Request.Method.POST, Response.class, mResponseListener, mErrorListener, postBody);
        // Tagging with the class name lets queued requests of this kind be found by tag, for
        // example with Volley's cancelAll.
        request.setTag(this.getClass().getName());
        request.setShouldCache(false);

        int socketTimeout = 30000; // 30 seconds
        // The 30 s timeout applies to a single attempt. The payment POST is not resent, so it
        // reaches the server at most once.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    @Override
    protected String getUrl(){
        // No separator is added, so mEndPoint must bring its own leading slash when the server URL
        // ends without one.
        return Configuration.getInstance(mCtx).getServerUrl() + mEndPoint;
    }

    /**
     * Non-static inner class, so it is built from a CardPaymentRequest instance. Gson skips the
     * hidden reference to that outer instance, so the body carries only the base fields and these
     * four.
     */
    public class CardPaymentRequestArgs extends BaseRequestArgs {

        private String paymentToken;
        private String recipient;
        private String optionalMessage;
        /**
         * Serialised as a nested JSON object built from Quantity's own fields.
         */
        private Quantity amount;

        public String getPaymentToken() {
            return paymentToken;
        }
        public void setPaymentToken(String paymentToken) {
            this.paymentToken = paymentToken;
        }

        public String getRecipient() {
            return recipient;
        }

        public void setRecipient(String recipient) {
            this.recipient = recipient;
        }

        public String getOptionalMessage() {
            return optionalMessage;
        }

        public void setOptionalMessage(String optionalMessage) {
            this.optionalMessage = optionalMessage;
        }

        public Quantity getAmount() {
            return amount;
        }

        public void setAmount(Quantity amount) {
            this.amount = amount;
        }
    }
}
