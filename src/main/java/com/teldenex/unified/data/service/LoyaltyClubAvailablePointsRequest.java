/*
 * Posts only the common base arguments as JSON to the available-loyalty-packages path on the
 * configured server. Caching is off, and the timeout is 30 seconds with one retry. The parsed
 * Response goes to the listeners given at construction.
 */
package com.teldenex.unified.data.service;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.gson.Gson;
import com.teldenex.umw.request.BaseRequestArgs;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.global.Configuration;
import com.teldenex.volleyextensions.RequestManager;

public class LoyaltyClubAvailablePointsRequest extends BaseRequestEx<Response> {

	public static final String REQUEST_URL = "/getLoyaltyPointsAvailablePackages";

	public LoyaltyClubAvailablePointsRequest(Context ctx, com.android.volley.Response.Listener<Response> successListener,
			com.android.volley.Response.ErrorListener errorListener) {
		super(ctx, successListener, errorListener);
	}

	@Override
	public void execute() {

		// Nothing request-specific is added; the body is exactly the shared BaseRequestArgs.
		BaseRequestArgs args = getBaseRequestArgs();
		String jsonParams = (new Gson()).toJson(args);

		Request<Response> req = new LoggableRequest<>(getContext(), getUrl(), Request.Method.POST,
				Response.class, mResponseListener, mErrorListener, jsonParams);

		req.setTag(getClass().getName());

		// Disable Cache
		req.setShouldCache(false);

		// Expanded timeout
		req.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));

		// With the 30000 ms timeout and multiplier 1.0, Volley's single retry waits 60000 ms.
		RequestManager.getInstance().add(req);
	}
	
	@Override
	protected String getUrl() {
		return Configuration.getInstance(mCtx).getServerUrl() + REQUEST_URL;
	}
}
