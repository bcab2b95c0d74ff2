/*
 * Switches one setting. The constructor keeps the setting id and the target state. execute wraps
 * them in a ServiceSettingArgs built from the base arguments, serialises it with Gson and posts it
 * through RequestManager.add. Each execute calls getBaseRequestArgs afresh, so a second run after
 * a confirmation reply picks up whatever the base arguments hold by then.
 */
package com.teldenex.unified.data.service;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.gson.Gson;
import com.teldenex.umw.request.BaseRequestArgs;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.global.Configuration;
import com.teldenex.volleyextensions.RequestManager;

/**
 * Turns one service setting on or off. The server may answer STATUS_CONFIRMATION_REQUIRED; the
 * confirmation data then travels back in the base arguments of the next call.
 */
public class ServiceActivateDeactivateRequest extends BaseRequestEx<Response> {

    public final static String SERVICE_ACTIVATE_DEACTIVATE_REQUEST = "/vftr/submitServiceSettings";

    private String mSettingId;
    /**
     * The wanted state: true turns the setting on, false turns it off.
     */
    private boolean mActive;

    public ServiceActivateDeactivateRequest(Context ctx, com.android.volley.Response.Listener<Response> listener,
                                            com.android.volley.Response.ErrorListener errorListener, String settingId, boolean active) {
        super(ctx, listener, errorListener);
        mSettingId = settingId;
        mActive = active;
    }

    @Override
    public void execute() {
        ServiceSettingArgs args = new ServiceSettingArgs(getBaseRequestArgs());
        args.setSettingId(mSettingId);
        // The boolean is a primitive, so Gson always writes it, including false.
        args.setActive(mActive);
        String body = new Gson().toJson(args);

        LoggableRequest<Response> request = new LoggableRequest<>(getContext(), getUrl(), Request.Method.POST,
                Response.class, mResponseListener, mErrorListener, body);
        request.setTag(this.getClass().getName());
        request.setShouldCache(false);
        // 30000 ms per try, with Volley's default one retry and backoff 1.
        request.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestManager.getInstance().add(request);
    }

    @Override
    protected String getUrl() {
        return Configuration.getInstance(mCtx).getServerUrl() + SERVICE_ACTIVATE_DEACTIVATE_REQUEST;
    }

    /**
     * Body type: the base fields plus the setting id and the wanted state.
     */
    class ServiceSettingArgs extends BaseRequestArgs {

        private String settingId;
        private boolean active;

        ServiceSettingArgs(BaseRequestArgs source) {
            super(source);
        }

        public void setSettingId(String settingId) {
            this.settingId = settingId;
        }

        public void setActive(boolean active) {
            this.active = active;
        }
    }
}
