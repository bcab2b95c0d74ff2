/*
 * Posts to the /getAvailableAddons path with a credit-extension value and passes the parsed
 * generic Response to the caller's listeners. The constructor stores that value in an
 * AdditionalRequestData held by the instance. execute builds GetAdditionalSOSArgs from the base
 * arguments, attaches a reduced copy of the session's current account and the additional data,
 * serializes with Gson and queues a POST. CustomSOSRechargeRequest posts to the same path; the two
 * differ only in which additional-data field they fill.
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

public class CustomCreditExtensionRequest extends BaseRequestEx<Response> {

    /**
     * The path this class posts to, under this constant name; it matches the path used by
     * CustomSOSRechargeRequest.
     */
    public final static String CUSTOM_SOS_RECHARGE_REQUEST = "/getAvailableAddons";
    /**
     * Initial timeout in milliseconds used in execute. EXTENDED_TIMEOUT holds a longer 50000 ms
     * value alongside it.
     */
    public static final int DEFAULT_TIMEOUT = 30000;
    public static final int EXTENDED_TIMEOUT = 50000;

    /**
     * Sent unchanged on every execute, so the creditExtension value set at construction is reused
     * by each call.
     */
    private AdditionalRequestData mAdditionalRequestData = new AdditionalRequestData();

    public CustomCreditExtensionRequest(Context context, Listener<Response> responseListener, ErrorListener errorListener, String creditExtension) {
        super(context, responseListener, errorListener);
        // Only creditExtension is set here; any other AdditionalRequestData fields keep their
        // defaults, and Gson omits those that are null.
        mAdditionalRequestData.creditExtension = creditExtension;
    }

    @Override
    protected String getUrl()
    {
        return Configuration.getInstance(mCtx).getServerUrl() + CUSTOM_SOS_RECHARGE_REQUEST;
    }

    @Override
    public void  execute(){
        GetAdditionalSOSArgs args = new GetAdditionalSOSArgs(getBaseRequestArgs());
        // Only typeKey, key and opaque data are copied into a new Account, so no other fields of
        // the session account are serialized. With no current account, an Account with nothing
        // copied is still attached.
        Account account = new Account();
        Account originalAccount = Session.getInstance().getCurrentAccount();
        if (originalAccount != null) {
            account.typeKey = originalAccount.typeKey;
            account.setKey(originalAccount.getKey());
            // Opaque data is copied only when present, leaving the new Account's default
            // otherwise.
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

        // DEFAULT_TIMEOUT of 30000 ms with Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(
                new DefaultRetryPolicy(
                        DEFAULT_TIMEOUT,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestManager.getInstance().add(request);
    }

    /**
     * Adds additionalRequestData to the base arguments. Gson writes it at the same level as the
     * inherited base and account fields.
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
