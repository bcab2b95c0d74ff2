/*
 * Requests a change of plan. The plan code given at construction is wrapped in a KeyValuePair
 * named planSelector inside ChangePlanArgs, next to the copied inherited base arguments. execute
 * serializes the args with Gson and posts them, uncached, to the changePlan endpoint through
 * RequestManager. Replies go to the constructor's listeners.
 */
package com.teldenex.unified.data.service;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.gson.Gson;
import com.teldenex.umw.model.KeyValuePair;
import com.teldenex.umw.request.BaseRequestArgs;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.global.Configuration;
import com.teldenex.volleyextensions.RequestManager;

public class ChangePlanRequest extends BaseRequestEx<Response> {

    public static final String REQUEST_URL = "/changePlan";
    /**
     * Read only when ChangePlanArgs is built inside execute, not at construction.
     */
    private String mPlanCode;

    public ChangePlanRequest(Context ctx, com.android.volley.Response.Listener<Response> listener,
                             com.android.volley.Response.ErrorListener errorListener, String planCode) {
        super(ctx, listener, errorListener);

        mPlanCode = planCode;
    }


    @Override
    public void execute() {

        // The plan code needs no setter call, because the args constructor reads it from this
        // request.
        ChangePlanArgs args = new ChangePlanArgs(getBaseRequestArgs());

        Gson g = new Gson();
        String body = g.toJson(args);

        LoggableRequest request = new LoggableRequest<>(getContext(), getUrl(), Request.Method.POST,
                Response.class, mResponseListener, mErrorListener, body);

        request.setTag(this.getClass().getName());
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestManager.getInstance().add(request);
    }

    @Override
    protected String getUrl() {
        return Configuration.getInstance(mCtx).getServerUrl() + REQUEST_URL;
    }

    /**
     * Non-static so its constructor can reach mPlanCode in the enclosing request. Gson writes
     * planSelector as an object whose key is the plan code.
     */
    class ChangePlanArgs extends BaseRequestArgs {
        private KeyValuePair planSelector;

        public ChangePlanArgs(BaseRequestArgs args) {
            super(args);

            // A new selector is made for every args object, and only its key is set.
            planSelector = new KeyValuePair();
            planSelector.key = mPlanCode;
        }
    }
}
