/*
 * Starts payment of a bill on a third-party account with a chosen card. execute turns the amount
 * string into a Quantity, maps it to the account and also sets it as the total amount. It then
 * adds the currency and payment method to the shared base arguments and POSTs the result as JSON.
 * The reply or a failure arrives through the constructor's listeners.
 */
package com.teldenex.unified.data.service;

import android.content.Context;
import android.text.format.DateUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.google.gson.Gson;
import com.teldenex.umw.model.Quantity;
import com.teldenex.umw.request.BaseRequestArgs;
import com.teldenex.umw.response.CreditCardsList;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.global.Configuration;
import com.teldenex.volleyextensions.RequestManager;

import java.util.HashMap;
import java.util.Map;

public class ThirdPartyPaymentRequest extends BaseRequestEx<Response>
{


	/**
	 * Decimal amount as text, e.g. "10.5". It must parse as a double, or execute throws
	 * NumberFormatException before anything is queued.
	 */
	private String amount;
	private String currencyCode;
	private String account;
	private CreditCardsList paymentMethod;

	/**
	 * Argument order differs from field order: amount, then account, then currency code, then
	 * card.
	 */
	public ThirdPartyPaymentRequest(Context context,
			Listener<Response> responseListener,
			ErrorListener errorListener, String amount, String account, String currencyCode, CreditCardsList paymentMethod)
	{
		super(context, responseListener, errorListener);
		this.amount = amount;
		this.account = account;
		this.currencyCode = currencyCode;
		this.paymentMethod = paymentMethod;
	}

	@Override
	public void execute()
	{
		ThirdPartyPaymentRequestArgs requestArgs = new ThirdPartyPaymentRequestArgs(
				getBaseRequestArgs());

		// One amount in three forms: the text as given, the parsed double, and a whole count of
		// hundredths.
		Quantity q = new Quantity();
		q.setText(amount);
		q.setNumeric(Double.parseDouble(amount));
		// Hundredths are rounded, not truncated. For example, "10.5" gives 1050.0 and then 1050,
		// while "0.125" gives 12.5 and rounds to 13.
		q.setLongNumeric(Math.round(Double.parseDouble(amount) * 100));
		// This call also stores q as the amount, so the following setAmount sets the same object
		// again.
		requestArgs.setAccountIdentifierList(account, q);
		requestArgs.setAmount(q);
		requestArgs.setCurrencyCode(currencyCode);
		requestArgs.setPaymentMethod(paymentMethod);

		String jsonParams = new Gson().toJson(requestArgs);

		Request<Response> serviceRequest = new LoggableRequest<Response>(getContext(), getUrl(),
				Request.Method.POST, Response.class, mResponseListener, mErrorListener, jsonParams);
		serviceRequest.setTag(getClass().getName());
		serviceRequest.setShouldCache(false);
		// No retry, so the card payment reaches the server at most once.
		serviceRequest.setRetryPolicy(new DefaultRetryPolicy(30 * (int)DateUtils.SECOND_IN_MILLIS, 0, 1.0f));
		RequestManager.getInstance().addToRequestQueue(serviceRequest);
	}

	@Override
	protected String getUrl()
	{
		return Configuration.getInstance(mCtx).getServerUrl()+URL ;
	}

	public class ThirdPartyPaymentRequestArgs extends BaseRequestArgs
	{
		/**
		 * Holds one entry, the account mapped to its amount; each call to setAccountIdentifierList
		 * replaces the whole map.
		 */
		private Map<String, Quantity> accountIdentifierList;
		private Quantity amount;
		private String currencyCode;
		private CreditCardsList paymentMethod;

		public ThirdPartyPaymentRequestArgs(BaseRequestArgs baseRequestArgs)
		{
			super(baseRequestArgs);

		}

		/**
		 * Returns the quantity for the account passed to the setter, and null for any other key.
		 */
		public Quantity getAccountIdentifierList(String key)
		{
			return accountIdentifierList.get(key);
		}

		/**
		 * Builds a fresh one-entry map and sets amount to the same Quantity object, so both JSON
		 * fields hold equal values.
		 */
		public void setAccountIdentifierList(String key, Quantity value)
		{
			accountIdentifierList = new HashMap<String, Quantity>();
			amount = value;
			accountIdentifierList.put(key, value);
		}

		public Quantity getAmount()
		{
			return amount;
		}

		public void setAmount(Quantity amount)
		{
			this.amount = amount;
		}

		public String getCurrencyCode()
		{
			return currencyCode;
		}

		public void setCurrencyCode(String currencyCode)
		{
			this.currencyCode = currencyCode;
		}

		public CreditCardsList getPaymentMethod()
		{
			return paymentMethod;
		}

		public void setPaymentMethod(CreditCardsList paymentMethod)
		{
			this.paymentMethod = paymentMethod;
		}

	}
	/**
	 * Path that getUrl joins to the configured server base.
	 */
	public static final String URL = "/payThirdPartyBill/start";

}
