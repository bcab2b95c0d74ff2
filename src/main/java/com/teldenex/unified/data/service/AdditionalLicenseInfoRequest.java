/*
 * Asks the server for the third-party notice content by POSTing only the base request args as JSON
 * to the server URL plus /cms/and-3rd-party-notice. Caching is off and the timeout is 30 seconds.
 * The reply is parsed into Response and passed to the listeners given at construction.
 */
package com.teldenex.unified.data.service;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.gson.Gson;
import com.teldenex.umw.request.BaseRequestArgs;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.global.Configuration;

public class AdditionalLicenseInfoRequest extends BaseRequestEx<Response>
{
    public final static String ADDITIONAL_LICENSE_REQUEST_URL = "/cms/and-3rd-party-notice";

    public AdditionalLicenseInfoRequest(Context ctx, com.android.volley.Response.Listener<Response> responseListener, com.android.volley.Response.ErrorListener errorListener)
    {
        super(ctx, responseListener, errorListener);
    }

    @Override
    public void execute() {
        // No extra fields are added, so the body is exactly the base request args.
        BaseRequestArgs argument = getBaseRequestArgs();

        Gson gson = new Gson();
        String jsonData = gson.toJson(argument);

        LoggableRequest<Response> jsonReq = new LoggableRequest<Response>(getContext(), getUrl(), Request.Method.POST,
                Response.class, mResponseListener, mErrorListener, jsonData);
        jsonReq.setTag(this.getClass().getName());
        jsonReq.setShouldCache(false);
        // 30000 ms initial timeout, with Volley's default retry count and backoff multiplier.
        jsonReq.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        com.teldenex.volleyextensions.RequestManager.getInstance().addToRequestQueue(jsonReq);
    }

    @Override
    protected String getUrl()
    {
        return Configuration.getInstance(mCtx).getServerUrl() + ADDITIONAL_LICENSE_REQUEST_URL;
    }
}
