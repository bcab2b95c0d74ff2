/*
 * Starts a bill payment. execute picks the bill that was passed in or, when that is null, the
 * first of the Session's selected bills. It wraps that bill in BillPaymentRequestArgs on the
 * session's base arguments and posts the JSON with one retry and no caching.
 */
package com.teldenex.unified.data.service;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.gson.Gson;
import com.teldenex.umw.model.Bill;
import com.teldenex.umw.request.BaseRequestArgs;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.global.Configuration;
import com.teldenex.unified.global.Session;
import com.teldenex.volleyextensions.RequestManager;

import java.util.List;

public class BillPaymentRequest extends BaseRequestEx<Response> {

    public static final String REQUEST_URL = "/payBill/start";

    public class BillPaymentRequestArgs extends BaseRequestArgs {
        private Bill bill;

        public BillPaymentRequestArgs(BaseRequestArgs requestArgs, String key, String json) {
            super(requestArgs);
            if (key != null && json != null) {
                return;
            }
        }

        /**
         * A null bill leaves the field unset, so Gson omits it from the JSON body.
         */
        public BillPaymentRequestArgs(BaseRequestArgs requestArgs, Bill newBill) {
            super(requestArgs);

            if (newBill == null) {
                return;
            }

            this.bill = newBill;
        }
    }

    /**
     * Null when the caller passes no bill; execute may then fill it from the session's selection.
     */
    private Bill bill;

    public BillPaymentRequest(Context ctx, com.android.volley.Response.Listener<Response> respListener,
                              com.android.volley.Response.ErrorListener errListener, Bill newBill) {
        super(ctx, respListener, errListener);
        bill = newBill;
    }

    @Override
    public void execute() {

        List<Bill> selectedBills = Session.getInstance().getSelectedBills();
        // The fallback is stored in the field, so later execute calls on this instance keep
        // sending that bill even if the session's selection changes. If neither source gives a
        // bill, the request goes out without one.
        if (selectedBills != null && selectedBills.size() > 0 && bill == null) {
            bill = selectedBills.get(0);
        }

        BillPaymentRequestArgs args = new BillPaymentRequestArgs(getBaseRequestArgs(), bill);

        String params = new Gson().toJson(args);
        LoggableRequest request = new LoggableRequest(getContext(), getUrl(),
                Request.Method.POST, Response.class, mResponseListener, mErrorListener, params);
        request.setTag(getClass().getName());
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(
                DEFAULT_TIMEOUT,
                1,
                1.0F));
        RequestManager.getInstance().addRequest(request);
    }

    @Override
    protected String getUrl() {
        return Configuration.getInstance(mCtx).getServerUrl() + REQUEST_URL;
    }
}
