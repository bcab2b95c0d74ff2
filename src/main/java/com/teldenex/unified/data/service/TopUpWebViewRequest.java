/*
 * Sends a top-up request to the server as a JSON POST. execute copies the shared base arguments
 * and adds the recipient, the optional message and the amount only when they were supplied. This
 * lets one class serve both a bare call and a call for a specific recipient and amount. The reply
 * arrives through the listeners given to the constructor.
 */
package com.teldenex.unified.data.service;

import android.content.Context;
import android.text.format.DateUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.gson.Gson;
import com.teldenex.umw.model.Quantity;
import com.teldenex.umw.request.BaseRequestArgs;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.global.Configuration;
import com.teldenex.unified.utils.StringUtils;
import com.teldenex.volleyextensions.RequestManager;

public class TopUpWebViewRequest extends BaseRequestEx<Response>
{
	public static final String REQUEST_URL = "/topUp";
	/**
	 * Both stay null when the three-argument constructor is used.
	 */
	private String mRecipient, mOptionalMessage;
	private Quantity mAmount;


	/**
	 * Leaves the recipient, message and amount unset, so execute sends only the base arguments.
	 */
	public TopUpWebViewRequest(Context context, com.android.volley.Response.Listener<Response> responseListener,
							   com.android.volley.Response.ErrorListener errorListener)
	{
		super(context, responseListener, errorListener);
	}

	/**
	 * Values are copied as given and only filtered when execute runs.
	 */
	public TopUpWebViewRequest(Context context, com.android.volley.Response.Listener<Response> responseListener,
							   com.android.volley.Response.ErrorListener errorListener, String mRecipient, String mOptionalMessage, Quantity mAmount)
	{
		super(context, responseListener, errorListener);
		this.mRecipient = mRecipient;
		this.mOptionalMessage = mOptionalMessage;
		this.mAmount = mAmount;
	}

	@Override
	public void execute()
	{
		TopupVoucherArgs topupVoucherArgs = new TopupVoucherArgs(getBaseRequestArgs());
		// Skipped when StringUtils.isNullOrEmpty reports it, so an empty message is not sent.
		// Since Gson also leaves out null fields, an unset value is absent from the JSON.
		if(!StringUtils.isNullOrEmpty(mOptionalMessage))
		{
			topupVoucherArgs.setOptionalMessage(mOptionalMessage);
		}
		if(!StringUtils.isNullOrEmpty(mRecipient))
		{
			topupVoucherArgs.setRecipient(mRecipient);
		}
		// The amount has no emptiness test; any non-null Quantity is sent.
		if(this.mAmount!=null)
		{
		    topupVoucherArgs.setAmount(mAmount);
        }
		String jsonParams = new Gson().toJson(topupVoucherArgs);

		Request<Response> request = new LoggableRequest<Response>(getContext(), getUrl(), Request.Method.POST, Response.class, mResponseListener,
				mErrorListener, jsonParams);
		request.setTag(getClass().getName());
		request.setShouldCache(false);
		// Waits 30 s on the first try, then allows one retry at 60 s.
		request.setRetryPolicy(new DefaultRetryPolicy(30 * (int)DateUtils.SECOND_IN_MILLIS, 1, 1.0f));
		RequestManager.getInstance().addToRequestQueue(request);
	}

	@Override
	protected String getUrl()
	{
		return Configuration.getInstance(mCtx).getServerUrl() + REQUEST_URL;
	}

	/**
	 * Package-private inner class holding the body; its fields stay null unless execute sets them.
	 */
	class TopupVoucherArgs extends BaseRequestArgs
	{
		private String recipient, optionalMessage;
        private Quantity amount;

		public TopupVoucherArgs(BaseRequestArgs baseRequestArgs)
		{
			super(baseRequestArgs);

		}

		public String getRecipient()
		{
			return recipient;
		}

		public void setRecipient(String recipient)
		{
			this.recipient = recipient;
		}

		public String getOptionalMessage()
		{
			return optionalMessage;
		}

		public void setOptionalMessage(String optionalMessage)
		{
			this.optionalMessage = optionalMessage;
		}

        public Quantity getAmount()
        {
            return amount;
        }

        public void setAmount(Quantity amount)
        {
            this.amount = amount;
        }
	}
}
