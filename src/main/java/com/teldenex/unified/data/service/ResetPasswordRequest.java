/*
 * Sends a password reset. The constructor stores the user id, the typed captcha, the extra
 * recovery fields and the captcha token. execute puts them into a ResetPasswordRequestArgs over
 * the base arguments, serialises it with Gson and queues a POST via RequestManager. The reply
 * comes back to the listener as a Response.
 */
package com.teldenex.unified.data.service;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.gson.Gson;
import com.teldenex.umw.request.BaseRequestArgs;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.global.Configuration;
import com.teldenex.unified.ui.viewmodel.AdditionalRecoveryPasswordFields;
import com.teldenex.volleyextensions.RequestManager;

/**
 * POSTs a user id, the typed captcha, the extra recovery fields and the captcha token to reset the
 * password.
 */
public class ResetPasswordRequest extends BaseRequestEx<Response> {

    private static final String RESET_PASSWORD_REQUEST = "/resetPassword";

    private String mUserId;
    private String mCaptcha;
    private AdditionalRecoveryPasswordFields mAdditionalFields;
    private String mCaptchaToken;

    public ResetPasswordRequest(final Context context, final com.android.volley.Response.Listener<Response> responseListener,
                                final com.android.volley.Response.ErrorListener errorListener,
                                final String userId, final String captcha,
                                final AdditionalRecoveryPasswordFields additionalFields, final String token) {
        super(context, responseListener, errorListener);
        this.mUserId = userId;
        this.mCaptcha = captcha;
        this.mAdditionalFields = additionalFields;
        this.mCaptchaToken = token;
    }

    @Override
    public void execute() {
        ResetPasswordRequestArgs args = new ResetPasswordRequestArgs(getBaseRequestArgs());
        args.setUserId(mUserId);
        args.setCaptcha(mCaptcha);
        args.setAdditionalFields(mAdditionalFields);
        // ResetPasswordRequestArgs does not declare setToken, so the token is handled by the
        // inherited base arguments type rather than sitting beside userId.
        args.setToken(mCaptchaToken);
        // Gson writes the fields of both the inner type and BaseRequestArgs, and nests the
        // AdditionalRecoveryPasswordFields object as a JSON object.
        String requestJson = new Gson().toJson(args);
        LoggableRequest request = new LoggableRequest<Response>(getContext(), getUrl(), Request.Method.POST, Response.class, mResponseListener, mErrorListener, requestJson);
        request.setTag(getClass().getName());
        request.setShouldCache(false);
        // A fixed 30000 ms timeout with Volley's default single retry and backoff 1, which doubles
        // the timeout to 60000 ms for the retry.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestManager.getInstance().addRequest(request);
    }

    @Override
    protected String getUrl() {
        // Server address from Configuration, plus /resetPassword.
        return Configuration.getInstance(mCtx).getServerUrl() + RESET_PASSWORD_REQUEST;
    }

    /**
     * Body type for the reset call; the nested AdditionalRecoveryPasswordFields is stored as
     * given, not copied.
     */
    class ResetPasswordRequestArgs extends BaseRequestArgs {

        ResetPasswordRequestArgs(final BaseRequestArgs source) {
            super(source);
        }

        private String userId;
        private String captcha;
        private AdditionalRecoveryPasswordFields additionalFields;

        public void setUserId(final String userId) {
            this.userId = userId;
        }

        public void setCaptcha(final String captcha) {
            this.captcha = captcha;
        }

        public void setAdditionalFields(final AdditionalRecoveryPasswordFields additionalFields) {
            this.additionalFields = additionalFields;
        }
    }
}
