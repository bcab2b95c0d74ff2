/*
 * Posts the session's base arguments, built by the base class, to the add-ons endpoint and hands
 * the reply to the listeners given at construction. execute serializes those arguments to JSON and
 * wraps them in an uncached POST with one retry. It then queues the request through the shared
 * RequestManager. getUrl joins the configured server address with the endpoint path.
 */
package com.teldenex.unified.data.service;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.gson.Gson;
import com.teldenex.umw.model.Line;
import com.teldenex.umw.request.BaseRequestArgs;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.global.Configuration;
import com.teldenex.volleyextensions.RequestManager;

public class AvailableAddonsRequest extends BaseRequestEx<Response> {

    /**
     * Hides the inherited constant, which has the same value; execute here reads this class's
     * copy.
     */
    public static final int DEFAULT_TIMEOUT = 30000;
    public static final int EXTENDED_TIMEOUT = 50000;
    public static final String MY_ADDONS_REQUEST_URL = "/getAvailableAddons";

    private Line line;

    public AvailableAddonsRequest(Context ctx, com.android.volley.Response.Listener<Response> respListener, com.android.volley.Response.ErrorListener errListener) {
        super(ctx, respListener, errListener);
    }

    @Override
    public void execute() {
        BaseRequestArgs baseRequestArgs = getBaseRequestArgs();
        String params = new Gson().toJson(baseRequestArgs);

        LoggableRequest request = new LoggableRequest(getContext(), getUrl(),
                Request.Method.POST, Response.class, mResponseListener, mErrorListener, params);
        request.setTag(getClass().getName());
        request.setShouldCache(false);
        // With one retry and a backoff of 1.0, Volley's DefaultRetryPolicy lets the first attempt
        // wait 30000 ms and, after a timeout, the retry wait 60000 ms (30000 + 30000 × 1.0).
        request.setRetryPolicy(new DefaultRetryPolicy(
                DEFAULT_TIMEOUT,
                1,
                1.0F));
        RequestManager.getInstance().addRequest(request);
    }

    @Override
    protected String getUrl() {
        return Configuration.getInstance(mCtx).getServerUrl() + MY_ADDONS_REQUEST_URL;
    }

    public class AvailableAddonsRequestArgs extends BaseRequestArgs {
        private Line line;

        public Line getLine() {
            return line;
        }

        public void setLine(Line line) {
            this.line = line;
        }
    }

}
