/*
 * Sends the session's base arguments as a JSON POST to the available-plans endpoint and delivers a
 * GetAvailablePlansResponse to the given listeners. This class declares no timeout of its own, so
 * execute uses the DEFAULT_TIMEOUT inherited from BaseRequestEx.
 */
package com.teldenex.unified.data.service;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.teldenex.umw.request.BaseRequestArgs;
import com.teldenex.umw.response.GetAvailablePlansResponse;
import com.teldenex.unified.global.Configuration;
import com.teldenex.volleyextensions.RequestManager;

public class AvailablePlansRequest extends BaseRequestEx<GetAvailablePlansResponse> {

    public static final String REQUEST_URL = "/getAvailablePlans";


    public AvailablePlansRequest(Context ctx, Response.Listener<GetAvailablePlansResponse> respListener, Response.ErrorListener errListener) {
        super(ctx, respListener, errListener);
    }

    @Override
    public void execute() {
        BaseRequestArgs baseRequestArgs = getBaseRequestArgs();
        String params = new Gson().toJson(baseRequestArgs);
        LoggableRequest request = new LoggableRequest(getContext(), getUrl(),
                Request.Method.POST, GetAvailablePlansResponse.class, mResponseListener, mErrorListener, params);
        // The class name serves as the tag, so every request of this type shares one tag in the
        // queue.
        request.setTag(getClass().getName());
        // Caching is off, so each call reaches the server instead of reusing an earlier reply.
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(
                DEFAULT_TIMEOUT,
                1,
                1.0F));
        RequestManager.getInstance().addRequest(request);
    }

    @Override
    protected String getUrl() {
        return Configuration.getInstance(mCtx).getServerUrl() + REQUEST_URL;
    }

}
