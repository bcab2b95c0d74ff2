/*
 * Requests the summary of one chosen bill. The constructor keeps the caller's map that identifies
 * the bill. execute builds BillDetailsWebViewRequestArgs on the session's base arguments and sets
 * that map as billSelector. It then posts the JSON to the bill-summary endpoint with one retry and
 * no caching, and a generic Response comes back.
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

import java.util.Map;

public class BillDetailsWebViewRequest extends BaseRequestEx<Response> {

    public static final String BILL_SUMMARY_REQUEST_URL = "/getBillSummary";

    /**
     * Held by reference and serialized only at execute time, so entries the caller changes before
     * then are what gets sent.
     */
    private Map<String, String> selectedBill;


    /**
     * Adds billSelector to the base fields; a null map leaves it out of the JSON, since Gson skips
     * null fields by default.
     */
    public class BillDetailsWebViewRequestArgs extends BaseRequestArgs {
        private Map<String, String> billSelector;

        public BillDetailsWebViewRequestArgs(BaseRequestArgs requestArgs) {
            super(requestArgs);
        }

        public Map<String, String> getBillSelector() {
            return billSelector;
        }

        public void setBillSelector(Map<String, String> billSelector) {
            this.billSelector = billSelector;
        }
    }


    public BillDetailsWebViewRequest(Context ctx, com.android.volley.Response.Listener<Response> respListener,
                                     com.android.volley.Response.ErrorListener errListener,
                                     Map<String, String> arguments) {
        super(ctx, respListener, errListener);

        this.selectedBill = arguments;
    }

    @Override
    protected String getUrl() {
        return Configuration.getInstance(mCtx).getServerUrl() + BILL_SUMMARY_REQUEST_URL;
    }

    @Override
    public void execute() {
        BillDetailsWebViewRequestArgs args = new BillDetailsWebViewRequestArgs(getBaseRequestArgs());
        args.setBillSelector(selectedBill);

        String params = new Gson().toJson(args);
        LoggableRequest customRequest = new LoggableRequest(getContext(), getUrl(),
                Request.Method.POST, Response.class, mResponseListener, mErrorListener, params);
        customRequest.setTag(getClass().getName());
        customRequest.setShouldCache(false);
        customRequest.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT,
                1, 1.0F));
        RequestManager.getInstance().addRequest(customRequest);
    }
}
