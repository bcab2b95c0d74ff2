package com.teldenex.volleyextensions;

import android.content.Context;

import com.android.volley.Response;

/**
 * A service call: keeps the context and the caller's listeners; execute() builds the Volley request
 * and hands it to the RequestManager.
 */
public abstract class BaseRequest<T> {

    /**
     * Kept so that execute() can build the Volley request long after construction.
     */
    protected Context mCtx;
    protected Response.Listener<T> mResponseListener;
    protected Response.ErrorListener mErrorListener;

    /**
     * Listeners are stored as given; nothing here checks them for null.
     */
    public BaseRequest(Context ctx, Response.Listener<T> responseListener, Response.ErrorListener errorListener) {
        mCtx = ctx;
        mResponseListener = responseListener;
        mErrorListener = errorListener;
    }

    public Context getContext() {
        return mCtx;
    }

    /**
     * Each call builds and queues a new request, so calling it twice sends two.
     */
    public abstract void execute();
}
