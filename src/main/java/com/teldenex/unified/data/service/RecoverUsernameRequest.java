/*
 * Requests recovery of a username. The constructor stores the email, an optional account number,
 * the captcha answer and the captcha token. execute copies them into the nested args class on top
 * of the base arguments, serializes the result with Gson and sends a non-cached POST to the server
 * base URL plus /recoverUsername.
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
import com.teldenex.volleyextensions.RequestManager;

public class RecoverUsernameRequest extends BaseRequestEx<Response> {

    /**
     * Private, unlike the path constants of the other requests; only getUrl reads it.
     */
    private static final String RECOVER_USERNAME_REQUEST = "/recoverUsername";

    private String mEmailId;
    private String mCaptcha;
    /**
     * Optional; it is sent only when it has content.
     */
    private String mAccountNumber;
    private String mCaptchaToken;

    public RecoverUsernameRequest(final Context context, final com.android.volley.Response.Listener<Response> responseListener,
                                  final com.android.volley.Response.ErrorListener errorListener,
                                  final String email, final String accountNumber,
                                  final String captcha, final String token) {
        super(context, responseListener, errorListener);
        this.mEmailId = email;
        this.mCaptcha = captcha;
        this.mAccountNumber = accountNumber;
        this.mCaptchaToken = token;
        this.mCaptchaToken = token;
    }

    @Override
    public void execute() {
        RecoverUsernameRequestArgs args = new RecoverUsernameRequestArgs(getBaseRequestArgs());
        // Email, captcha and token are always set, even when null; Gson's default settings then
        // omit the null ones from the JSON.
        args.setEmail(mEmailId);
        args.setCaptcha(mCaptcha);
        // setToken is not declared in the nested args class, so it comes from the base arguments
        // type.
        args.setToken(mCaptchaToken);

        // The account number is forwarded only if it is non-null and StringUtils does not report
        // it empty. For example, an empty string leaves optionalIdentifier null, so Gson omits the
        // key and the server sees no identifier.
        if(mAccountNumber != null && !StringUtils.isNullOrEmpty(mAccountNumber))
            args.setOptionalIdentifier(mAccountNumber);
        Gson gson = new Gson();
        String requestJson = gson.toJson(args);
        LoggableRequest request = new LoggableRequest<Response>(getContext(), getUrl(), Request.Method.POST, Response.class, mResponseListener, mErrorListener, requestJson);
        request.setTag(getClass().getName());
        request.setShouldCache(false);
        // 30000 ms initial timeout, with Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestManager.getInstance().addRequest(request);
    }

    @Override
    protected String getUrl() {
        return Configuration.getInstance(mCtx).getServerUrl() + RECOVER_USERNAME_REQUEST;
    }

    /**
     * Request body: the base fields plus captcha, optionalIdentifier and email, whose names become
     * the JSON keys under Gson's default naming.
     */
    class RecoverUsernameRequestArgs extends BaseRequestArgs {

        RecoverUsernameRequestArgs(final BaseRequestArgs source) {
            super(source);
        }

        private String captcha;
        private String optionalIdentifier;
        private String email;

        public String getEmail() {
            return this.email;
        }

        public void setEmail(final String email) {
            this.email = email;
        }

        public String getCaptcha() {
            return this.captcha;
        }

        public void setCaptcha(final String captcha) {
            this.captcha = captcha;
        }

        public String getOptionalIdentifier() {
            return this.optionalIdentifier;
        }

        public void setOptionalIdentifier(final String optionalIdentifier) {
            this.optionalIdentifier = optionalIdentifier;
        }
    }

}
