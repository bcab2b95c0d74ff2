/*
 * Submits the paperless billing choice to the server. The PaperlessBillingConfig passed to the
 * constructor is kept as a reference until execute(). execute() wraps it with the base arguments
 * in a PaperlessBillingConfigArgs, serializes that with Gson and queues a POST to the configured
 * server URL plus the endpoint path. The reply is parsed as a generic Response and delivered to
 * the constructor's listeners.
 */
package com.teldenex.unified.data.service;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.google.gson.Gson;
import com.teldenex.umw.request.BaseRequestArgs;
import com.teldenex.umw.response.PaperlessBillingConfig;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.global.Configuration;
import com.teldenex.volleyextensions.RequestManager;

public class UpdatePaperlessBillingConfigRequest extends BaseRequestEx<Response> {

    /**
     * Read only in execute(), so its state at that moment is what is sent. If it is null, the key
     * is omitted from the JSON, since Gson skips nulls.
     */
    private PaperlessBillingConfig mPaperlessBillingConfig;

    public static final String PAPERLESS_BILL_CONFIG_URL = "/paperlessBillingSubscribe";

    public UpdatePaperlessBillingConfigRequest(Context context,
                                               final com.android.volley.Response.Listener<Response> responseListener,
                                               final com.android.volley.Response.ErrorListener errorListener,
                                               PaperlessBillingConfig paperlessBillingConfig) {

        super(context, responseListener, errorListener);

        this.mPaperlessBillingConfig = paperlessBillingConfig;
    }

    @Override
    public void execute() {
        PaperlessBillingConfigArgs paperlessBillArgs = new PaperlessBillingConfigArgs(getBaseRequestArgs());
        paperlessBillArgs.setPaperlessBillingConfig(mPaperlessBillingConfig);

        Gson gson = new Gson();
        String requestBody = gson.toJson(paperlessBillArgs);

        LoggableRequest<Response> request = new LoggableRequest<Response>(getContext(), getUrl(),
                Method.POST, Response.class,
                mResponseListener, mErrorListener,
                requestBody);

        request.setTag(this.getClass().getName());
        request.setShouldCache(false);
        // Each attempt has a 30-second timeout, with Volley's default retries and backoff. Caching
        // is off, so each update reaches the server.
        request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestManager.getInstance().addRequest(request);
    }

    @Override
    protected String getUrl() {
        return Configuration.getInstance(mCtx).getServerUrl() +  PAPERLESS_BILL_CONFIG_URL;
    }

    /**
     * Request body: the base arguments plus the config, which Gson nests under the name
     * paperlessBillingConfig.
     */
    public class PaperlessBillingConfigArgs extends BaseRequestArgs {

        public PaperlessBillingConfigArgs(BaseRequestArgs logRequestArgs) {
            super(logRequestArgs);
        }

        private PaperlessBillingConfig paperlessBillingConfig;

        public PaperlessBillingConfig getPaperlessBillingConfig() {
            return paperlessBillingConfig;
        }

        public void setPaperlessBillingConfig(PaperlessBillingConfig paperlessBillingConfig) {
            this.paperlessBillingConfig = paperlessBillingConfig;
        }
    }
}
