/*
 * Posts to the /getAvailableAddons path with an SOS-recharge value and passes the parsed generic
 * Response to the caller's listeners. The constructor stores the value in an AdditionalRequestData
 * kept by the instance. execute builds GetAdditionalSOSArgs from the base arguments, attaches a
 * reduced copy of the session's current account and that data, serializes it with Gson and queues
 * a POST. CustomCreditExtensionRequest uses the same path but fills creditExtension instead of
 * sosRecharge.
 */
package com.teldenex.unified.data.service;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.google.gson.Gson;
import com.teldenex.umw.model.Account;
import com.teldenex.umw.model.AdditionalRequestData;
import com.teldenex.umw.request.BaseRequestArgs;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.global.Configuration;
import com.teldenex.unified.global.Session;
import com.teldenex.volleyextensions.RequestManager;

public class CustomSOSRechargeRequest extends BaseRequestEx<Response> {

    public final static String CUSTOM_SOS_RECHARGE_REQUEST = "/getAvailableAddons";
    /**
     * Initial timeout in milliseconds passed to Volley in execute. EXTENDED_TIMEOUT defines a
     * longer 50000 ms value beside it.
     */
    public static final int DEFAULT_TIMEOUT = 30000;
    public static final int EXTENDED_TIMEOUT = 50000;

    /**
     * One object per instance, resent on each execute, so the sosRecharge value from the
     * constructor is reused by every call.
     */
    private AdditionalRequestData mAdditionalRequestData = new AdditionalRequestData();

    public CustomSOSRechargeRequest(Context context, Listener<Response> responseListener, ErrorListener errorListener, String sosRecharge) {
        super(context, responseListener, errorListener);
        // Only sosRecharge is filled; other AdditionalRequestData fields keep their defaults, and
        // Gson leaves null ones out.
        mAdditionalRequestData.sosRecharge = sosRecharge;
    }


    @Override
    protected String getUrl()
    {
        return Configuration.getInstance(mCtx).getServerUrl() + CUSTOM_SOS_RECHARGE_REQUEST;
    }

    @Override
    public void  execute(){
        GetAdditionalSOSArgs args = new GetAdditionalSOSArgs(getBaseRequestArgs());
        // A fresh Account carries only typeKey, key and opaque data from the session account, so
        // nothing else from it reaches the JSON. With no current account, an Account with nothing
        // copied is still sent.
        Account account = new Account();
        Account originalAccount = Session.getInstance().getCurrentAccount();
        if (originalAccount != null) {
            account.typeKey = originalAccount.typeKey;
            account.setKey(originalAccount.getKey());
            // Opaque data is copied only when the session account has it; otherwise the new
            // Account's default stays.
            if (originalAccount.getOpaqueData() != null) {
                account.setOpaqueData(originalAccount.getOpaqueData());
            }
        }
        args.setAccount(account);
        args.setAdditionalRequestData(mAdditionalRequestData);



        String requestJson = new Gson().toJson(args);

        final LoggableRequest<Response> request =
                new LoggableRequest<>(
                        getContext(),
                        getUrl(),
                        Request.Method.POST,
                        Response.class,
                        mResponseListener,
                        mErrorListener,
                        requestJson);

        request.setTag(this.getClass().getName());
        request.setShouldCache(false);

        // DEFAULT_TIMEOUT of 30000 ms, with Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(
                new DefaultRetryPolicy(
                        DEFAULT_TIMEOUT,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestManager.getInstance().add(request);
    }

    /**
     * Adds additionalRequestData to the base arguments. Gson writes it next to the inherited base
     * and account fields in one JSON object.
     */
    public class GetAdditionalSOSArgs extends BaseRequestArgs {
        protected AdditionalRequestData additionalRequestData;

        public AdditionalRequestData getAdditionalRequestData() {
            return additionalRequestData;
        }

        public void setAdditionalRequestData(AdditionalRequestData additionalRequestData) {
            this.additionalRequestData = additionalRequestData;
        }

        public GetAdditionalSOSArgs(BaseRequestArgs baseRequestArgs) {
            super(baseRequestArgs);
        }
    }
}
