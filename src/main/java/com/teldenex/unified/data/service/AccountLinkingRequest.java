/*
 * Sends a link-account request as a JSON POST to the server URL plus /linkAccount. The two
 * constructors differ only in the bill number: one takes it, the other stores null so that execute
 * leaves invoiceNumber out. execute copies the base args into AccountLinkingRequestArgs, fills the
 * account number, type key and linking-first flag, serializes them with Gson, and queues a
 * LoggableRequest on the shared volley RequestManager with caching off and a 30-second timeout.
 * The reply is parsed into Response and delivered to the listeners given at construction.
 */
package com.teldenex.unified.data.service;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.gson.Gson;
import com.teldenex.umw.request.BaseRequestArgs;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.global.Configuration;

public class AccountLinkingRequest extends BaseRequestEx<Response>
{
    private String mAccountNumber;
    /**
     * Sent as invoiceNumber; null means the key is not sent at all.
     */
    private String mLastBillNumber;
    private String mTypeKey;
    private boolean mIsLinkingAccountFirst;

    public final static String ACCOUNT_LINKING_REQUEST_URL = "/linkAccount";

    public AccountLinkingRequest(Context ctx, com.android.volley.Response.Listener<Response> responseListener, com.android.volley.Response.ErrorListener errorListener, String accountNumber, String billNumber, String typeKey, boolean isLinkingAccountFirst)
    {
        super(ctx, responseListener, errorListener);
        mAccountNumber = accountNumber;
        mTypeKey = typeKey;
        mLastBillNumber = billNumber;
        mIsLinkingAccountFirst = isLinkingAccountFirst;
    }

    public AccountLinkingRequest(Context ctx, com.android.volley.Response.Listener<Response> responseListener, com.android.volley.Response.ErrorListener errorListener, String accountNumber, String typeKey, boolean isLinkingAccountFirst)
    {
        super(ctx, responseListener, errorListener);
        mAccountNumber = accountNumber;
        mTypeKey = typeKey;
        // Explicit null, so that execute skips the invoice number for this form of the request.
        mLastBillNumber = null;
        mIsLinkingAccountFirst = isLinkingAccountFirst;
    }

    @Override
    public void execute()
    {
        AccountLinkingRequestArgs argument = new AccountLinkingRequestArgs(getBaseRequestArgs());
        argument.setAccountNumber(mAccountNumber);
        argument.setTypeKey(mTypeKey);
        argument.setLinkingAccountFirst(mIsLinkingAccountFirst);
        // Only null is checked, so an empty string is still sent as "invoiceNumber":"".
        if (mLastBillNumber != null)
        {
            argument.setInvoiceNumber(mLastBillNumber);
        }

        Gson gson = new Gson();
        // Gson serializes fields directly, so the keys follow the field names, for example
        // isLinkingAccountFirst rather than linkingAccountFirst.
        String jsonData = gson.toJson(argument);

        LoggableRequest<Response> jsonReq = new LoggableRequest<Response>(getContext(), getUrl(), Request.Method.POST,
                Response.class, mResponseListener, mErrorListener, jsonData);
        jsonReq.setTag(this.getClass().getName());
        // Responses to this POST are not stored in Volley's cache, so every call reaches the
        // server.
        jsonReq.setShouldCache(false);
        jsonReq.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Goes to the shared queue in volleyextensions, not to the data package's RequestManager
        // of the same name.
        com.teldenex.volleyextensions.RequestManager.getInstance().addToRequestQueue(jsonReq);
    }

    @Override
    protected String getUrl()
    {
        // Base URL from Configuration plus the fixed path; a base ending in "/api" gives
        // ".../api/linkAccount".
        return Configuration.getInstance(mCtx).getServerUrl() + ACCOUNT_LINKING_REQUEST_URL;
    }

    /**
     * Built through the copy constructor so that the base request fields are carried into the same
     * JSON object.
     */
    public class AccountLinkingRequestArgs extends BaseRequestArgs
    {
        private String accountNumber;
        private String typeKey;
        private String invoiceNumber;
        private boolean isLinkingAccountFirst;

        public String getAccountNumber()
        {
            return accountNumber;
        }

        public void setAccountNumber(String accountNumber)
        {
            this.accountNumber = accountNumber;
        }

        public String getTypeKey()
        {
            return typeKey;
        }

        public void setTypeKey(String typeKey)
        {
            this.typeKey = typeKey;
        }


        public String getInvoiceNumber()
        {
            return invoiceNumber;
        }

        public void setInvoiceNumber(String invoiceNumber)
        {
            this.invoiceNumber = invoiceNumber;
        }


        public boolean isLinkingAccountFirst() {
            return isLinkingAccountFirst;
        }

        public void setLinkingAccountFirst(boolean linkingAccountFirst) {
            isLinkingAccountFirst = linkingAccountFirst;
        }

        public AccountLinkingRequestArgs(BaseRequestArgs baseRequestArgs)
        {
            super(baseRequestArgs);
        }
    }
}
