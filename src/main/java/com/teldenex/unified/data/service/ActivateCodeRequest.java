/*
 * Logs in with an SMS activation code: the code and line number are posted to the server URL plus
 * /login/sms. It extends LoginRequest and replaces its execute and getUrl. execute reads Session
 * for a selected account and a default account key, and uses CommonConfiguration to decide whether
 * to attach the selected account and whether to ask for home data in the login reply. The request
 * goes onto the shared volley queue uncached with a 30-second timeout.
 */
package com.teldenex.unified.data.service;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.teldenex.unified.data.service.args.LoginRequestArgs;
import com.teldenex.unified.global.Configuration;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.ui.configuration.common.CommonConfiguration;

public class ActivateCodeRequest extends LoginRequest
{
    private String mActivationCode;
    private String mLineNumber;
    private CommonConfiguration mConfig;
    /**
     * Initial Volley timeout in milliseconds used by execute (30 seconds).
     */
    public static final int DEFAULT_TIMEOUT = 30000;
    public static final int EXTENDED_TIMEOUT = 50000;
    public static final String REQUEST_URL = "/login/sms";

    public ActivateCodeRequest(Context ctx, Response.Listener<com.teldenex.umw.response.Response> responseListener, Response.ErrorListener errorListener, String activationCode, String lineNumber)
    {
        super(ctx, responseListener, errorListener);

        mActivationCode = activationCode;
        mLineNumber = lineNumber;
        mConfig = CommonConfiguration.getInstance(ctx);
    }

    @Override
    public void execute()
    {
        LoginRequestArgs argument = new LoginRequestArgs(getBaseRequestArgs());

        argument.setPassCode(mActivationCode);
        // The line number is sent as the userId.
        argument.setUserId(mLineNumber);
        // Attaches the selected account only when the session has one and the configuration says
        // that the home response comes back with the login.
        if (Session.getInstance().getSelectedAccount() != null && mConfig.isHomeResponseReturnedInLoginResponse())
        {
            argument.setAccount(com.teldenex.unified.global.Session.getInstance().getSelectedAccount());
        }

        // Independent of the branch above: whenever the session's last response has a default
        // account with a key, that key is written into argument.getAccount().
        if(Session.getInstance().getResponse() != null && Session.getInstance().getResponse().getDefaultAccount() != null && Session.getInstance().getResponse().getDefaultAccount().getKey() != null)
        {
            argument.getAccount().setKey(Session.getInstance().getResponse().getDefaultAccount().getKey());
        }

        // Sets fetchHomeResponse to the same true or false value that the configuration returns.
        if(mConfig.isHomeResponseReturnedInLoginResponse())
        {
            argument.setFetchHomeResponse(true);
        }
        else
        {
            argument.setFetchHomeResponse(false);
        }

        Gson gson = new Gson();
        String jsonData = gson.toJson(argument);

        LoggableRequest<com.teldenex.umw.response.Response> jsonReq = new LoggableRequest<com.teldenex.umw.response.Response>(getContext(), getUrl(), Request.Method.POST,
                com.teldenex.umw.response.Response.class, mResponseListener, mErrorListener, jsonData);
        jsonReq.setTag(this.getClass().getName());
        jsonReq.setShouldCache(false);
        jsonReq.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        com.teldenex.volleyextensions.RequestManager.getInstance().addToRequestQueue(jsonReq);
    }

    @Override
    protected String getUrl()
    {
        return Configuration.getInstance(mCtx).getServerUrl() + REQUEST_URL;
    }
}
