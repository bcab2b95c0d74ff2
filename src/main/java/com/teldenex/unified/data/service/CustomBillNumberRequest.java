/*
 * Queries the /getBillHistory path for a given client number and passes the parsed generic
 * Response to the caller's listeners. The constructor puts the number into an
 * AdditionalRequestData that the instance keeps. execute builds GetAdditionalBillArgs from the
 * base arguments and attaches a reduced copy of the session's current account plus that additional
 * data. It then serializes the whole object with Gson and queues a POST.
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

public class CustomBillNumberRequest extends BaseRequestEx<Response> {
    public final static String CUSTOM_BILL_NUMBER_REQUEST = "/getBillHistory";
    /**
     * Initial timeout in milliseconds passed to Volley's retry policy in execute. EXTENDED_TIMEOUT
     * holds a longer 50000 ms value alongside it.
     */
    public static final int DEFAULT_TIMEOUT = 30000;
    public static final int EXTENDED_TIMEOUT = 50000;

    /**
     * One object per request instance, sent as-is on every execute, so the client number set in
     * the constructor is reused by each call.
     */
    private AdditionalRequestData mAdditionalRequestData = new AdditionalRequestData();

    public CustomBillNumberRequest(Context context, Listener<Response> responseListener, ErrorListener errorListener, String billNumber) {
        super(context, responseListener, errorListener);
        // The field initializer has already run by this point, so mAdditionalRequestData is
        // non-null when clientNumber is set.
        mAdditionalRequestData.clientNumber = billNumber;
    }

    @Override
    protected String getUrl()
    {
        return Configuration.getInstance(mCtx).getServerUrl() + CUSTOM_BILL_NUMBER_REQUEST;
    }

    @Override
    public void  execute(){
        GetAdditionalBillArgs args = new GetAdditionalBillArgs(getBaseRequestArgs());
        // A fresh Account is filled with only typeKey, key and opaque data, which keeps the
        // session account's other fields out of the JSON. With no current account, an Account with
        // nothing copied is still attached.
        Account account = new Account();
        Account originalAccount = Session.getInstance().getCurrentAccount();
        if (originalAccount != null) {
            account.typeKey = originalAccount.typeKey;
            account.setKey(originalAccount.getKey());
            // Opaque data is set only when the session account has some; otherwise the new
            // Account's default is left in place.
            if (originalAccount.getOpaqueData() != null) {
                account.setOpaqueData(originalAccount.getOpaqueData());
            }
        }
        // setAccount comes from BaseRequestArgs, since GetAdditionalBillArgs declares only the
        // additional-data accessors.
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

        // Uses DEFAULT_TIMEOUT (30000 ms) with Volley's default retry count and backoff
        // multiplier.
        request.setRetryPolicy(
                new DefaultRetryPolicy(
                        DEFAULT_TIMEOUT,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestManager.getInstance().add(request);
    }

    /**
     * Gson places additionalRequestData next to the inherited base and account fields in a single
     * JSON object.
     */
    public class GetAdditionalBillArgs extends BaseRequestArgs {
        protected AdditionalRequestData additionalRequestData;

        public AdditionalRequestData getAdditionalRequestData() {
            return additionalRequestData;
        }

        public void setAdditionalRequestData(AdditionalRequestData additionalRequestData) {
            this.additionalRequestData = additionalRequestData;
        }

        public GetAdditionalBillArgs(BaseRequestArgs baseRequestArgs) {
            super(baseRequestArgs);
        }
    }
}
