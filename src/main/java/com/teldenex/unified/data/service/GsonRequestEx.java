/*
 * Applies JSON Accept and Content-Type headers, no caching, and a 30000 ms timeout with one retry.
 * Both constructors delegate to GsonRequest and then apply these defaults, so settings changed
 * afterwards by the caller take precedence.
 */
package com.teldenex.unified.data.service;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.teldenex.volleyextensions.GsonRequest;

/**
 * Sets the default headers and common http defaults for all -Ex requests
 */
public class GsonRequestEx<T> extends GsonRequest {

    public GsonRequestEx(Context ctx, String url, int type, Class<?> dataClass, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(ctx, url, type, dataClass, listener, errorListener);
        setDefaultHeaders();
        setDefaultRequestSettings();
    }

    /**
     * Same as the first constructor, but it also forwards requestArgs to GsonRequest.
     */
    public GsonRequestEx (Context ctx, String url, int type, Class<?> cls, Response.Listener<T> listener, Response.ErrorListener errorListener, String requestArgs) {
        super(ctx, url, type, cls, listener, errorListener, requestArgs);
        setDefaultHeaders();
        setDefaultRequestSettings();
    }

    /**
     * This method is public and called from the constructor. A subclass override therefore runs
     * before that subclass's own fields are initialized.
     */
    public void setDefaultHeaders() {
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/json");
    }

    /**
     * Like setDefaultHeaders, this runs during construction. A caller that needs a different retry
     * policy must set it after the object is built.
     */
    public void setDefaultRequestSettings() {
        setShouldCache(false);
        setRetryPolicy(new DefaultRetryPolicy(30000,
                1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }
}
