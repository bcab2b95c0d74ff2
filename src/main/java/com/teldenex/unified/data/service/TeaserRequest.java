/*
 * Requests teaser entries for a list of keys with a JSON POST. Unlike most requests here, it
 * extends BaseRequest. Its args object is built with the no-argument constructor, so the body
 * carries teaserKeys without being filled from getBaseRequestArgs. The JSON text built by execute
 * is kept in jsonArgs.
 */
package com.teldenex.unified.data.service;

import android.content.Context;
import android.text.format.DateUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.google.gson.Gson;
import com.teldenex.umw.request.BaseRequestArgs;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.global.Configuration;
import com.teldenex.volleyextensions.BaseRequest;
import com.teldenex.volleyextensions.RequestManager;

import java.util.List;

public class TeaserRequest extends BaseRequest<Response> {

    /**
     * Holds the last JSON body built by execute; it is null until execute has run.
     */
    String jsonArgs;
    /**
     * Stored by reference and handed to the args unchanged. An empty list sends an empty array,
     * and null leaves the field out of the JSON.
     */
    private List<String> teaserKey;
    private boolean isPrepaid_post_login;
    /**
     * 30 000 ms, the timeout for the first attempt.
     */
    public static final int DEFAULT_TIMEOUT = 30 * (int) DateUtils.SECOND_IN_MILLIS;
    /**
     * 50 000 ms.
     */
    public static final int EXTENDED_TIMEOUT = 50 * (int) DateUtils.SECOND_IN_MILLIS;




    public TeaserRequest(Context context,
                     Listener<Response> responseListener,
                     ErrorListener errorListener, boolean isPrepaid_post_login, List<String> teaserKey) {
        super(context, responseListener, errorListener);
        this.teaserKey=teaserKey;
        this.isPrepaid_post_login=isPrepaid_post_login;
    }

    @Override
    public void execute() {

        // Created without base arguments, so none of the shared request arguments are copied into
        // this body.
        TeaserRequestArgs teaserRequestArgs = new TeaserRequestArgs();
        teaserRequestArgs.setTeaserKeys(teaserKey);
        jsonArgs = new Gson().toJson(teaserRequestArgs);

        Request<Response> serviceRequest = new LoggableRequest<>(getContext(), getUrl(),
                Request.Method.POST, Response.class, mResponseListener, mErrorListener, jsonArgs);
        serviceRequest.setTag(getClass().getName());
        serviceRequest.setShouldCache(false);
        // After the 30 s first try, one retry follows, with its timeout doubled to 60 s by the 1.0
        // multiplier.
        serviceRequest.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT, 1, 1.0f)); // Set Timeout of the request to 30 seconds
        RequestManager.getInstance().addToRequestQueue(serviceRequest);
    }

    private String getUrl() {
        return Configuration.getInstance(mCtx).getServerUrl() + TEASER_REQUEST_URL;
    }

    public static final String TEASER_REQUEST_URL = "/getTeasers";

    /**
     * Body shape: the inherited base fields plus teaserKeys.
     */
    public class TeaserRequestArgs extends BaseRequestArgs {

        private List<String> teaserKeys;

        public List<String> getTeaserKeys() {
            return teaserKeys;
        }

        public void setTeaserKeys(List<String> teaserKeys) {
            this.teaserKeys = teaserKeys;
        }
    }
}
