/*
 * Posts only the base request arguments as JSON to the /getWebViews path and hands the parsed
 * generic Response to the caller's listeners. execute serializes what getBaseRequestArgs returns
 * and queues the POST on RequestManager. getUrl supplies the address from the configured server
 * URL on each call.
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

public class CustomCatalogRequest extends BaseRequestEx<Response> {

    public final static String CUSTOM_CATALOG_REQUEST_URL = "/getWebViews";

    public CustomCatalogRequest(Context context, Listener<Response> responseListener, ErrorListener errorListener) {
        super(context, responseListener, errorListener);
    }


    @Override
    protected String getUrl()
    {
        // Configuration is read per call, so a changed server URL applies to the next execute.
        return Configuration.getInstance(mCtx).getServerUrl() + CUSTOM_CATALOG_REQUEST_URL;
    }

    @Override
    public void  execute(){
        BaseRequestArgs baseRequestArgs = getBaseRequestArgs();


        // No request-specific fields exist here, so the body is just the base arguments.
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

        // The tag is the class name, shared by all requests of this type for cancellation by tag.
        request.setTag(this.getClass().getName());
        // No Volley caching, so each call goes to the server.
        request.setShouldCache(false);

        // Initial timeout of 30000 ms with Volley's default retry count and backoff.
        request.setRetryPolicy(
                new DefaultRetryPolicy(
                        30000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestManager.getInstance().add(request);
    }
}
