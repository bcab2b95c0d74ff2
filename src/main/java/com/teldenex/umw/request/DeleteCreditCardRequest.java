/*
 * Sends one token for removal. execute wraps the inherited base arguments and the constructor's
 * token in DeleteCreditCardRequestArgs, serialises them with Gson and POSTs them to the server URL
 * plus /paymentMethod/remove. The parsed Response goes to the constructor's listeners.
 */
package com.teldenex.umw.request;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.google.gson.Gson;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.data.service.BaseRequestEx;
import com.teldenex.unified.data.service.LoggableRequest;
import com.teldenex.unified.global.Configuration;
import com.teldenex.volleyextensions.RequestManager;

public class DeleteCreditCardRequest extends BaseRequestEx<Response> {

    private String mToken;

    public DeleteCreditCardRequest(Context context, com.android.volley.Response.Listener<Response> listener,
                            com.android.volley.Response.ErrorListener errorListener, String token)
    {
        super(context, listener, errorListener);
        this.mToken = token;
    }

    @Override
    public void execute() {
        // The token travels in the body as tokenizedPan; a null token stays null and Gson omits
        // the key.
        DeleteCreditCardRequestArgs requestArguments  = new DeleteCreditCardRequestArgs(getBaseRequestArgs(), this.mToken);

        Gson gson = new Gson();
        String postBody = gson.toJson(requestArguments);

        LoggableRequest<Response> request = new LoggableRequest<Response>(this.getContext(), this.getUrl(), Request.Method.POST, Response.class, mResponseListener, mErrorListener, postBody);
        request.setTag(this.getClass().getName());
        request.setShouldCache(false);

        int socketTimeout = 30000; // 30 seconds
        // Default retries apply here, so a timed-out removal may be sent more than once.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    public static final String REQUEST_URL = "/paymentMethod/remove";

    @Override
    protected String getUrl(){
        return Configuration.getInstance(mCtx).getServerUrl() + REQUEST_URL;
    }


    /**
     * Non-static inner class; Gson ignores its outer-instance reference.
     */
    public class DeleteCreditCardRequestArgs extends BaseRequestArgs {

        /**
         * No getter exists, but Gson reads fields by reflection, so the value still reaches the
         * JSON body.
         */
        private String tokenizedPan;

        public DeleteCreditCardRequestArgs(BaseRequestArgs baseRequestArgs, String tokenizedPanValue){
            super(baseRequestArgs);
            this.tokenizedPan = tokenizedPanValue;
        }
    }
}
