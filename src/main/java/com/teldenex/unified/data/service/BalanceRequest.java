/*
 * Fetches balances and top-up history. execute wraps the session's base arguments in
 * GetBalancesRequestArgs and posts them as JSON to the balances endpoint, with one retry and no
 * cache. The reply, typed as BalanceResponse, goes to the given listener.
 */
package com.teldenex.unified.data.service;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.teldenex.umw.request.GetBalancesRequestArgs;
import com.teldenex.umw.response.BalanceResponse;
import com.teldenex.unified.global.Configuration;
import com.teldenex.volleyextensions.RequestManager;

public class BalanceRequest extends BaseRequestEx<BalanceResponse>{

    public static final String BALANCES_REQUEST_URL = "/getBalancesAndTopUpHistory";

    public BalanceRequest(Context ctx, Response.Listener<BalanceResponse> respListener, Response.ErrorListener errListener) {
        super(ctx, respListener, errListener);
    }

    @Override
    public void execute() {
        // getBaseRequestArgs runs at execute time, so the tokens and account reflect the session
        // when the request is sent, not when this object was built.
        GetBalancesRequestArgs balancesRequestArgs = new GetBalancesRequestArgs(getBaseRequestArgs());
        String params = new Gson().toJson(balancesRequestArgs);
        LoggableRequest request = new LoggableRequest(getContext(), getUrl(),
                Request.Method.POST, BalanceResponse.class, mResponseListener, mErrorListener, params);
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
        // The server address is read from Configuration on each call, so a changed address applies
        // to the next request.
        return Configuration.getInstance(mCtx).getServerUrl() + BALANCES_REQUEST_URL;
    }

}
