/*
 * Fetches miscellaneous charges. execute serializes the base arguments alone with Gson and queues
 * them as a non-cached POST to the server base URL plus /getMiscCharges. The reply is parsed into
 * Response for the listeners given to the constructor.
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

public class MiscChargesRequest extends BaseRequestEx<Response> {

	public static final String GET_MISC_CHARGES = "/getMiscCharges";
	
	public MiscChargesRequest(final Context context, final com.android.volley.Response.Listener<Response> responseListener,
			final com.android.volley.Response.ErrorListener errorListener)
	{
		super(context, responseListener, errorListener);
	}

	@Override
	public void execute() 
	{
		// The body carries no fields beyond the shared base arguments.
		BaseRequestArgs args = getBaseRequestArgs();
		Gson gson = new Gson();
		String requestJson = gson.toJson(args);
        LoggableRequest request = new LoggableRequest<Response>(getContext(), getUrl(), Request.Method.POST, Response.class, mResponseListener, mErrorListener, requestJson);
		request.setTag(getClass().getName());
		// With caching off, every call asks the server again instead of reusing a stored reply.
		request.setShouldCache(false);
        // 30000 ms initial timeout, with Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestManager.getInstance().addRequest(request);
	}

	@Override
	protected String getUrl() 
	{
		return Configuration.getInstance(mCtx).getServerUrl() + GET_MISC_CHARGES;
	}

}
