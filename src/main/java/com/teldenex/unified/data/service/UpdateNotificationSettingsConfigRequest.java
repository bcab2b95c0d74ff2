/*
 * Submits notification settings to the server. The NotificationSettingsConfig given to the
 * constructor is held until execute(), which wraps it with the base arguments in an
 * UpdateNotificationSettingsConfigArgs, serializes that with Gson and queues a POST through
 * RequestManager. The reply is parsed as a generic Response. Only the reference is kept, so the
 * object is read at execute() time: changes made to it after construction and before execute() are
 * what gets sent.
 */
package com.teldenex.unified.data.service;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.google.gson.Gson;
import com.teldenex.umw.request.BaseRequestArgs;
import com.teldenex.umw.response.NotificationSettingsConfig;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.global.Configuration;
import com.teldenex.volleyextensions.RequestManager;

public class UpdateNotificationSettingsConfigRequest extends BaseRequestEx<Response> {

    /**
     * Stored as given. If it is null, the body has no notificationSettingsConfig key, because Gson
     * omits null fields.
     */
    private NotificationSettingsConfig mNotificationSettingsConfig;

    public static final String NOTIFICATION_SETTINGS__CONFIG_URL = "/submitNotificationSettings";

    public UpdateNotificationSettingsConfigRequest(Context context,
                                                   final com.android.volley.Response.Listener<Response> responseListener,
                                                   final com.android.volley.Response.ErrorListener errorListener,
                                                   NotificationSettingsConfig paperlessBillingConfig) {

        super(context, responseListener, errorListener);

        this.mNotificationSettingsConfig = paperlessBillingConfig;
    }

    @Override
    public void execute() {
        UpdateNotificationSettingsConfigArgs updateNotificationSettingsConfigArgs = new UpdateNotificationSettingsConfigArgs(getBaseRequestArgs());
        updateNotificationSettingsConfigArgs.setNotificationSettingsConfig(mNotificationSettingsConfig);

        Gson gson = new Gson();
        String requestBody = gson.toJson(updateNotificationSettingsConfigArgs);

        LoggableRequest<Response> request = new LoggableRequest<Response>(getContext(), getUrl(),
                Method.POST, Response.class,
                mResponseListener, mErrorListener,
                requestBody);

        request.setTag(this.getClass().getName());
        request.setShouldCache(false);
        // Each attempt has a 30-second timeout, with the default retry count and backoff, and
        // responses are not cached.
        request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestManager.getInstance().addRequest(request);
    }

    @Override
    protected String getUrl() {
        return Configuration.getInstance(mCtx).getServerUrl() +  NOTIFICATION_SETTINGS__CONFIG_URL;
    }

    /**
     * Request body: the base arguments plus one nested object, which Gson serializes under the
     * name notificationSettingsConfig.
     */
    public class UpdateNotificationSettingsConfigArgs extends BaseRequestArgs {

        public UpdateNotificationSettingsConfigArgs(BaseRequestArgs logRequestArgs) {
            super(logRequestArgs);
        }

        private NotificationSettingsConfig notificationSettingsConfig;

        public NotificationSettingsConfig getNotificationSettingsConfig() {
            return notificationSettingsConfig;
        }

        public void setNotificationSettingsConfig(NotificationSettingsConfig notificationSettingsConfig) {
            this.notificationSettingsConfig = notificationSettingsConfig;
        }
    }
}
