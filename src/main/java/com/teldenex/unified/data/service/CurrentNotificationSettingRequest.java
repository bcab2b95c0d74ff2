/*
 * Posts only the base request arguments as JSON to the /getNotificationSettings path and delivers
 * the parsed generic Response to the caller's listeners. Nothing identifies a particular setting:
 * execute serializes whatever getBaseRequestArgs returns and queues the POST on RequestManager,
 * and getUrl joins that path to the configured server URL.
 */
package com.teldenex.unified.data.service;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.google.gson.Gson;
import com.teldenex.umw.request.BaseRequestArgs;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.global.Configuration;
import com.teldenex.volleyextensions.RequestManager;

public class CurrentNotificationSettingRequest extends BaseRequestEx<Response> {
    public final static String GET_NOTIFICATION_SETTINGS = "/getNotificationSettings";
    public CurrentNotificationSettingRequest(Context context,
                                             Listener<Response> responseListener,
                                             ErrorListener errorListener) {
        super(context, responseListener, errorListener);
    }


    @Override
    public void  execute(){
        BaseRequestArgs baseRequestArgs = getBaseRequestArgs();
        // The body holds only the base fields, because there are no request-specific arguments to
        // add.
        String requestJson = new Gson().toJson(baseRequestArgs);

        final LoggableRequest<Response> request =
                new LoggableRequest<>(
                        getContext(),
                        getUrl(),
                        Request.Method.POST,
                        Response.class,
                        mResponseListener,
                        mErrorListener,
                        requestJson);

        // The class-name tag groups all requests of this type for Volley's cancel-by-tag.
        request.setTag(this.getClass().getName());
        // No cache, so each call fetches the settings from the server.
        request.setShouldCache(false);

        // Timeout of 30000 ms, using Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(
                new DefaultRetryPolicy(
                        30000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestManager.getInstance().add(request);
    }

    @Override
    protected String getUrl()
    {
        // Resolved per call from Configuration, so the server URL in effect when execute runs is
        // the one used.
        return Configuration.getInstance(mCtx).getServerUrl() + GET_NOTIFICATION_SETTINGS;
    }
}
