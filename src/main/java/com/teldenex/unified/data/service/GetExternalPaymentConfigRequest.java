/*
 * Requests external payment configuration by POSTing the base request arguments as JSON to the
 * server. The reply is parsed into ExternalPaymentConfigResponse and passed to the caller's
 * listener. execute builds the body, aims a LoggableRequest at getUrl, and queues it through the
 * shared RequestManager.
 */
package com.teldenex.unified.data.service;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.teldenex.umw.request.BaseRequestArgs;
import com.teldenex.umw.response.ExternalPaymentConfigResponse;
import com.teldenex.unified.global.Configuration;
import com.teldenex.volleyextensions.RequestManager;

public class GetExternalPaymentConfigRequest extends BaseRequestEx<ExternalPaymentConfigResponse> {

    private static final String REQUEST_URL = "/getExternalPaymentConfig";

    public GetExternalPaymentConfigRequest(Context context,
                                           Response.Listener<ExternalPaymentConfigResponse> responseListener,
                                           Response.ErrorListener errorListener) {
        super(context, responseListener, errorListener);
    }

    @Override
    public void execute() {
        BaseRequestArgs args = getBaseRequestArgs();

        Gson gson = new Gson();
        String requestArgs = gson.toJson(args);

        // The class literal tells LoggableRequest which type to parse the reply into. It must
        // match the listener's type parameter, or the listener receives an object of the wrong
        // type.
        LoggableRequest<ExternalPaymentConfigResponse> request = new LoggableRequest<>(getContext(),
                getUrl(), Request.Method.POST, ExternalPaymentConfigResponse.class,
                mResponseListener, mErrorListener, requestArgs);

        request.setTag(getClass().getName());
        request.setShouldCache(false);
        // Caching is off, and one retry is allowed after a 30000 ms timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(30000,
                1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestManager.getInstance().addToRequestQueue(request);
    }

    @Override
    protected String getUrl() {
        Configuration config = Configuration.getInstance(mCtx);
        String url = config.getServerUrl();
        url += REQUEST_URL;
        return url;
    }
}
