/*
 * Fetches the bill history for the current account. getArgs starts from the shared base arguments,
 * then sets its own account and tokens from the Session. execute posts the resulting
 * GetBillHistoryRequestArgs as JSON with one retry and no caching.
 */
package com.teldenex.unified.data.service;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.gson.Gson;
import com.teldenex.umw.model.Account;
import com.teldenex.umw.request.GetBillHistoryRequestArgs;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.global.Configuration;
import com.teldenex.unified.global.Session;
import com.teldenex.volleyextensions.RequestManager;

public class BillHistoryRequest extends BaseRequestEx<Response> {

    /**
     * Hides the BaseRequestEx constants, which have the same values.
     */
    public static final int DEFAULT_TIMEOUT = 30000;
    public static final int EXTENDED_TIMEOUT = 50000;

    public static final String URL = "/getBillHistory";

    public BillHistoryRequest(Context ctx, com.android.volley.Response.Listener<Response> respListener, com.android.volley.Response.ErrorListener errListener) {
        super(ctx, respListener, errListener);
    }

    @Override
    public void execute() {
        GetBillHistoryRequestArgs args = getArgs();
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
     * Builds on getBaseRequestArgs, then sets the account and tokens again from the session.
     */
    private GetBillHistoryRequestArgs getArgs() {
        Response session = Session.getInstance().getResponse();
        GetBillHistoryRequestArgs getBillHistoryRequestArgs = new GetBillHistoryRequestArgs(getBaseRequestArgs());
        // No default-key fallback is applied here, unlike in the base class: the current account's
        // key is copied as it is, even when empty.
        Account account = new Account();

        Account currentAccount = Session.getInstance().getCurrentAccount();

        // With no current account, the empty Account created above is still set on the arguments.
        if (currentAccount != null) {
            account.typeKey = currentAccount.typeKey;

            account.setKey(currentAccount.getKey());
            if (currentAccount.getOpaqueData() != null) {
                account.setOpaqueData(currentAccount.getOpaqueData());
            }
        }
        getBillHistoryRequestArgs.setAccount(account);

        // fill in token info
        if (session != null) {
            // Tokens are set only when a session response exists, and opaque data only when the
            // session has some.
            getBillHistoryRequestArgs.setAuthToken(session.getAuthToken());
            getBillHistoryRequestArgs.setPersistentToken(session.getPersistentToken());

            if (session.getOpaqueData() != null) {
                getBillHistoryRequestArgs.setOpaqueData(session.getOpaqueData());
            }
        }

        return getBillHistoryRequestArgs;
    }

    @Override
    public String getUrl() {
        return Configuration.getInstance(mCtx).getServerUrl() + URL;
    }

}
