/*
 * Asks the server to validate a third-party account identifier. execute copies the shared base
 * arguments, adds the account as accountIdentifier, serializes the result with Gson and queues a
 * POST. The server's answer comes back through the constructor's listeners.
 */
package com.teldenex.unified.data.service;

import android.content.Context;
import android.text.format.DateUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.google.gson.Gson;
import com.teldenex.umw.request.BaseRequestArgs;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.global.Configuration;
import com.teldenex.volleyextensions.RequestManager;

public class ThirdPartyPaymentValidateAccountRequest extends BaseRequestEx<Response>
{


	private String account;

	public ThirdPartyPaymentValidateAccountRequest(Context context,
			Listener<Response> responseListener,
			ErrorListener errorListener, String account)
	{
		super(context, responseListener, errorListener);
		// Stored as given, with no format check on the client.
		this.account = account;
	}

	@Override
	public void execute()
	{
		ValidateAccountRequestArgs requestArgs = new ValidateAccountRequestArgs(
				getBaseRequestArgs());

		requestArgs.setAccountIdentifier(account);

		String jsonParams = new Gson().toJson(requestArgs);

		Request<Response> serviceRequest = new LoggableRequest<Response>(getContext(), getUrl(),
				Request.Method.POST, Response.class, mResponseListener, mErrorListener, jsonParams);
		serviceRequest.setTag(getClass().getName());
		serviceRequest.setShouldCache(false);
		// Unlike the third-party payment call, one retry is allowed here: 30 s on the first try,
		// then 60 s.
		serviceRequest.setRetryPolicy(new DefaultRetryPolicy(30 * (int)DateUtils.SECOND_IN_MILLIS, 1, 1.0f));
		RequestManager.getInstance().addToRequestQueue(serviceRequest);
	}

	@Override
	protected String getUrl()
	{
		return Configuration.getInstance(mCtx).getServerUrl()+URL ;
	}

	/**
	 * Body: the base arguments plus accountIdentifier, which is left out of the JSON when null.
	 */
	public class ValidateAccountRequestArgs extends BaseRequestArgs
	{
		private String accountIdentifier;

		public ValidateAccountRequestArgs(BaseRequestArgs baseRequestArgs)
		{
			super(baseRequestArgs);

		}

		public String getAccountIdentifier()
		{
			return accountIdentifier;
		}

		public void setAccountIdentifier(String accountIdentifier)
		{
			this.accountIdentifier = accountIdentifier;
		}


	}
	/**
	 * Path that getUrl joins to the configured server base.
	 */
	public static final String URL = "/validateAccount";

}
