/*
 * Submits a chosen call center category. execute fills a CallCenterRequestArgs in two steps: the
 * inherited base arguments first, then the category given at construction. The filled args are
 * serialized with Gson and posted, uncached, through RequestManager to the submitCallCenterConfig
 * endpoint. The reply reaches the listeners given to the constructor.
 */
package com.teldenex.unified.data.service;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.gson.Gson;
import com.teldenex.umw.model.CallCenterCategory;
import com.teldenex.umw.request.BaseRequestArgs;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.global.Configuration;
import com.teldenex.volleyextensions.RequestManager;

public class CallCenterRequest extends BaseRequestEx<Response> {

    public static final String REQUEST_URL = "/submitCallCenterConfig";

    /**
     * Chosen by the caller and not checked for null; a default Gson leaves a null category out of
     * the JSON.
     */
    private CallCenterCategory category;

    public CallCenterRequest(Context ctx, com.android.volley.Response.Listener<Response> listener, com.android.volley.Response.ErrorListener errorListener,
                             CallCenterCategory category) {
        super(ctx, listener, errorListener);

        this.category = category;
    }

    @Override
    public void execute() {

        CallCenterRequestArgs args = new CallCenterRequestArgs();
        // The result is unused, so this overload must fill the base fields into args in place; it
        // runs before the category is set and before serialization.
        getBaseRequestArgs(args);
        args.setCallCenterCategory(category);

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
     * The body type: the base fields plus callCenterCategory, with the field name used as the JSON
     * key.
     */
    public class CallCenterRequestArgs extends BaseRequestArgs {

        private CallCenterCategory callCenterCategory;

        public CallCenterCategory getCallCenterCategory() {
            return callCenterCategory;
        }

        public void setCallCenterCategory(CallCenterCategory callCenterCategory) {
            this.callCenterCategory = callCenterCategory;
        }
    }

}
