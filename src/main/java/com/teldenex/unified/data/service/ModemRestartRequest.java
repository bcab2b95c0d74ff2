/*
 * Asks the server to restart one internet device. The device passed to the constructor is placed
 * in the private args class alongside the base arguments. That object is serialized with Gson and
 * sent as a non-cached POST to the server base URL plus /restartDevice, and the reply is parsed
 * into Response.
 */
package com.teldenex.unified.data.service;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.gson.Gson;
import com.teldenex.umw.model.InernetDevices;
import com.teldenex.umw.request.BaseRequestArgs;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.global.Configuration;
import com.teldenex.volleyextensions.RequestManager;

public class ModemRestartRequest extends BaseRequestEx<Response> {

    public static final String RESTART_DEVICE_URL = "/restartDevice";
    /**
     * Device to restart, stored as given and sent in the body under the key device.
     */
    private InernetDevices mModemDeviceInfo;

    public ModemRestartRequest(final Context context, final com.android.volley.Response.Listener<Response> responseListener, final com.android.volley.Response.ErrorListener errorListener, final InernetDevices deviceInfo) {
        super(context, responseListener, errorListener);
        this.mModemDeviceInfo = deviceInfo;
    }

    @Override
    public void execute() {
        // The base arguments are copied in first, then the device is attached.
        RestartModemRequestArgs args = new RestartModemRequestArgs(getBaseRequestArgs());
        args.setDevice(mModemDeviceInfo);
        Gson gson = new Gson();
        String requestJson = gson.toJson(args);
        LoggableRequest request = new LoggableRequest<Response>(getContext(), getUrl(), Request.Method.POST, Response.class, mResponseListener, mErrorListener, requestJson);
        request.setTag(getClass().getName());
        // A restart must reach the server each time, so no cached reply may stand in for it.
        request.setShouldCache(false);
        // 30000 ms initial timeout, with Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestManager.getInstance().addRequest(request);
    }

    @Override
    protected String getUrl() {
        return Configuration.getInstance(mCtx).getServerUrl() + RESTART_DEVICE_URL;
    }

    /**
     * Request body: the base fields plus a device field. The constructor is private, so only this
     * request can build it.
     */
    private class RestartModemRequestArgs extends BaseRequestArgs {

        private InernetDevices device;

        private RestartModemRequestArgs(BaseRequestArgs source) {
            super(source);
        }

        public InernetDevices getDevice() {
            return device;
        }

        public void setDevice(InernetDevices device) {
            this.device = device;
        }
    }
}
