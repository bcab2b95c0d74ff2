/*
 * Holds one Volley request queue for the whole process, built from the application context. init
 * must run before getInstance, which returns null until then, and a later init call keeps the
 * first queue. add, addRequest and addToRequestQueue all queue a request the same way.
 */
package com.teldenex.volleyextensions;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app-wide Volley queue. init(context) creates it once, from the application.
 */
public class RequestManager {

    private static RequestManager instance;

    private final RequestQueue mRequestQueue;

    private RequestManager(Context context) {
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new RequestManager(context);
        }
    }

    public static RequestManager getInstance() {
        return instance;
    }

    public <T> Request<T> add(Request<T> request) {
        return mRequestQueue.add(request);
    }

    public <T> Request<T> addRequest(Request<T> request) {
        return add(request);
    }

    public <T> Request<T> addToRequestQueue(Request<T> request) {
        return add(request);
    }
}
