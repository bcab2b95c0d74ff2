/*
 * POSTs account-linking verification data as JSON. The constructor decides the endpoint: the one
 * with a code targets /linkAccount/verifyCode, the one without targets /linkAccount/resendCode.
 * execute combines the base request args with the phone number, type key and linking-first flag,
 * adds the pass code only when one is present, serializes the result with Gson, and queues a
 * non-cached LoggableRequest with a 30-second timeout on the shared volley RequestManager.
 */
package com.teldenex.unified.data.service;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.gson.Gson;
import com.teldenex.umw.request.BaseRequestArgs;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.global.Configuration;
import com.teldenex.unified.utils.StringUtils;

public class AccountLinkingCodeVerificationRequest extends BaseRequestEx<Response>
{
    private String mPhoneNumber;
    private String mSelectedAccountType;
    private String mVerificationCode;
    private boolean mIsAccountLinkingFirst;
    /**
     * Static, so each constructor overwrites it for every instance; getUrl reads it at execute
     * time. Example: build a verify request, then a resend request, and the verify request's
     * execute posts to /linkAccount/resendCode.
     */
    public static String ACCOUNT_LINKING_CODE_VERIFICATION_URL;

    public AccountLinkingCodeVerificationRequest(Context ctx, com.android.volley.Response.Listener<Response> responseListener, com.android.volley.Response.ErrorListener errorListener, String phoneNumber, String selectedAccountType, String verificationCode, boolean isAccountLinkingFirst)
    {
        super(ctx, responseListener, errorListener);

        mPhoneNumber = phoneNumber;
        mSelectedAccountType = selectedAccountType;
        mVerificationCode = verificationCode;
        mIsAccountLinkingFirst = isAccountLinkingFirst;
        ACCOUNT_LINKING_CODE_VERIFICATION_URL ="/linkAccount/verifyCode";
    }

    public AccountLinkingCodeVerificationRequest(Context ctx, com.android.volley.Response.Listener<Response> responseListener, com.android.volley.Response.ErrorListener errorListener, String phoneNumber, String selectedAccountType, boolean isAccountLinkingFirst)
    {
        super(ctx, responseListener, errorListener);

        mPhoneNumber = phoneNumber;
        mSelectedAccountType = selectedAccountType;
        mIsAccountLinkingFirst = isAccountLinkingFirst;
        ACCOUNT_LINKING_CODE_VERIFICATION_URL="/linkAccount/resendCode";
    }

    @Override
    public void execute() {
        AccountLinkingCodeVerificationArgs argument = new AccountLinkingCodeVerificationArgs(getBaseRequestArgs());

        // The phone number is sent in the accountNumber field.
        argument.setAccountNumber(mPhoneNumber);
        argument.setTypeKey(mSelectedAccountType);
        argument.setLinkingAccountFirst(mIsAccountLinkingFirst);
        // Without a code passCode stays null, and Gson leaves null fields out by default, so the
        // JSON then has no passCode key.
        if (mVerificationCode != null && !StringUtils.isNullOrEmpty(mVerificationCode)) {
            argument.setPassCode(mVerificationCode);
        }

        Gson gson = new Gson();
        String jsonData = gson.toJson(argument);

        LoggableRequest<Response> jsonReq = new LoggableRequest<Response>(getContext(), getUrl(), Request.Method.POST,
                Response.class, mResponseListener, mErrorListener, jsonData);
        // The class name as tag lets Volley's cancel-by-tag target every request of this type at
        // once.
        jsonReq.setTag(this.getClass().getName());
        jsonReq.setShouldCache(false);
        // 30000 ms initial timeout, with Volley's default retry count and backoff multiplier.
        jsonReq.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        com.teldenex.volleyextensions.RequestManager.getInstance().addToRequestQueue(jsonReq);
    }

    @Override
    protected String getUrl()
    {
        // The server base URL from Configuration with the static path appended, for example base +
        // "/linkAccount/verifyCode".
        return Configuration.getInstance(mCtx).getServerUrl() + ACCOUNT_LINKING_CODE_VERIFICATION_URL;
    }

    /**
     * Gson reads fields and not getters, so the JSON keys are accountNumber, passCode, typeKey and
     * isLinkingAccountFirst, plus the fields copied in from the base args.
     */
    public class AccountLinkingCodeVerificationArgs extends BaseRequestArgs
    {
        private String accountNumber;
        private String passCode;
        private String typeKey;
        private boolean isLinkingAccountFirst;

        public boolean isLinkingAccountFirst() {
            return isLinkingAccountFirst;
        }

        public void setLinkingAccountFirst(boolean linkingAccountFirst) {
            isLinkingAccountFirst = linkingAccountFirst;
        }

        public AccountLinkingCodeVerificationArgs(BaseRequestArgs baseRequestArgs)
        {
            super(baseRequestArgs);
        }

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

        public String getPassCode()
        {
            return passCode;
        }

        public void setPassCode(String passCode)
        {
            this.passCode = passCode;
        }
    }
}
