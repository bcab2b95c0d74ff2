/*
 * POSTs a list of add-ons to activate, with optional confirmation data and an optional payment
 * token, as JSON to the server URL plus /activateAddons. Unlike the linking requests, execute
 * creates an empty args object and passes it to getBaseRequestArgs before it adds its own fields.
 * Caching is off, the timeout is 30 seconds, and the request is queued on the shared volley
 * RequestManager.
 */
package com.teldenex.unified.data.service;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.gson.Gson;
import com.teldenex.umw.model.Addon;
import com.teldenex.umw.request.BaseRequestArgs;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.global.Configuration;

import java.util.List;
import java.util.Map;

public class ActivateAddonRequest extends BaseRequestEx<Response>
{
    public final static String ACTIVATE_ADDON_REQUEST_URL = "/activateAddons";
    private List<Addon> mAddons;
    private Map<String,String> mConfirmationData;
    /**
     * Defaults to "" so that execute's isEmpty check works with the first constructor; the second
     * constructor needs a non-null token, because execute calls isEmpty on it.
     */
    private String mToken = "";

    public ActivateAddonRequest(Context ctx, com.android.volley.Response.Listener<Response> responseListener, com.android.volley.Response.ErrorListener errorListener, List<Addon> addons, Map<String,String> confirmationData)
    {
        super(ctx, responseListener, errorListener);
        this.mAddons = addons;
        this.mConfirmationData = confirmationData;
    }

    public ActivateAddonRequest(Context ctx, com.android.volley.Response.Listener<Response> responseListener, com.android.volley.Response.ErrorListener errorListener, List<Addon> addons, Map<String,String> confirmationData, String token)
    {
        super(ctx, responseListener, errorListener);
        this.mAddons = addons;
        this.mConfirmationData = confirmationData;
        this.mToken = token;
    }

    @Override
    public void execute() {
        ActivateAddonRequestArgs argument = new ActivateAddonRequestArgs();
        getBaseRequestArgs(argument);
        // Always set, even when the list is empty or null.
        argument.setAddons(mAddons);
        // Confirmation data is attached only when the map exists and has at least one entry.
        if(mConfirmationData != null && !mConfirmationData.isEmpty())
        {
            argument.setConfirmationData(mConfirmationData);
        }

        // With an empty token paymentToken stays null, and Gson's default null skipping leaves the
        // key out of the body.
        if(!mToken.isEmpty()) {
            argument.setPaymentToken(mToken);
        }

        Gson gson = new Gson();
        String jsonData = gson.toJson(argument);

        LoggableRequest<Response> jsonReq = new LoggableRequest<Response>(getContext(), getUrl(), Request.Method.POST,
                Response.class, mResponseListener, mErrorListener, jsonData);
        jsonReq.setTag(this.getClass().getName());
        jsonReq.setShouldCache(false);
        jsonReq.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        com.teldenex.volleyextensions.RequestManager.getInstance().addToRequestQueue(jsonReq);
    }

    @Override
    protected String getUrl()
    {
        return Configuration.getInstance(mCtx).getServerUrl() + ACTIVATE_ADDON_REQUEST_URL;
    }

    /**
     * Serialized by field name, so the body carries "addons" and, when set, "paymentToken"
     * alongside the base fields.
     */
    public class ActivateAddonRequestArgs extends BaseRequestArgs
    {
        private List<Addon> addons;
        private String paymentToken;

        public List<Addon> getAddons()
        {
            return addons;
        }

        public String getPaymentToken() {
            return paymentToken;
        }

        public void setPaymentToken(String paymentToken) {
            this.paymentToken = paymentToken;
        }

        /**
         * Only the reference is stored, so the list's contents at execute time are what gets
         * serialized.
         */
        public void setAddons(List<Addon> addons) { this.addons = addons; }
    }
}
