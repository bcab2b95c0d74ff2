/*
 * POSTs only the shared base arguments as JSON to the configured server URL plus
 * /getRechargeCredit. The parsed Response goes to the listeners given to the constructor.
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

public class GetRechargeCreditRequest extends BaseRequestEx<Response> {

    public GetRechargeCreditRequest(Context context, com.android.volley.Response.Listener<Response> listener,
                                          com.android.volley.Response.ErrorListener errorListener)
    {
        super(context, listener, errorListener);
    }

    @Override
    public void execute() {
        // The body is the inherited base arguments with no added fields.
        BaseRequestArgs baseRequestArgs = getBaseRequestArgs();
        Gson gson = new Gson();
        String postBody = gson.toJson(baseRequestArgs);

        LoggableRequest<Response> request = new LoggableRequest<Response>(this.getContext(), this.getUrl(), Request.Method.POST, Response.class, mResponseListener, mErrorListener, postBody);
        // The class-name tag lets requests of this kind be matched in the queue, for example for
        // cancelling.
        request.setTag(this.getClass().getName());
        request.setShouldCache(false);

        int socketTimeout = 30000; // 30 seconds
        // Default retry count: Volley may resend after a 30-second timeout, with backoff
        // lengthening each wait.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    private static final String REQUEST_URL = "/getRechargeCredit";
    @Override
    protected String getUrl(){
        // Plain concatenation; the constant already starts with a slash.
        return Configuration.getInstance(mCtx).getServerUrl() + REQUEST_URL;
    }
}
