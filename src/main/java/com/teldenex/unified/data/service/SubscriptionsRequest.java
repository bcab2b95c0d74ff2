/*
 * Reuses MyAddonsRequest unchanged apart from getUrl, which points the inherited request at the
 * subscriptions endpoint on the configured server.
 */
package com.teldenex.unified.data.service;

import android.content.Context;

import com.android.volley.Response;
import com.teldenex.unified.global.Configuration;

public class SubscriptionsRequest extends MyAddonsRequest
{
	private static final String SUBSCRIPTIONS_REQUEST_URL = "/getSubscriptions";

	public SubscriptionsRequest(Context context, Response.Listener<com.teldenex.umw.response.Response> responseListener, Response.ErrorListener errorListener)
	{
		super(context, responseListener, errorListener);
	}

	/**
	 * This is the only override, so whatever the parent's execute sends now goes to this path.
	 */
	@Override
	protected String getUrl()
	{
		return Configuration.getInstance(mCtx).getServerUrl() + SUBSCRIPTIONS_REQUEST_URL;
	}
}
