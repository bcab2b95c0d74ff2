/*
 * Fetches the user's current add-ons. A GetCurrentAddonsRequestArgs is built from the base
 * arguments, with nothing else set here. It is then serialized by Gson and sent as a non-cached
 * POST to the server base URL plus /getCurrentAddons, and the reply is parsed into Response.
 */
package com.teldenex.unified.data.service;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.gson.Gson;
import com.teldenex.umw.request.GetCurrentAddonsRequestArgs;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.global.Configuration;
import com.teldenex.volleyextensions.RequestManager;

public class MyAddonsRequest extends BaseRequestEx<Response> {

	public static final String MY_ADDONS_REQUEST_URL = "/getCurrentAddons";


	/**
	 * Constructor
	 * @param context
	 * @param responseListener
	 * @param errorListener
	 */
	public MyAddonsRequest(Context context, com.android.volley.Response.Listener<Response> responseListener,
							  com.android.volley.Response.ErrorListener errorListener) {
		super(context, responseListener, errorListener);
	}

	@Override
	public void execute() {
		// Only the base arguments are supplied; no add-on specific values are set before
		// serialization.
		GetCurrentAddonsRequestArgs args = new GetCurrentAddonsRequestArgs(getBaseRequestArgs());

		Gson gson = new Gson();
		String requestJson = gson.toJson(args);
		LoggableRequest request = new LoggableRequest<Response>(getContext(), getUrl(), Request.Method.POST, Response.class, mResponseListener, mErrorListener, requestJson);
		request.setTag(getClass().getName());
		// Caching is off, so the list always comes fresh from the server.
		request.setShouldCache(false);
		// 30000 ms initial timeout, with Volley's default retry count and backoff multiplier.
		request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		RequestManager.getInstance().addRequest(request);
	}

	@Override
	protected String getUrl() {
		return Configuration.getInstance(mCtx).getServerUrl() + MY_ADDONS_REQUEST_URL;
	}


}
