/*
 * Fetches the configuration for top-ups against a bill. execute() sends only the base arguments
 * from getBaseRequestArgs() as a Gson JSON POST to the server URL from Configuration plus the
 * endpoint path. The response listener receives a TopupBillResponse.
 */
package com.teldenex.unified.data.service;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.teldenex.umw.request.BaseRequestArgs;
import com.teldenex.umw.response.TopupBillResponse;
import com.teldenex.unified.global.Configuration;
import com.teldenex.volleyextensions.RequestManager;

public class TopupForBillRequest extends BaseRequestEx<TopupBillResponse> {

    private static final String REQUEST_URL = "/topUp/getTopUpsAgainstBillConfig";

    public TopupForBillRequest(Context context, Response.Listener<TopupBillResponse> responseListener, Response.ErrorListener errorListener) {
        super(context, responseListener, errorListener);

    }

    @Override
    public void execute() {
        BaseRequestArgs baseRequestArgs = getBaseRequestArgs();

        Gson gson = new Gson();
        // No request-specific fields are added, so the body is exactly the serialized base
        // arguments.
        String requestBody = gson.toJson(baseRequestArgs);

        LoggableRequest<TopupBillResponse> request = new LoggableRequest<TopupBillResponse>(getContext(), getUrl(),
                Method.POST, TopupBillResponse.class,
                mResponseListener, mErrorListener,
                requestBody);

        request.setTag(this.getClass().getName());
        request.setShouldCache(false);
        // Each attempt has a 30-second timeout, with Volley's default retry count and backoff.
        // Caching is disabled, so each call fetches the configuration again.
        request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestManager.getInstance().addRequest(request);
    }

    @Override
    protected String getUrl() {
        return Configuration.getInstance(mCtx).getServerUrl() + REQUEST_URL;
    }
}
