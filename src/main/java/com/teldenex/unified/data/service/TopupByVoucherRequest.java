/*
 * Sends a voucher top-up to the server as a JSON POST. The constructor only stores the recipient,
 * voucher code and optional message, and nothing is sent until execute() runs. execute() copies
 * them into a TopupVoucherArgs together with the base arguments from getBaseRequestArgs(),
 * serializes that with Gson and queues a LoggableRequest on the RequestManager singleton. getUrl()
 * joins the configured server URL with the endpoint path, and the constructor's listeners receive
 * the parsed Response or the error.
 */
package com.teldenex.unified.data.service;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.google.gson.Gson;
import com.teldenex.umw.request.BaseRequestArgs;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.global.Configuration;
import com.teldenex.unified.utils.StringUtils;
import com.teldenex.volleyextensions.RequestManager;

public class TopupByVoucherRequest extends BaseRequestEx<Response> {

    public static final String TOPUP_VOUCHER_REQUEST_URL = "/topUp/voucher";
    private String recipient;
    private String voucherCode;
    private String optionalMessage;

    public TopupByVoucherRequest(Context context,
                                 final com.android.volley.Response.Listener<Response> responseListener,
                                 final com.android.volley.Response.ErrorListener errorListener,
                                 String recipient,
                                 String voucherCode,
                                 String optionalMessage) {

        super(context, responseListener, errorListener);

        this.recipient = recipient;
        this.voucherCode = voucherCode;
        this.optionalMessage = optionalMessage;
    }

    @Override
    public void execute() {
        TopupVoucherArgs topupVoucherArgs = new TopupVoucherArgs(getBaseRequestArgs());
        topupVoucherArgs.setVoucherCode(voucherCode);
        topupVoucherArgs.setRecipient(recipient);

        // The message is set only when it has text. An unset field stays null, and Gson leaves
        // null fields out, so an empty message produces no optionalMessage key rather than an
        // empty string.
        if(!StringUtils.isNullOrEmpty(optionalMessage)) {
            topupVoucherArgs.setOptionalMessage(optionalMessage);
        }

        Gson gson = new Gson();
        String requestBody = gson.toJson(topupVoucherArgs);

        LoggableRequest<Response> request = new LoggableRequest<Response>(getContext(), getUrl(),
                Method.POST, Response.class,
                mResponseListener, mErrorListener,
                requestBody);

        request.setTag(this.getClass().getName());
        request.setShouldCache(false);
        // Each attempt waits 30000 ms, with Volley's default retry count and backoff multiplier.
        // Caching is off, so every top-up goes to the server.
        request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestManager.getInstance().addRequest(request);
    }


    @Override
    protected String getUrl() {
        return Configuration.getInstance(mCtx).getServerUrl() +  TOPUP_VOUCHER_REQUEST_URL;
    }

    /**
     * Body of the POST: the base arguments handed to the superclass constructor plus the three
     * top-up fields, which Gson writes under these field names.
     */
    class TopupVoucherArgs extends BaseRequestArgs {

        public TopupVoucherArgs(BaseRequestArgs logRequestArgs) {
            super(logRequestArgs);
        }

        private String recipient;
        private String voucherCode;
        private String optionalMessage;

        public String getRecipient() {
            return recipient;
        }

        public void setRecipient(String recipient) {
            this.recipient = recipient;
        }

        public String getVoucherCode() {
            return voucherCode;
        }

        public void setVoucherCode(String voucherCode) {
            this.voucherCode = voucherCode;
        }

        public String getOptionalMessage() {
            return optionalMessage;
        }

        public void setOptionalMessage(String optionalMessage) {
            this.optionalMessage = optionalMessage;
        }
    }
}
