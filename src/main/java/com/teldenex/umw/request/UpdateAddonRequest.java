/*
 * Sends a list of Addon objects to the server's "/updateAddons" path in one POST. The base request
 * arguments and the list go into a single UpdateAddonRequestArgs object. Gson turns that object
 * into the JSON body. The request is then queued on the shared RequestManager with the same
 * timeout and caching settings as the other requests. The listeners supplied at construction
 * receive the parsed Response or the error.
 */
package com.teldenex.umw.request;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.google.gson.Gson;
import com.teldenex.umw.model.Addon;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.data.service.BaseRequestEx;
import com.teldenex.unified.data.service.LoggableRequest;
import com.teldenex.unified.global.Configuration;
import com.teldenex.volleyextensions.RequestManager;

import java.util.List;

public class UpdateAddonRequest extends BaseRequestEx<Response> {

	public static final String UPDATE_ADDON_REQUEST_URL = "/updateAddons";
	/**
	 * Only the reference is stored, so changes made to the caller's list before execute runs are
	 * included in the body.
	 */
	private List<Addon> mAddons;

	public UpdateAddonRequest(Context context, Listener<Response> responseListener, ErrorListener errorListener,
	      List<Addon> addons) {
		super(context, responseListener, errorListener);
		this.mAddons = addons;
	}

	@Override
	public void execute() {
		UpdateAddonRequestArgs myRequestArgs = new UpdateAddonRequestArgs();
		// The subclass instance is passed in so the base fields land in the same object that then
		// receives the addons, giving one flat JSON body.
		getBaseRequestArgs(myRequestArgs);
		// The outer class can write the private field directly because the args class is an inner
		// class of this one. If the list is null, Gson leaves the "addons" key out, since it skips
		// null fields by default.
		myRequestArgs.addons = mAddons;
		Gson gson = new Gson();
		final String jsonRequest = gson.toJson(myRequestArgs);

		@SuppressWarnings("unchecked")
		LoggableRequest<Response> request = new LoggableRequest<Response>(getContext(), getUrl(), Request.Method.POST,
		      Response.class, mResponseListener, mErrorListener, jsonRequest);
		request.setTag(this.getClass().getName());
		request.setShouldCache(false);
		request.setRetryPolicy(
		      new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		RequestManager.getInstance().addRequest(request);
	}

	@Override
	protected String getUrl() {
		return Configuration.getInstance(mCtx).getServerUrl() + UPDATE_ADDON_REQUEST_URL;
	}

	/**
	 * The JSON key for the list is "addons", taken from the field name. Gson also includes the
	 * fields inherited from BaseRequestArgs.
	 */
	public class UpdateAddonRequestArgs extends BaseRequestArgs {

		private List<Addon> addons;

		public UpdateAddonRequestArgs() {
		}

		public List<Addon> getAddons() {
			return addons;
		}

		public void setAddons(List<Addon> addons) {
			this.addons = addons;
		}

	}
}
