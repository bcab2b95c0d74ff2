/*
 * Fetches the top-up amount configuration from the server's top-up config path. The body holds the
 * session's base request arguments, optionally tied to one account, plus the persistent token from
 * the session's stored response. execute calls getArgs to build these arguments, serialises them
 * with Gson, and queues an uncached LoggableRequest. The parsed Response goes to the caller's
 * listeners.
 */
package com.teldenex.unified.data.service.args;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.teldenex.umw.model.Account;
import com.teldenex.umw.request.BaseRequestArgs;
import com.teldenex.umw.request.HomeRequestArgs;
import com.teldenex.unified.data.service.BaseRequestEx;
import com.teldenex.unified.data.service.LoggableRequest;
import com.teldenex.unified.global.Configuration;
import com.teldenex.unified.global.Session;
import com.teldenex.volleyextensions.RequestManager;

public class PredefinedAmountsRequest extends BaseRequestEx
{
    public static final String TOPUP_SELECT_AMOUNTS_REQUEST_URL = "/getTopupConfig";
    /**
     * May be null. In that case getArgs leaves the base arguments' account as it is.
     */
    private Account account;

    public PredefinedAmountsRequest(Context context, Response.Listener<com.teldenex.umw.response.Response> responseListener, Response.ErrorListener errorListener,
                                    Account account)
    {
        super(context, responseListener, errorListener);
        this.account = account;
    }


    @Override
    public void execute()
    {
        String url = getUrl();

        HomeRequestArgs args = getArgs();

        Gson gson = new Gson();
        String jsonObject = gson.toJson(args);

        LoggableRequest<com.teldenex.umw.response.Response> request = new LoggableRequest<>(getContext(), url, Request.Method.POST, com.teldenex.umw.response.Response.class, mResponseListener,
                                                                                               mErrorListener, jsonObject);
        request.setTag(getClass().getName());

        //Prevent caching
        request.setShouldCache(false);

        // Zero retries: after one 30 s attempt, a timeout is passed straight to the error
        // listener.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1));

        RequestManager.getInstance().addRequest(request);
    }

    @Override
    protected String getUrl() {
        return Configuration.getInstance(mCtx).getServerUrl() + TOPUP_SELECT_AMOUNTS_REQUEST_URL;
    }

    private HomeRequestArgs getArgs()
    {

        BaseRequestArgs baseRequestArgs = getBaseRequestArgs();

        // The account is set only when both the base arguments and the account are non-null. A
        // null base is still handed to HomeRequestArgs.
        if (baseRequestArgs != null)
        {
            if (account != null)
            {
                baseRequestArgs.setAccount(account);
            }
        }
        /**
         * This is the place where to set the persistent token
         */
        HomeRequestArgs data = new HomeRequestArgs(baseRequestArgs);

        com.teldenex.umw.response.Response response = Session.getInstance().getResponse();
        // With no stored session response, setPersistentToken is never called.
        if (response != null)
        {
            String persistentToken = response.getPersistentToken();
            data.setPersistentToken(persistentToken);
        }
        return data;
    }
}
