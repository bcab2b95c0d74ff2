/*
 * Posts a phone number to the server's /creditMe path as JSON and hands the parsed Response to the
 * caller's listeners. The constructor only stores the number. Each execute wraps the base request
 * arguments in CreditMeRequestArgs, adds the number, serializes the result with Gson and queues a
 * POST on RequestManager. getUrl builds the address from the configured server URL.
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

public class CreditMeRequest extends BaseRequestEx<Response> {
    public final static String CREDIT_ME_REQUEST_URL = "/creditMe";

    /**
     * Read on every execute, so a value changed before a later call is the one sent. If it is
     * null, Gson's default null handling leaves phoneNumber out of the JSON body.
     */
    String mPhoneNumber;

    public
    CreditMeRequest(
            Context context,
            Listener<Response> responseListener,
            ErrorListener errorListener,
            String phoneNumber) {

        super(context, responseListener, errorListener);
        mPhoneNumber = phoneNumber;
    }

    /**
     * Gson writes phoneNumber at the same level as the inherited base fields, because subclass and
     * superclass fields are flattened into one JSON object.
     */
    public class CreditMeRequestArgs extends BaseRequestArgs {
        private String phoneNumber;
        public CreditMeRequestArgs(BaseRequestArgs baseRequestArgs) {
            super(baseRequestArgs);
        }
        public String getPhoneNumber() {
            return phoneNumber;

        }
        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }
    }

    @Override
    public void  execute(){

        BaseRequestArgs baseRequestArgs = getBaseRequestArgs();
        // A new args object is built per call, so repeated execute calls each queue an independent
        // request carrying the current base arguments.
        CreditMeRequestArgs args = new CreditMeRequestArgs(baseRequestArgs);
        args.setPhoneNumber(mPhoneNumber);

        String requestJson = new Gson().toJson(args);

        final LoggableRequest<Response> request =
                new LoggableRequest<>(
                        getContext(),
                        getUrl(),
                        Request.Method.POST,
                        Response.class,
                        mResponseListener,
                        mErrorListener,
                        requestJson);

        // Every request of this class gets the fully qualified class name as its Volley tag, so a
        // cancel by that tag drops all of them together.
        request.setTag(this.getClass().getName());
        // With caching off, each call reaches the server and no stored reply is returned.
        request.setShouldCache(false);

        // The first timeout is 30000 ms, with Volley's default retry count and backoff. Each retry
        // raises the timeout by timeout × multiplier, so with a multiplier of 1 a retry waits
        // 60000 ms.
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
        // Configuration is read on each call, so a server URL changed at runtime applies to the
        // next request. The path already starts with a slash, so a base URL ending in one yields a
        // double slash.
        return Configuration.getInstance(mCtx).getServerUrl() + CREDIT_ME_REQUEST_URL;
    }
}
