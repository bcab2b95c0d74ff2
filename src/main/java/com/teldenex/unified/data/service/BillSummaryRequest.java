/*
 * Builds and queues a POST that asks the server for a bill summary. execute first calls getArgs.
 * getArgs combines four things: the inherited base arguments, the tokens from the Session's
 * current response, a BillSelector built from the optional bill key and opaque data, and a copy of
 * the Session's current account. Gson turns the result into a JSON body for a LoggableRequest
 * aimed at getUrl. The request is added to the shared RequestManager, and the parsed Response
 * reaches the listeners given to the constructor.
 */
package com.teldenex.unified.data.service;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.gson.Gson;
import com.teldenex.umw.model.Account;
import com.teldenex.umw.request.BillSelector;
import com.teldenex.umw.request.GetBillSummaryRequestArgs;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.global.Configuration;
import com.teldenex.unified.global.Session;
import com.teldenex.volleyextensions.RequestManager;

import java.util.Map;

public class BillSummaryRequest extends BaseRequestEx<Response> {

    public static final String URL = "/getBillSummary";
    public static final int DEFAULT_TIMEOUT = 30 * 1000; // Default timeout in milliseconds
    public static final int EXTENDED_TIMEOUT = 50 * 1000; // Extended timeout in milliseconds

    /**
     * Either selector value may be null; getArgs copies only the non-null ones into the
     * BillSelector.
     */
    private final String mBillKey;
    private final Map<String, String> mOpaqueData;

    public BillSummaryRequest(Context ctx, com.android.volley.Response.Listener<Response> listener, com.android.volley.Response.ErrorListener errorListener, String billKey, Map<String, String> opaqueData) {
        super(ctx, listener, errorListener);
        this.mBillKey = billKey;
        this.mOpaqueData = opaqueData;
    }


    @Override
    public void execute() {
        GetBillSummaryRequestArgs args = getArgs();

        Gson g = new Gson();
        String body = g.toJson(args);

        LoggableRequest request = new LoggableRequest<>(
                getContext(), getUrl(), Request.Method.POST, Response.class,
                mResponseListener, mErrorListener, body);

        request.setTag(this.getClass().getName());

        // Caching is off, so each execute goes to the server and a bill summary is never answered
        // from Volley's cache.
        request.setShouldCache(false);

        // Volley's defaults give one retry with a multiplier of 1, so the first attempt waits
        // 30000 ms and the retry waits 30000 + 30000 × 1 = 60000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestManager.getInstance().add(request);
    }

    private GetBillSummaryRequestArgs getArgs() {

        // Session must already hold a response here, because its auth and persistent tokens are
        // read without a null check.
        com.teldenex.umw.response.Response currentResponse = Session.getInstance().getResponse();
        GetBillSummaryRequestArgs args = new GetBillSummaryRequestArgs(getBaseRequestArgs());
        args.setAuthToken(currentResponse.getAuthToken());
        args.setPersistentToken(currentResponse.getPersistentToken());

        BillSelector billSelector = new BillSelector();

        if (mBillKey != null) {
            billSelector.setKey(mBillKey);
        }

        if (mOpaqueData != null) {
            billSelector.setOpaqueData(mOpaqueData);
        }

        args.setBillSelector(billSelector);

        // An Account is always sent. With no current account in Session it goes out empty;
        // otherwise only the type key, the key and any non-null opaque data are copied.
        Account account = new Account();
        Account fromSess = Session.getInstance().getCurrentAccount();

        if (fromSess != null) {
            account.typeKey = fromSess.typeKey;
            account.setKey(fromSess.getKey());

            if (fromSess.getOpaqueData() != null) {
                account.setOpaqueData(fromSess.getOpaqueData());
            }
        }

        args.setAccount(account);
        return args;
    }

    @Override
    public String getUrl() {
        // The server URL is read from Configuration on every call, so a changed server setting
        // takes effect on the next execute.
        String serverUrl = Configuration.getInstance(mCtx).getServerUrl();
        return serverUrl + URL;
    }
}
