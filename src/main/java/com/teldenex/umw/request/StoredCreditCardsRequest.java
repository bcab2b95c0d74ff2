/*
 * Requests the user's stored payment methods by POSTing the base request arguments as JSON to
 * "/paymentMethod/list". The request is configured like the other requests in this package: POST,
 * class-name tag, no caching, 30 s initial timeout. It is then queued on the shared
 * RequestManager, and the reply is parsed as Response for the caller's listeners.
 */
package com.teldenex.umw.request;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.google.gson.Gson;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.data.service.BaseRequestEx;
import com.teldenex.unified.data.service.LoggableRequest;
import com.teldenex.unified.global.Configuration;
import com.teldenex.volleyextensions.RequestManager;

public class StoredCreditCardsRequest extends BaseRequestEx<Response> {

	public static final String REQUEST_URL = "/paymentMethod/list";

	public StoredCreditCardsRequest(Context context, Listener<Response> responseListener, ErrorListener errorListener) {
		super(context, responseListener, errorListener);
	}

	@Override
	public void execute() {
		BaseRequestArgs myRequestArgs = getBaseRequestArgs();
		Gson gson = new Gson();
		// The body holds only the base argument fields; nothing in this class adds a filter or
		// paging field.
		final String jsonRequest = gson.toJson(myRequestArgs);

		@SuppressWarnings("unchecked")
		LoggableRequest<Response> request = new LoggableRequest<Response>(getContext(), getUrl(), Request.Method.POST,
				Response.class, mResponseListener, mErrorListener, jsonRequest);
		request.setTag(this.getClass().getName());
		// With caching off, each call reaches the server rather than replaying an earlier list.
		request.setShouldCache(false);
		request.setRetryPolicy(
				new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		RequestManager.getInstance().addRequest(request);
	}

	@Override
	protected String getUrl() {
		// The path constant is public, so other code can refer to the same endpoint path.
		return Configuration.getInstance(mCtx).getServerUrl() + REQUEST_URL;
	}
}
