/*
 * Asks the server for live location data by POSTing the base request arguments plus a count from
 * the constructor. execute fills a LiveTrackingRequestArgs with the base fields, sets the count,
 * serializes it with Gson, and queues a LoggableRequest aimed at getUrl. The parsed Response goes
 * to the caller's listeners.
 */
package com.teldenex.unified.data.service;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.gson.Gson;
import com.teldenex.umw.request.BaseRequestArgs;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.global.Configuration;
import com.teldenex.volleyextensions.RequestManager;

public class LiveTrackingRequest extends BaseRequestEx<Response> {

    public static final String GET_LIVE_LOCATION = "/getLocation";

    /**
     * Copied from visibleCount and sent as count. No range check is applied, so zero or negative
     * values reach the server as given.
     */
    private int mCount;

    public LiveTrackingRequest(Context context, com.android.volley.Response.Listener<Response> responseListener,
                               com.android.volley.Response.ErrorListener errorListener, int visibleCount) {
        super(context, responseListener, errorListener);
        this.mCount = visibleCount;
    }

    @Override
    public void execute() {

        LiveTrackingRequestArgs args = new LiveTrackingRequestArgs();
        getBaseRequestArgs(args);
        // The count is set after the base fields have been filled into the same args object.
        args.setCount(mCount);

        Gson gson = new Gson();
        String requestArgs = gson.toJson(args);

        LoggableRequest<Response> request = new LoggableRequest<>(getContext(), getUrl(), Request.Method.POST,
                Response.class, mResponseListener, mErrorListener, requestArgs);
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
        url += GET_LIVE_LOCATION;
        return url;
    }


    /**
     * This is an inner class. Gson writes its count next to the inherited base fields and leaves
     * out the implicit reference to the enclosing request.
     */
    public class LiveTrackingRequestArgs extends BaseRequestArgs {

        private int count;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
