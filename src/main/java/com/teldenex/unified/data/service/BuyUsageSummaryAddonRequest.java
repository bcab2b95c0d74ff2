/*
 * Posts a repurchase of an addon together with an AllowanceUsage. execute copies the inherited
 * base arguments into a private args type through its copying constructor and sets the two values
 * stored at construction. It serializes the result with Gson and queues an uncached POST on
 * RequestManager. The parsed Response is delivered to the listeners passed in.
 */
package com.teldenex.unified.data.service;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.gson.Gson;
import com.teldenex.umw.model.Addon;
import com.teldenex.umw.model.AllowanceUsage;
import com.teldenex.umw.request.BaseRequestArgs;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.global.Configuration;
import com.teldenex.volleyextensions.RequestManager;

public class BuyUsageSummaryAddonRequest extends BaseRequestEx<Response> {

    public static final String URL = "/buyUsageSummaryAddon";
    public static final int DEFAULT_TIMEOUT = 30 * 1000; // Default timeout in milliseconds
    public static final int EXTENDED_TIMEOUT = 50 * 1000; // Extended timeout in milliseconds

    /**
     * Both are fixed at construction and sent unchanged; neither is checked for null, and a
     * default Gson omits a null one from the body.
     */
    private final Addon mSelectedAddon;
    private final AllowanceUsage mAllowanceUsage;

    public BuyUsageSummaryAddonRequest(Context ctx, com.android.volley.Response.Listener<Response> listener, com.android.volley.Response.ErrorListener errorListener, Addon mSelectedAddon, AllowanceUsage mAllowanceUsage) {
        super(ctx, listener, errorListener);
        this.mSelectedAddon = mSelectedAddon;
        this.mAllowanceUsage = mAllowanceUsage;
    }

    @Override
    public void execute() {
        BaseRequestArgs baseRequestArgs = getBaseRequestArgs();
        // The base arguments are passed through the copying constructor, so the body carries them
        // alongside the two request-specific fields.
        BuyUsageSummaryAddonRequestArgs args = new BuyUsageSummaryAddonRequestArgs(baseRequestArgs);
        args.setRepurchaseAddon(mSelectedAddon);
        args.setAllowanceUsage(mAllowanceUsage);

        Gson g = new Gson();
        String body = g.toJson(args);

        LoggableRequest request = new LoggableRequest<>(getContext(), getUrl(), Request.Method.POST, Response.class, mResponseListener, mErrorListener, body);
        request.setTag(this.getClass().getName());
        request.setShouldCache(false);
        // 30000 ms for the first attempt; with Volley's default single retry and multiplier of 1,
        // the retry gets 30000 + 30000 = 60000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestManager.getInstance().add(request);

    }


    @Override
    public String getUrl() {
        // The server URL is looked up on each call and the endpoint path is appended to it.
        String serverUrl = Configuration.getInstance(mCtx).getServerUrl();
        return serverUrl + URL;
    }

    /**
     * Private, so only this request builds it. Gson writes its fields under the JSON keys
     * repurchaseAddon and allowanceUsage, next to the base fields copied by super(args).
     */
    private class BuyUsageSummaryAddonRequestArgs extends BaseRequestArgs {

        private Addon repurchaseAddon;
        private AllowanceUsage allowanceUsage;

        public BuyUsageSummaryAddonRequestArgs(BaseRequestArgs args) {
            super(args);
        }

        public Addon getRepurchaseAddon() {
            return repurchaseAddon;
        }

        public void setRepurchaseAddon(Addon repurchaseAddon) {
            this.repurchaseAddon = repurchaseAddon;
        }

        public AllowanceUsage getAllowanceUsage() {
            return allowanceUsage;
        }

        public void setAllowanceUsage(AllowanceUsage allowanceUsage) {
            this.allowanceUsage = allowanceUsage;
        }

    }
}
