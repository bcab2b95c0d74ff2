/*
 * Logs in again with a stored persistent token. The constructor keeps the token and the
 * CommonConfiguration instance. execute builds login arguments with the token, keep-me-logged-in
 * set to true and the fetch-home flag taken from the configuration. It sends them as a non-cached
 * POST to the server base URL plus /login.
 */
package com.teldenex.unified.data.service;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.teldenex.unified.data.service.args.LoginRequestArgs;
import com.teldenex.unified.global.Configuration;
import com.teldenex.unified.ui.configuration.common.CommonConfiguration;
import com.teldenex.volleyextensions.RequestManager;

/**
 * Login with a persistent token; the home response is requested
 * only when the configuration says it comes with the login response.
 */
public class PersistentTokenLoginRequest extends LoginRequest {
	
	public static final String LOGIN_REQUEST_URL = "/login";
    public static final int DEFAULT_TIMEOUT = 30000;
    public static final int EXTENDED_TIMEOUT = 50000;
    
    /**
     * Captured once at construction; its flag is read each time execute runs.
     */
    private CommonConfiguration mConfig;
    private String mPersistentToken;

    public PersistentTokenLoginRequest(Context context, Response.Listener<com.teldenex.umw.response.Response> responseListener, Response.ErrorListener errorListener, String persistentToken) {
		super(context, responseListener, errorListener);
		mPersistentToken = persistentToken;
		mConfig = CommonConfiguration.getInstance(context);
	}

	@Override
	public void execute() {
		// Unlike the BaseRequestEx subclasses, the arguments are not seeded from
		// getBaseRequestArgs; only the fields set below are filled in by this code.
		LoginRequestArgs args = new LoginRequestArgs();
		args.setPersistentToken(mPersistentToken);
		// This login path always asks to stay logged in.
		args.setKeepMeLoggedIn(true);
		// Both branches copy the configuration flag, so true gives fetchHomeResponse true and
		// false gives false.
		if(mConfig.isHomeResponseReturnedInLoginResponse()) {
			args.setFetchHomeResponse(true);
		} else {
			args.setFetchHomeResponse(false);
		}
		
		Gson gson = new Gson();
		String requestJson = gson.toJson(args);
        LoggableRequest request = new LoggableRequest<com.teldenex.umw.response.Response>(getContext(), getUrl(), Request.Method.POST, com.teldenex.umw.response.Response.class, mResponseListener, mErrorListener, requestJson);
		request.setTag(getClass().getName());
		request.setShouldCache(false);
        // DEFAULT_TIMEOUT gives a 30000 ms initial timeout, with Volley's default retry count and
        // backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestManager.getInstance().addRequest(request);
        
	}

    @Override
    public String getUrl() {
        // Configured server base URL followed by /login.
        return Configuration.getInstance(mCtx).getServerUrl() + LOGIN_REQUEST_URL;
    }

}
