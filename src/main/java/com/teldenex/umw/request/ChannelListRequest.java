/*
 * POSTs only the shared base arguments as JSON to the configured server URL plus /channelLineup,
 * parses the reply as Response and hands it to the listeners given to the constructor.
 */
package com.teldenex.umw.request;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.google.gson.Gson;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.data.service.BaseRequestEx;
import com.teldenex.unified.data.service.LoggableRequest;
import com.teldenex.unified.global.Configuration;
import com.teldenex.volleyextensions.RequestManager;

public class ChannelListRequest extends BaseRequestEx<Response> {

    public ChannelListRequest(Context context, com.android.volley.Response.Listener<Response> listener,
                           com.android.volley.Response.ErrorListener errorListener)
    {
        super(context, listener, errorListener);
    }

    @Override
    public void execute() {
        BaseRequestArgs baseRequestArgs = getBaseRequestArgs();
        Gson gson = new Gson();
        String postBody = gson.toJson(baseRequestArgs);

        LoggableRequest<Response> request = new LoggableRequest<Response>(this.getContext(), this.getUrl(), Request.Method.POST, Response.class, mResponseListener, mErrorListener, postBody);
        // The class name as tag groups these requests in the queue so they can be matched, for
        // example by cancelAll.
        request.setTag(this.getClass().getName());
        request.setShouldCache(false);

        int socketTimeout = 30000; // 30 seconds
        // With DEFAULT_MAX_RETRIES, Volley may send this POST again after a timeout, each wait
        // growing by the backoff multiplier. This differs from the card payment, which allows no
        // retry.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    public static final String CHANNEL_LIST_REQUEST_URL = "/channelLineup";

    @Override
    protected String getUrl(){
        return Configuration.getInstance(mCtx).getServerUrl() + CHANNEL_LIST_REQUEST_URL;
    }
}
