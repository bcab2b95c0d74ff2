/*
 * Logs a user in with an id and password. execute() records the user id in the Session singleton
 * and builds LoginRequestArgs from the base arguments, the credentials, and state read from
 * Session and CommonConfiguration. It then serializes the args with Gson and queues a POST to the
 * configured server URL plus the login path. Session and the config flag are read inside
 * execute(), so their values at call time decide what is sent.
 */
package com.teldenex.unified.data.service;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.teldenex.unified.data.service.args.LoginRequestArgs;
import com.teldenex.unified.global.Configuration;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.ui.configuration.common.CommonConfiguration;
import com.teldenex.volleyextensions.RequestManager;

public class UserPasswordLoginRequest extends LoginRequest {

    public static final String LOGIN_REQUEST_URL = "/login";
    /**
     * Volley grows the timeout by current × multiplier on each retry. With a 12000 ms timeout and
     * a multiplier of 2, the first retry waits 12000 + 24000 = 36000 ms.
     */
    private static final int BACKOFF_MULT = 2;
    public static final int DEFAULT_TIMEOUT = 12 * 1000;
    public static final int EXTENDED_TIMEOUT = 12 * 1000;

    private LoginRequestArgs args;
    private CommonConfiguration mConfig;
    private String mUserId;
    private String mUserPassword;
    private boolean mKeepMeLoggedIn;

    public UserPasswordLoginRequest(Context context, final Response.Listener<com.teldenex.umw.response.Response> responseListener, final Response.ErrorListener errorListener,
                                    String userId,
                                    String userPassword,
                                    boolean keepMeLoggedIn) {

        super(context, responseListener, errorListener);

        mUserId = userId;
        mUserPassword = userPassword;
        mKeepMeLoggedIn = keepMeLoggedIn;
        mConfig = CommonConfiguration.getInstance(context);
    }

    @Override
    public void execute() {
        // This is written before the request is queued, so the session holds this id even if the
        // login fails.
        Session.getInstance().setCustomerKey(mUserId);

        args = new LoginRequestArgs(getBaseRequestArgs());
        args.setUserId(mUserId);
        args.setPassCode(mUserPassword);
        args.setKeepMeLoggedIn(mKeepMeLoggedIn);

        // Opaque data from the response already in the session is sent back with the login. When
        // there is no response or no opaque data, nothing is added.
        if(Session.getInstance().getResponse() != null && Session.getInstance().getResponse().getOpaqueData() != null) {
            args.setOpaqueData(Session.getInstance().getResponse().getOpaqueData());
        }

        // The selected account is included only when the home response comes with the login. That
        // is the same flag that sets fetchHomeResponse below.
        if( Session.getInstance().getSelectedAccount() != null && mConfig.isHomeResponseReturnedInLoginResponse()) {
            args.setAccount(Session.getInstance().getSelectedAccount());
        }

        if(mConfig.isHomeResponseReturnedInLoginResponse()) {
            args.setFetchHomeResponse(true);
        } else {
            args.setFetchHomeResponse(false);
        }

        Gson gson = new Gson();
        String logBody = gson.toJson(args);

        LoggableRequest<com.teldenex.umw.response.Response> request = new LoggableRequest<com.teldenex.umw.response.Response>(getContext(), getUrl(),
                Method.POST, com.teldenex.umw.response.Response.class,
                mResponseListener, mErrorListener,
                logBody);

        request.setTag(this.getClass().getName());
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, BACKOFF_MULT));
        RequestManager.getInstance().addRequest(request);
    }

    @Override
    public String getUrl() {
        return Configuration.getInstance(mCtx).getServerUrl() + LOGIN_REQUEST_URL;
    }
}
