/*
 * Posts the base request arguments as JSON to the /changePlan path and hands the parsed generic
 * Response to the caller's listeners. execute adds no plan identifier, so the body holds only what
 * getBaseRequestArgs returns. The request is queued on RequestManager with a DEFAULT_TIMEOUT retry
 * policy, and getUrl joins the path to the configured server URL.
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

public class CustomChangePlanRequest extends BaseRequestEx<Response> {

    public final static String CUSTOM_CHANGE_PLAN_REQUEST_URL = "/changePlan";
    /**
     * Initial timeout in milliseconds passed to Volley in execute. EXTENDED_TIMEOUT holds a longer
     * 50000 ms value next to it.
     */
    public static final int DEFAULT_TIMEOUT = 30000;
    public static final int EXTENDED_TIMEOUT = 50000;

    public CustomChangePlanRequest(Context context, Listener<Response> responseListener, ErrorListener errorListener) {
        super(context, responseListener, errorListener);
    }

    @Override
    protected String getUrl()
    {
        return Configuration.getInstance(mCtx).getServerUrl() + CUSTOM_CHANGE_PLAN_REQUEST_URL;
    }

    @Override
    public void  execute(){
        BaseRequestArgs baseRequestArgs = getBaseRequestArgs();

        // Only the base fields are serialized; any plan choice must already be part of those
        // arguments.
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

        // The class-name tag lets all change-plan requests be cancelled together by tag.
        request.setTag(this.getClass().getName());
        // Caching is off, so a plan change is never answered from a stored reply.
        request.setShouldCache(false);

        // 30000 ms first timeout with Volley's default retries; each retry adds timeout × backoff
        // multiplier to the wait.
        request.setRetryPolicy(
                new DefaultRetryPolicy(
                        DEFAULT_TIMEOUT,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestManager.getInstance().add(request);
    }
}
