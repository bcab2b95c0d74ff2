/*
 * Looks up stores near a point. The constructor keeps the latitude and longitude, and execute
 * copies them into StoreLocationsRequestArgs over the base arguments. It then serialises them with
 * Gson and posts to the store locations path through RequestManager. The reply is handed to the
 * listener as a plain Response.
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

/**
 * Fetches the stores near the given position; the reply carries storeLocations.
 */
public class StoreLocationsRequest extends BaseRequestEx<Response> {

    public static final String STORE_LOCATIONS_REQUEST_URL = "/getStoreLocations";

    /**
     * Degrees as doubles. Nothing here checks the values, so passing 0 for both sends a request
     * for the point 0,0.
     */
    private double mLatitude;
    private double mLongitude;

    public StoreLocationsRequest(Context ctx, com.android.volley.Response.Listener<Response> responseListener,
                                 com.android.volley.Response.ErrorListener errorListener, double latitude, double longitude) {
        super(ctx, responseListener, errorListener);
        mLatitude = latitude;
        mLongitude = longitude;
    }

    @Override
    public void execute() {
        StoreLocationsRequestArgs args = new StoreLocationsRequestArgs(getBaseRequestArgs());
        args.setLatitude(mLatitude);
        args.setLongitude(mLongitude);
        // Gson writes both doubles as JSON numbers, for example 51.5 and -0.12.
        String body = new Gson().toJson(args);

        LoggableRequest<Response> request = new LoggableRequest<>(getContext(), getUrl(), Request.Method.POST,
                Response.class, mResponseListener, mErrorListener, body);
        request.setTag(getClass().getName());
        request.setShouldCache(false);
        // Timeout from the base class, one default retry, backoff multiplier 1.
        request.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestManager.getInstance().addRequest(request);
    }

    @Override
    protected String getUrl() {
        return Configuration.getInstance(mCtx).getServerUrl() + STORE_LOCATIONS_REQUEST_URL;
    }

    /**
     * Body type for the lookup: the base fields plus the two coordinates.
     */
    class StoreLocationsRequestArgs extends BaseRequestArgs {

        private double latitude;
        private double longitude;

        StoreLocationsRequestArgs(BaseRequestArgs source) {
            super(source);
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }
    }
}
