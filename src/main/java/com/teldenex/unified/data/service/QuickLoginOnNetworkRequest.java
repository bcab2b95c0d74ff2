/*
 * Performs a quick login over the network without building any arguments. It POSTs a literal empty
 * JSON object to the quick-login base URL plus /networkLogin and parses the reply into Response
 * for the constructor's listeners.
 */
package com.teldenex.unified.data.service;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.teldenex.unified.global.Configuration;
import com.teldenex.volleyextensions.RequestManager;

/**
 * Quick login on network
 */
public class QuickLoginOnNetworkRequest extends LoginRequest {
	
	public static final String REQUEST_URL = "/networkLogin";
	
	public QuickLoginOnNetworkRequest(Context context, Response.Listener<com.teldenex.umw.response.Response> responseListener, Response.ErrorListener errorListener) 
	{
		super(context, responseListener, errorListener);
	}

	@Override
	public void execute() 
	{
        // The body is the fixed string {} rather than Gson output, so no base arguments or tokens
        // are sent.
        LoggableRequest request = new LoggableRequest<com.teldenex.umw.response.Response>(getContext(), getUrl(), Request.Method.POST, com.teldenex.umw.response.Response.class, mResponseListener, mErrorListener, "{}");
		request.setTag(getClass().getName());
		request.setShouldCache(false);
        // 30000 ms initial timeout, with Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestManager.getInstance().addRequest(request);
	}
	
    @Override
    protected String getUrl() {
        // Uses getServerQuickLoginUrl instead of getServerUrl, so the base may differ from the one
        // the other requests use.
        return Configuration.getInstance(mCtx).getServerQuickLoginUrl() + REQUEST_URL;
    }

}
