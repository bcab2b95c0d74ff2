/*
 * POSTs only the shared base arguments as JSON to the configured server URL plus
 * /supportTicket/getSupportTickets. The reply is parsed as MyTicketResponse for the constructor's
 * listeners.
 */
package com.teldenex.umw.request;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.google.gson.Gson;
import com.teldenex.umw.response.MyTicketResponse;
import com.teldenex.unified.data.service.BaseRequestEx;
import com.teldenex.unified.data.service.LoggableRequest;
import com.teldenex.unified.global.Configuration;
import com.teldenex.volleyextensions.RequestManager;

public class MyTicketRequest extends BaseRequestEx<MyTicketResponse> {

    public MyTicketRequest(Context context, Response.Listener<MyTicketResponse> listener,
                           Response.ErrorListener errorListener)
    {
        super(context, listener, errorListener);
    }

    @Override
    public void execute() {
        // Nothing beyond the inherited base arguments goes into the body.
        BaseRequestArgs baseRequestArgs = getBaseRequestArgs();
        Gson gson = new Gson();
        String postBody = gson.toJson(baseRequestArgs);

        LoggableRequest<MyTicketResponse> request = new LoggableRequest<MyTicketResponse>(this.getContext(), this.getUrl(), Request.Method.POST, MyTicketResponse.class, mResponseListener, mErrorListener, postBody);
        request.setTag(this.getClass().getName());
        // Response caching is off, so every execute reaches the server.
        request.setShouldCache(false);

        int socketTimeout = 30000; // 30 seconds
        // Default retries, so a timed-out POST can be sent again with lengthening waits.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * Public constant that getUrl appends directly to the server URL, so it keeps its leading
     * slash.
     */
    public static final String TICKET_DATA_URL = "/supportTicket/getSupportTickets";

    @Override
    protected String getUrl(){
        return Configuration.getInstance(mCtx).getServerUrl() + TICKET_DATA_URL;
    }
}
