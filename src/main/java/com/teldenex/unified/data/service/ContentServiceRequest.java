/*
 * Fetches service settings. It posts the inherited base arguments as JSON to the
 * getServiceSettings path under the configured server URL. Unlike the other requests, this one is
 * typed to ServiceSettingResponse. That class is passed to the LoggableRequest for parsing, so the
 * listener given to the constructor must accept that type. The request is uncached and queued on
 * RequestManager.
 */
package com.teldenex.unified.data.service;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.teldenex.umw.request.BaseRequestArgs;
import com.teldenex.umw.response.ServiceSettingResponse;
import com.teldenex.unified.global.Configuration;
import com.teldenex.volleyextensions.RequestManager;

public class ContentServiceRequest extends BaseRequestEx<ServiceSettingResponse> {

    public final static String CONTENT_SERVICE_REQUEST = "/vftr/getServiceSettings";

    public ContentServiceRequest(Context ctx, Response.Listener<ServiceSettingResponse> listener, Response.ErrorListener errorListener) {
        super(ctx, listener, errorListener);
    }



    @Override
    public void execute() {

        BaseRequestArgs baseRequestArgs = getBaseRequestArgs();

        Gson g = new Gson();
        String body = g.toJson(baseRequestArgs);

        // ServiceSettingResponse.class has to match the type parameter of mResponseListener,
        // because the parsed reply is handed to that listener.
        LoggableRequest request = new LoggableRequest<>(getContext(), getUrl(), Request.Method.POST,
                ServiceSettingResponse.class, mResponseListener, mErrorListener, body);

        request.setTag(this.getClass().getName());

        request.setShouldCache(false);

        // With Volley's default single retry and multiplier of 1, the waits are 30000 ms, then
        // 60000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestManager.getInstance().add(request);

    }


    @Override
    protected String getUrl() {
        return Configuration.getInstance(mCtx).getServerUrl() + CONTENT_SERVICE_REQUEST;
    }
}
