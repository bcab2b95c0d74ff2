/*
 * Asks the server for the current account's bill delivery method. getArgs builds the body from the
 * base request arguments, the auth and persistent tokens in the Session's stored Response, and a
 * reduced copy of the Session's current account. execute POSTs that body as JSON through a
 * LoggableRequest to getUrl, with one retry after a 30000 ms timeout. The Session must already
 * hold a Response when execute runs.
 */
package com.teldenex.unified.data.service;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.gson.Gson;
import com.teldenex.umw.model.Account;
import com.teldenex.umw.request.BillDeliveryMethodRequestArgs;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.global.Configuration;
import com.teldenex.unified.global.Session;
import com.teldenex.volleyextensions.RequestManager;

public class GetBillDeliveryMethodRequest extends BaseRequestEx<Response> {

    public static final String URL = "/getBillDeliveryMethod";
    public static final int DEFAULT_TIMEOUT = 30000;
    public static final int EXTENDED_TIMEOUT = 50000;

    public GetBillDeliveryMethodRequest(Context context, com.android.volley.Response.Listener<Response> responseListener, com.android.volley.Response.ErrorListener errorListener) {
        super(context, responseListener, errorListener);
    }

    @Override
    public void execute() {
        BillDeliveryMethodRequestArgs args = getArgs();

        Gson gson = new Gson();
        String requestArgs = gson.toJson(args);

        LoggableRequest<Response> request = new LoggableRequest<>(getContext(), getUrl(), Request.Method.POST, Response.class, mResponseListener, mErrorListener, requestArgs);
        request.setTag(getClass().getName());
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestManager.getInstance().addToRequestQueue(request);
    }

    private BillDeliveryMethodRequestArgs getArgs() {
        // A stored Response is required: the next lines read both tokens from it without a null
        // check.
        Response response = Session.getInstance().getResponse();

        BillDeliveryMethodRequestArgs args = new BillDeliveryMethodRequestArgs(getBaseRequestArgs());

        args.setAuthToken(response.getAuthToken());
        args.setPersistentToken(response.getPersistentToken());

        // A fresh Account receives only the type key, key and opaque data, so no other field of
        // the current account is copied into the request.
        Account account = new Account();

        Account currentAccount = Session.getInstance().getCurrentAccount();

        // With no current account, an empty Account is still attached and sent.
        if (currentAccount != null) {
            account.typeKey = currentAccount.typeKey;
            account.setKey(currentAccount.getKey());

            // The opaque data is copied only when present, so the new Account keeps its own
            // default otherwise.
            if (currentAccount.getOpaqueData() != null) { // opaque data
                account.setOpaqueData(currentAccount.getOpaqueData());
            }
        }
        args.setAccount(account);

        return args;
    }

    @Override
    public String getUrl() {
        Configuration config = Configuration.getInstance(mCtx);
        String url = config.getServerUrl();
        url += URL;

        return url;
    }
}
