/*
 * Asks the server to unregister the user from the loyalty club. The body is only the common base
 * arguments from getBaseRequestArgs, serialized by Gson. They are queued as a non-cached POST to
 * the server base URL plus /unregisterLoyaltyClub, and the result reaches the listeners passed to
 * the constructor.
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

public class LoyaltyClubUnregisterRequest extends BaseRequestEx<Response> {
	public static final String REQUEST_URL = "/unregisterLoyaltyClub";

    public LoyaltyClubUnregisterRequest(final Context context, final com.android.volley.Response.Listener<Response> responseListener, final com.android.volley.Response.ErrorListener errorListener) {
        super(context, responseListener, errorListener);
    }

    @Override
    public void execute() {
        BaseRequestArgs args = getBaseRequestArgs();
        Gson gson = new Gson();
        String requestJson = gson.toJson(args);
        LoggableRequest request = new LoggableRequest<Response>(getContext(), getUrl(), Request.Method.POST, Response.class, mResponseListener, mErrorListener, requestJson);
		// Tagging with the class name lets queued requests of this type be matched by tag.
		request.setTag(getClass().getName());
		request.setShouldCache(false);
        // 30000 ms initial timeout, with Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestManager.getInstance().addRequest(request);
    }

    @Override
    protected String getUrl() {
        return Configuration.getInstance(mCtx).getServerUrl() + REQUEST_URL;
    }

}
