/*
 * Requests the balance-transfer configuration. execute builds a GetBalanceConfigRequestArgs from
 * the session's base arguments and serializes it with Gson. It then queues a POST with one retry
 * and no cache, and the reply arrives as a BalanceTransferConfigResponse. The nested args type
 * declares no fields of its own, so the body carries only what BaseRequestArgs holds.
 */
package com.teldenex.unified.data.service;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.teldenex.umw.request.BaseRequestArgs;
import com.teldenex.umw.response.BalanceTransferConfigResponse;
import com.teldenex.unified.global.Configuration;
import com.teldenex.volleyextensions.RequestManager;

public class BalanceTransferConfigRequest extends BaseRequestEx<BalanceTransferConfigResponse> {

    /**
     * Unlike the other paths in these requests, this one has an extra leading segment before the
     * endpoint name.
     */
    public static final String BALANCE_CONFIG_REQUEST_URL = "/vftr/balanceTransferConfig";

    public BalanceTransferConfigRequest(Context ctx, Response.Listener<BalanceTransferConfigResponse> respListener, Response.ErrorListener errListener) {
        super(ctx, respListener, errListener);
    }

    @Override
    public void execute() {
        GetBalanceConfigRequestArgs balanceConfigRequestArgs = new GetBalanceConfigRequestArgs (getBaseRequestArgs ());
        String params = new Gson().toJson(balanceConfigRequestArgs);
        LoggableRequest request = new LoggableRequest(getContext(), getUrl(),
                Request.Method.POST, BalanceTransferConfigResponse.class, mResponseListener, mErrorListener, params);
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
        return Configuration.getInstance(mCtx).getServerUrl() + BALANCE_CONFIG_REQUEST_URL;
    }

    /**
     * As a non-static inner class it can only be created through an instance of the enclosing
     * request, which is how execute creates it.
     */
    public class GetBalanceConfigRequestArgs extends BaseRequestArgs {

        public GetBalanceConfigRequestArgs() {
            super();
        }

        /**
         * Takes the already filled base arguments and leaves their transfer to the BaseRequestArgs
         * constructor.
         */
        public GetBalanceConfigRequestArgs(BaseRequestArgs request) {
            super(request);
        }
    }
}
