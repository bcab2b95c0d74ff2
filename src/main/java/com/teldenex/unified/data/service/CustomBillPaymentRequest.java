/*
 * Starts a bill payment on the server by posting the base request arguments plus a view type
 * string to /payBill/start, and hands the parsed Response to the caller's listeners. The view type
 * is stored at construction and copied into CustomBillPaymentRequestArgs on each execute. Gson
 * turns that object into the POST body, which is queued on RequestManager. getUrl appends the path
 * to the configured server URL.
 */
package com.teldenex.unified.data.service;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.google.gson.Gson;
import com.teldenex.umw.request.BaseRequestArgs;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.global.Configuration;
import com.teldenex.volleyextensions.RequestManager;

public class CustomBillPaymentRequest extends BaseRequestEx<Response> {

    public final static String CUSTOM_BILL_PAYMENT_REQUEST_URL = "/payBill/start";
    /**
     * Initial timeout in milliseconds used in execute. EXTENDED_TIMEOUT defines a longer 50000 ms
     * value alongside it.
     */
    public static final int DEFAULT_TIMEOUT = 30000;
    public static final int EXTENDED_TIMEOUT = 50000;

    /**
     * Passed through unchanged; if null, Gson's default null handling leaves viewType out of the
     * body.
     */
    private String mViewType;

    public CustomBillPaymentRequest(Context context, Listener<Response> responseListener, ErrorListener errorListener, String viewType) {
        super(context, responseListener, errorListener);
        mViewType = viewType;
    }

    @Override
    protected String getUrl()
    {
        return Configuration.getInstance(mCtx).getServerUrl() + CUSTOM_BILL_PAYMENT_REQUEST_URL;
    }

    @Override
    public void  execute(){
        BaseRequestArgs baseRequestArgs = getBaseRequestArgs();
        // A new args object is built for each call, so each execute sends fresh base arguments
        // together with the stored view type.
        CustomBillPaymentRequestArgs args = new CustomBillPaymentRequestArgs(baseRequestArgs);
        args.setViewType(mViewType);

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

        // The class-name tag groups every request of this type for Volley's cancel-by-tag.
        request.setTag(this.getClass().getName());
        // Caching is off, so a payment start never returns a stored earlier reply.
        request.setShouldCache(false);

        // DEFAULT_TIMEOUT of 30000 ms, with Volley's default retry count; each retry grows the
        // timeout by timeout × backoff multiplier.
        request.setRetryPolicy(
                new DefaultRetryPolicy(
                        DEFAULT_TIMEOUT,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestManager.getInstance().add(request);
    }

    /**
     * viewType is serialized at the same level as the inherited base fields, since Gson flattens
     * superclass fields into one object.
     */
    public class CustomBillPaymentRequestArgs  extends BaseRequestArgs {
        private String viewType;

        public CustomBillPaymentRequestArgs(BaseRequestArgs baseRequestArgs) {
            super(baseRequestArgs);
        }

        public String getViewType() {
            return viewType;
        }

        public void setViewType(String viewType) {
            this.viewType = viewType;
        }
    }
}
