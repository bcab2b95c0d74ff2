/*
 * Asks the server's /deactivateAddons path to deactivate a list of add-ons and hands the parsed
 * generic Response to the caller's listeners. The constructor keeps the caller's Addon list.
 * execute turns each Addon into an AddonSelector holding only its key and opaque data, places
 * those selectors in DeactivateAddonRequestArgs, serializes the result with Gson and queues a POST
 * on RequestManager.
 */
package com.teldenex.unified.data.service;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.google.gson.Gson;
import com.teldenex.umw.model.Addon;
import com.teldenex.umw.request.BaseRequestArgs;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.global.Configuration;
import com.teldenex.volleyextensions.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeactivateAddonRequest extends BaseRequestEx<Response> {

    public final static String DEACTIVATE_ADDON_REQUEST_URL = "/deactivateAddons";

    /**
     * The caller's list is kept by reference and read only when execute runs, so changes the
     * caller makes before then are what get sent.
     */
    private List<Addon> mAddons;

    public DeactivateAddonRequest(Context context, Listener<Response> responseListener, ErrorListener errorListener, List<Addon> addons) {
        super(context, responseListener, errorListener);
        mAddons = addons;
    }

    @Override
    public void  execute() {
        DeactivateAddonRequestArgs args = new DeactivateAddonRequestArgs();
        // Unlike the sibling requests, the base arguments go through the overload that takes the
        // target object, and its return value is not used.
        getBaseRequestArgs(args);

        List<AddonSelector> adds = new ArrayList<>();
        // Precondition: mAddons must be non-null, or the loop throws. An empty list sends an empty
        // addons array. Selectors keep list order, so two add-ons A and B give [A, B].
        for (Addon addon : mAddons) {
            AddonSelector item = new AddonSelector();
            // Only key and opaque data are copied, so no other Addon fields reach the JSON.
            item.setKey(addon.getKey());
            item.setOpaqueData(addon.getOpaqueData());
            adds.add(item);
        }

        args.setAddons(adds);

        String requestJson = new Gson().toJson(args);

        final LoggableRequest<Response> request =
                new LoggableRequest<>(
                        getContext(),
                        getUrl(),
                        Request.Method.POST,
                        Response.class,
                        mResponseListener,
                        mErrorListener,
                        requestJson);

        request.setTag(this.getClass().getName());
        request.setShouldCache(false);

        request.setRetryPolicy(
                new DefaultRetryPolicy(
                        30000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestManager.getInstance().add(request);
    }

    /**
     * Reduced form of an Addon used as the JSON element of the addons array; Gson serializes its
     * key and opaqueData fields.
     */
    public class AddonSelector {
        private String key;
        private Map<String, String> opaqueData;

        public Map<String, String> getOpaqueData() {
            return opaqueData;
        }

        public void setOpaqueData(Map<String, String> opaqueData) {
            this.opaqueData = opaqueData;
        }

        /**
         * Replaces any existing map with a new map holding just this one entry, instead of adding
         * to the current map.
         */
        public void setOpaqueData(String key, String value) {
            this.opaqueData = new HashMap<>();
            this.opaqueData.put(key, value);
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }

    /**
     * Gson writes addons at the same level as the inherited base fields. The field is declared
     * after its accessors, and that order does not affect serialization.
     */
    public class DeactivateAddonRequestArgs extends BaseRequestArgs {
        public List<AddonSelector> getAddons() {
            return addons;
        }

        public void setAddons(List<AddonSelector> addons) {
            this.addons = addons;
        }

        private List<AddonSelector> addons;
    }

    @Override
    protected String getUrl() {
        return Configuration.getInstance(mCtx).getServerUrl() + DEACTIVATE_ADDON_REQUEST_URL;
    }
}
