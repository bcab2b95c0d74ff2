/*
 * Starts payment of a bill with a chosen card by POSTing the bill and the payment method as JSON.
 * execute builds SubmitPaymentRequestArgs from the shared base arguments plus the two stored
 * objects, serializes it with Gson and queues a LoggableRequest. The outcome arrives later through
 * the listeners given to the constructor.
 */
package com.teldenex.unified.data.service;

import android.content.Context;
import android.text.format.DateUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.google.gson.Gson;
import com.teldenex.umw.model.Bill;
import com.teldenex.umw.request.BaseRequestArgs;
import com.teldenex.umw.response.CreditCardsList;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.global.Configuration;
import com.teldenex.volleyextensions.RequestManager;

public class SubmitPaymentRequest extends BaseRequestEx<Response>
{

	private CreditCardsList paymentMethod;
	private Bill bill;

	/**
	 * Both objects are kept by reference and only read when execute runs, so any change made to
	 * them before then ends up in the request body.
	 */
	public SubmitPaymentRequest(Context context,
			Listener<Response> responseListener,
			ErrorListener errorListener, CreditCardsList paymentMethod, Bill bill)
	{
		super(context, responseListener, errorListener);
		this.paymentMethod = paymentMethod;
		this.bill = bill;
	}

	@Override
	public void execute()
	{
		SubmitPaymentRequestArgs requestArgs = new SubmitPaymentRequestArgs(
				getBaseRequestArgs());
		requestArgs.setBill(bill);
		requestArgs.setPaymentMethod(paymentMethod);
		// Gson writes the nested Bill and CreditCardsList objects field by field and leaves out
		// null fields.
		String jsonParams = new Gson().toJson(requestArgs);

		Request<Response> serviceRequest = new LoggableRequest<Response>(getContext(), getUrl(),
				Request.Method.POST, Response.class, mResponseListener, mErrorListener, jsonParams);
		// The class-name tag lets all queued payment requests of this type be cancelled together.
		serviceRequest.setTag(getClass().getName());
		serviceRequest.setShouldCache(false);
		// 30 s timeout and no retry, so the card payment reaches the server at most once.
		serviceRequest.setRetryPolicy(new DefaultRetryPolicy(30 * (int)DateUtils.SECOND_IN_MILLIS, 0, 1.0f));
		RequestManager.getInstance().addToRequestQueue(serviceRequest);
	}

	@Override
	protected String getUrl()
	{
		return Configuration.getInstance(mCtx).getServerUrl()+REQUEST_URL ;
	}

	/**
	 * Body shape: the base arguments plus the bill and the card, named in the JSON as these fields
	 * are named.
	 */
	public class SubmitPaymentRequestArgs extends BaseRequestArgs
	{

		private CreditCardsList paymentMethod;
		private Bill bill;

		public SubmitPaymentRequestArgs(BaseRequestArgs baseRequestArgs)
		{
			super(baseRequestArgs);

		}

		public CreditCardsList getPaymentMethod()
		{
			return paymentMethod;
		}

		public void setPaymentMethod(CreditCardsList paymentMethod)
		{
			this.paymentMethod = paymentMethod;
		}

		public Bill getBill()
		{
			return bill;
		}

		public void setBill(Bill bill)
		{
			this.bill = bill;
		}

	}
	
	/**
	 * Path that getUrl joins to the configured server base.
	 */
	public static final String REQUEST_URL = "/payBill/start";
}
