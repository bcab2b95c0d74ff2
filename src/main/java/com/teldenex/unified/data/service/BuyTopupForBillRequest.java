/*
 * Sends a top-up purchase charged against the bill. execute fills a BuyTopupForBillArgs with the
 * inherited base arguments and the TopUp given at construction, then serializes it with Gson. It
 * queues the JSON as an uncached POST on the shared RequestManager, and the server's Response goes
 * to the constructor's listeners.
 */
package com.teldenex.unified.data.service;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.gson.Gson;
import com.teldenex.umw.model.TopUp;
import com.teldenex.umw.request.BaseRequestArgs;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.global.Configuration;
import com.teldenex.volleyextensions.RequestManager;

public class BuyTopupForBillRequest extends BaseRequestEx<Response> {
    private static final String REQUEST_URL = "/topUp/buyTopUpAgainstBill";

    /**
     * Sent as given and not checked for null; a default Gson leaves a null topUpCard out of the
     * JSON.
     */
    private TopUp mTopUp;

    public BuyTopupForBillRequest(Context ctx, com.android.volley.Response.Listener<Response> listener, com.android.volley.Response.ErrorListener errorListener,
                                  TopUp topUp) {
        super(ctx, listener, errorListener);

        mTopUp = topUp;
    }


    @Override
    public void execute() {

        BuyTopupForBillArgs args = new BuyTopupForBillArgs();
        // The return value is ignored, so this overload must write the base fields into args
        // itself; it has to run before serialization.
        getBaseRequestArgs(args);
        args.setTopUpCard(mTopUp);

        Gson g = new Gson();
        String body = g.toJson(args);

        LoggableRequest request = new LoggableRequest<>(getContext(), getUrl(), Request.Method.POST,
                Response.class, mResponseListener, mErrorListener, body);

        request.setTag(this.getClass().getName());

        request.setShouldCache(false);

        // A 30000 ms first timeout; with Volley's default single retry and multiplier of 1, the
        // retry waits 60000 ms.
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
     * Defines the body shape: Gson writes the base fields plus the TopUp under the key topUpCard,
     * taken from the field name.
     */
    public class BuyTopupForBillArgs extends BaseRequestArgs {

        private TopUp topUpCard;

        public TopUp getTopUpCard() {
            return topUpCard;
        }

        public void setTopUpCard(TopUp topUpCard) {
            this.topUpCard = topUpCard;
        }
    }
}
