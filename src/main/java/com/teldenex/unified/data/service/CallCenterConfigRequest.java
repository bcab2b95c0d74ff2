/*
 * Fetches the call center configuration. It posts only the inherited base arguments, serialized
 * with Gson, to the getCallCenterConfig endpoint under the configured server URL. execute wraps
 * the body in an uncached LoggableRequest with a 30 second first timeout and queues it on
 * RequestManager. The parsed Response goes to the constructor's listeners.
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

public class CallCenterConfigRequest extends BaseRequestEx<Response> {

    public static final String REQUEST_URL = "/getCallCenterConfig";

    public CallCenterConfigRequest(Context ctx, com.android.volley.Response.Listener<Response> listener, com.android.volley.Response.ErrorListener errorListener) {
        super(ctx, listener, errorListener);

    }


    @Override
    public void execute() {

        // There are no request-specific fields, so the body is exactly the base arguments.
        BaseRequestArgs baseRequestArgs = getBaseRequestArgs();

        Gson g = new Gson();
        String body = g.toJson(baseRequestArgs);

        LoggableRequest request = new LoggableRequest<>(getContext(), getUrl(), Request.Method.POST,
                Response.class, mResponseListener, mErrorListener, body);

        request.setTag(this.getClass().getName());

        request.setShouldCache(false);

        // With Volley's default single retry and multiplier of 1, a timed-out first attempt of
        // 30000 ms is retried once with 60000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestManager.getInstance().add(request);

    }

    @Override
    protected String getUrl() {
        return Configuration.getInstance(mCtx).getServerUrl() + REQUEST_URL;

    }

}
