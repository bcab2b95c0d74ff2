/*
 * Sends a POST to the server's device path whose JSON body holds only the base request arguments,
 * and hands the parsed Response to the caller's listeners. execute serializes getBaseRequestArgs
 * with Gson, wraps the body in a LoggableRequest aimed at getUrl, and queues it on the shared
 * RequestManager.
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

public class DeviceHelpRequest extends BaseRequestEx<Response> {
    public static final String DEVICE_HELP_REQUEST_URL = "/device";

    public DeviceHelpRequest(Context context, com.android.volley.Response.Listener<Response> responseListener,
                           com.android.volley.Response.ErrorListener errorListener) {
        super(context, responseListener, errorListener);
    }

    @Override
    public void execute() {
        BaseRequestArgs args = getBaseRequestArgs();

        Gson gson = new Gson();
        String requestArgs = gson.toJson(args);
        LoggableRequest<Response> request = new LoggableRequest<Response>(getContext(), getUrl(), Request.Method.POST,
                Response.class, mResponseListener, mErrorListener, requestArgs);
        request.setTag(getClass().getName());
        request.setShouldCache(false);
        // Caching is off, so every call reaches the server. The first attempt waits 30000 ms, and
        // one retry is allowed.
        request.setRetryPolicy(new DefaultRetryPolicy(30000,
                1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestManager.getInstance().addToRequestQueue(request);
    }

    @Override
    protected String getUrl() {
        Configuration config = Configuration.getInstance(mCtx);
        String url = config.getServerUrl();
        // The path is appended directly, so a configured base that ends in '/' would produce a URL
        // containing '//'.
        url += DEVICE_HELP_REQUEST_URL;
        return url;
    }
}
