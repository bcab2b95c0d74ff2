/*
 * Fetches the payment history for the current account. getArgs starts from the shared base
 * arguments, sets an account copied from the Session's current account, and refreshes the tokens
 * from the session response. execute posts the resulting GetPaymentHistoryRequestArgs as JSON with
 * one retry and no caching, and the reply goes to the given listeners.
 */
package com.teldenex.unified.data.service;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.gson.Gson;
import com.teldenex.umw.model.Account;
import com.teldenex.umw.request.GetPaymentHistoryRequestArgs;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.global.Configuration;
import com.teldenex.unified.global.Session;
import com.teldenex.volleyextensions.RequestManager;

public class BillPaymentHistoryRequest extends BaseRequestEx<Response> {

    /**
     * Hides the BaseRequestEx constants, which have the same values.
     */
    public static final int DEFAULT_TIMEOUT = 30000;
    public static final int EXTENDED_TIMEOUT = 50000;

    public static final String URL = "/getPaymentHistory";

    public BillPaymentHistoryRequest(Context ctx, com.android.volley.Response.Listener<Response> respListener, com.android.volley.Response.ErrorListener errListener) {
        super(ctx, respListener, errListener);
    }

    @Override
    public void execute() {
        GetPaymentHistoryRequestArgs args = getArgs();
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

    /**
     * Builds on getBaseRequestArgs, then replaces the account and token fields with values read
     * here from the Session.
     */
    private GetPaymentHistoryRequestArgs getArgs() {
        Response session = Session.getInstance().getResponse();
        GetPaymentHistoryRequestArgs getPaymentHistoryRequestArgs = new GetPaymentHistoryRequestArgs(getBaseRequestArgs());
        Account account = new Account();

        Account currentAccount = Session.getInstance().getCurrentAccount();

        // Only type, key and opaque data are copied; an empty key stays empty, because the base
        // class's default-key fallback is not applied here.
        if (currentAccount != null) {
            account.typeKey = currentAccount.typeKey;

            account.setKey(currentAccount.getKey());
            if (currentAccount.getOpaqueData() != null) {
                account.setOpaqueData(currentAccount.getOpaqueData());
            }
        }
        getPaymentHistoryRequestArgs.setAccount(account);

        // fill in token info
        getPaymentHistoryRequestArgs.setAuthToken(session.getAuthToken());
        // Unlike BillHistoryRequest, the tokens here are read without a null check on the session,
        // so a session response must exist.
        getPaymentHistoryRequestArgs.setPersistentToken(session.getPersistentToken());

        // Opaque data is set only when the session has some.
        if (session.getOpaqueData() != null) {
            getPaymentHistoryRequestArgs.setOpaqueData(session.getOpaqueData());
        }

        return getPaymentHistoryRequestArgs;
    }

    @Override
    public String getUrl() {
        return Configuration.getInstance(mCtx).getServerUrl() + URL;
    }

}
