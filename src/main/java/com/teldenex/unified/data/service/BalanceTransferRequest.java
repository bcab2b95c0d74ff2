/*
 * Sends a balance transfer of a given amount to a given line. The constructor stores the recipient
 * line and the amount. execute puts them into a GiftPaymentArgs built on the session's base
 * arguments, serializes it, and queues a POST whose reply goes to the given listeners.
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

public class BalanceTransferRequest extends BaseRequestEx<Response> {

    public static final String REQUEST_URL = "/balanceTransfer";
    /**
     * Both values are kept as the strings passed in and sent unchanged; no parsing or range check
     * happens here.
     */
    private String mAmount, mLineNumber;

    public BalanceTransferRequest(Context ctx, com.android.volley.Response.Listener<Response> respListener, com.android.volley.Response.ErrorListener errListener, String line, String amount) {
        super(ctx, respListener, errListener);
        mLineNumber = line;
        mAmount = amount;
    }

    @Override
    public void execute() {
        GiftPaymentArgs request = new GiftPaymentArgs(getBaseRequestArgs());
        request.setAmount(mAmount);
        // The value passed to the constructor as line becomes the recipient field of the JSON
        // body.
        request.setRecipient(mLineNumber);
        String params = new Gson().toJson(request);
        LoggableRequest req = new LoggableRequest(getContext(), getUrl(),
                Request.Method.POST, Response.class, mResponseListener, mErrorListener, params);
        req.setTag(getClass().getName());
        req.setShouldCache(false);
        // No retry is allowed on this transfer request, unlike on the read-only requests.
        req.setRetryPolicy(new DefaultRetryPolicy(
                DEFAULT_TIMEOUT,
                0,
                1.0F));
        RequestManager.getInstance().addRequest(req);
    }

    @Override
    protected String getUrl() {
        return Configuration.getInstance(mCtx).getServerUrl() + REQUEST_URL;
    }

    /**
     * Adds amount and recipient to the base fields; Gson writes them under these field names.
     */
    class GiftPaymentArgs extends BaseRequestArgs {

        private String amount;
        private String recipient;

        public GiftPaymentArgs(BaseRequestArgs request) {
            super(request);
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getRecipient() {
            return recipient;
        }

        public void setRecipient(String recipient) {
            this.recipient = recipient;
        }
    }

}
