/*
 * Fetches the network complaints configuration. Unlike the requests that parse into Response, the
 * reply here is parsed into NetworkComplaintsResponse, so the listener receives that type. The
 * body is the base arguments only, sent as a non-cached POST to the server base URL plus
 * /vftr/getNetworkComplaintsConfig.
 */
package com.teldenex.unified.data.service;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.teldenex.umw.request.BaseRequestArgs;
import com.teldenex.umw.response.NetworkComplaintsResponse;
import com.teldenex.unified.global.Configuration;
import com.teldenex.volleyextensions.RequestManager;

/**
 * The type parameter fixes the listener's reply type and must agree with the class handed to the
 * request in execute.
 */
public class NetworkComplaintsRequest extends BaseRequestEx<NetworkComplaintsResponse> {

    public static final String NETWORK_COMPLAINT_URL = "/vftr/getNetworkComplaintsConfig";

    /**
     * Constructor
     *
     * @param context
     * @param responseListener
     * @param errorListener
     */
    public NetworkComplaintsRequest(final Context context, final Response.Listener<NetworkComplaintsResponse> responseListener, final Response.ErrorListener errorListener) {
        super(context, responseListener, errorListener);
    }

    @Override
    public void execute() {
        BaseRequestArgs args = getBaseRequestArgs();
        Gson gson = new Gson();
        String requestJson = gson.toJson(args);
        // NetworkComplaintsResponse.class tells the request which type to parse the reply into for
        // the listener.
        LoggableRequest request = new LoggableRequest<NetworkComplaintsResponse>(getContext(), getUrl(), Request.Method.POST, NetworkComplaintsResponse.class, mResponseListener, mErrorListener, requestJson);
        request.setTag(getClass().getName());
        request.setShouldCache(false);
        // 30000 ms initial timeout, with Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestManager.getInstance().addRequest(request);
    }

    @Override
    protected String getUrl() {
        return Configuration.getInstance(mCtx).getServerUrl() + NETWORK_COMPLAINT_URL;
    }

}
