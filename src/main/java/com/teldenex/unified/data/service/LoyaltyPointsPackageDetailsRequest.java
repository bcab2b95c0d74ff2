/*
 * Fetches details for one loyalty points package. execute wraps the common base arguments in the
 * nested args class and attaches the package given to the constructor. It then serializes them
 * with Gson and queues a non-cached POST. getUrl appends the path held in GET_MISC_CHARGES, which
 * is /getLoyaltyPointsPackageDetails, to the server base URL.
 */
package com.teldenex.unified.data.service;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.gson.Gson;
import com.teldenex.umw.model.LoyaltyPointsPackage;
import com.teldenex.umw.request.BaseRequestArgs;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.global.Configuration;
import com.teldenex.volleyextensions.RequestManager;

public class LoyaltyPointsPackageDetailsRequest extends BaseRequestEx<Response> {

	public static final String GET_MISC_CHARGES = "/getLoyaltyPointsPackageDetails";
	/**
	 * Package to look up, stored as passed; if it is null, Gson's default settings leave the field
	 * out of the JSON.
	 */
	private LoyaltyPointsPackage mPointsPackage;
	
	public LoyaltyPointsPackageDetailsRequest(final Context context, final com.android.volley.Response.Listener<Response> responseListener,
			final com.android.volley.Response.ErrorListener errorListener, final LoyaltyPointsPackage pointsPackage)
	{
		super(context, responseListener, errorListener);
		mPointsPackage = pointsPackage;
	}

	@Override
	public void execute() 
	{
		// The copy constructor seeds the shared base fields before the package is added.
		LoyaltyPointsPackageDetailsRequestArgs args = new LoyaltyPointsPackageDetailsRequestArgs(getBaseRequestArgs());
		args.setLoyaltyPointsPackage(mPointsPackage);
		Gson gson = new Gson();
		String requestJson = gson.toJson(args);
        LoggableRequest request = new LoggableRequest<>(getContext(), getUrl(), Request.Method.POST, Response.class, mResponseListener, mErrorListener, requestJson);
		request.setTag(getClass().getName());
		// Caching is off, so repeated lookups of the same package always reach the server.
		request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestManager.getInstance().addRequest(request);
	}

	@Override
	protected String getUrl() 
	{
		return Configuration.getInstance(mCtx).getServerUrl() + GET_MISC_CHARGES;
	}
	
	/**
	 * Request body: the base arguments plus a loyaltyPointsPackage field, whose name becomes the
	 * JSON key under Gson's default naming.
	 */
	public class LoyaltyPointsPackageDetailsRequestArgs extends BaseRequestArgs
	{

		private LoyaltyPointsPackage loyaltyPointsPackage;
		
		public LoyaltyPointsPackageDetailsRequestArgs(BaseRequestArgs source) {
			super(source);
		}

		public LoyaltyPointsPackage getLoyaltyPointsPackage() {
			return loyaltyPointsPackage;
		}

		public void setLoyaltyPointsPackage(LoyaltyPointsPackage loyaltyPointsPackage) {
			this.loyaltyPointsPackage = loyaltyPointsPackage;
		}
		
	}

}
