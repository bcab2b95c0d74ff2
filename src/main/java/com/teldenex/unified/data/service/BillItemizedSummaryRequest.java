/*
 * Fetches the itemized summary of one bill. The constructor keeps a bill key and opaque data.
 * getArgs builds GetBillSummaryRequestArgs on the session's base arguments and sets the tokens, a
 * BillSelector made from those two values, and an account copied from the current one. execute
 * then posts it as JSON with one retry and no caching.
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

public class BillItemizedSummaryRequest extends BaseRequestEx<Response> {

    public static final int DEFAULT_TIMEOUT = 30000;
    public static final int EXTENDED_TIMEOUT = 50000;

    public static final String URL = "/getBillItemizedSummary";

    /**
     * Either value may be null; a null value is simply not set on the selector.
     */
    private final String mBillKey;
    private final Map<String, String> mOpaqueData;

    public BillItemizedSummaryRequest(Context ctx, com.android.volley.Response.Listener<Response> respListener, com.android.volley.Response.ErrorListener errListener, String billKey, Map<String, String> opaqueData) {
        super(ctx, respListener, errListener);

        mBillKey = billKey;
        mOpaqueData = opaqueData;
    }

    @Override
    public void execute() {
        GetBillSummaryRequestArgs args = getArgs();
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

    private GetBillSummaryRequestArgs getArgs() {
        // Expects a session response to exist, since its tokens are read directly without a null
        // check.
        Response session = Session.getInstance().getResponse();
        GetBillSummaryRequestArgs getBillSummaryRequestArgs = new GetBillSummaryRequestArgs(getBaseRequestArgs());
        getBillSummaryRequestArgs.setAuthToken(session.getAuthToken());
        getBillSummaryRequestArgs.setPersistentToken(session.getPersistentToken());

        // fill in billSelector
        BillSelector billSeletor = new BillSelector();
        // For example, a key with null opaque data gives a selector with only the key set.
        if (mBillKey != null) {
            billSeletor.setKey(mBillKey);
        }
        if (mOpaqueData != null) {
            billSeletor.setOpaqueData(mOpaqueData);
        }
        getBillSummaryRequestArgs.setBillSelector(billSeletor);

        // The current account's type, key and opaque data are copied without the base class's
        // default-key fallback; with no current account an empty Account is set.
        Account account = new Account();
        Account currentAccount = Session.getInstance().getCurrentAccount();

        if (currentAccount != null) {
            account.typeKey = currentAccount.typeKey;

            account.setKey(currentAccount.getKey());
            if (currentAccount.getOpaqueData() != null) {
                account.setOpaqueData(currentAccount.getOpaqueData());
            }
        }
        getBillSummaryRequestArgs.setAccount(account);

        return getBillSummaryRequestArgs;
    }

    @Override
    public String getUrl() {
        // The server address from Configuration plus this path forms the endpoint; the method is
        // public, wider than the base declaration.
        return Configuration.getInstance(mCtx).getServerUrl() + URL;
    }

}
