/*
 * Loads the home data by POSTing a HomeRequestArgs body and delivering the parsed Response to the
 * caller's listeners. getArgs starts from the base request arguments and replaces their account
 * with the target account when one is given. It then adds the Session's selected person, the
 * country code, and the persistent token and opaque data from the Session's stored Response. This
 * request allows no retries, so a timeout goes straight to the error listener.
 */
package com.teldenex.unified.data.service;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.gson.Gson;
import com.teldenex.umw.model.Account;
import com.teldenex.umw.model.Person;
import com.teldenex.umw.request.BaseRequestArgs;
import com.teldenex.umw.request.HomeRequestArgs;
import com.teldenex.umw.request.PersonSelector;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.global.Configuration;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.utils.StringUtils;
import com.teldenex.volleyextensions.RequestManager;

public class HomeRequest extends BaseRequestEx<Response> {
    public static final String HOME_REQUEST_URL = "/home";
    public static final int DEFAULT_TIMEOUT = 30000;
    public static final int EXTENDED_TIMEOUT = 50000;

    /**
     * When null, the account already in the base arguments is kept.
     */
    private Account mTargetAccount = null;
    /**
     * Sent only when it is neither null nor empty.
     */
    private String mCountryCode;

    public HomeRequest (Context context, com.android.volley.Response.Listener<Response> responseListener,
                        com.android.volley.Response.ErrorListener errorListener, Account targetAccount, String countryCode) {
        super(context, responseListener, errorListener);
        mTargetAccount = targetAccount;
        mCountryCode = countryCode;
    }

    @Override
    public void execute() {
        HomeRequestArgs args = getArgs();

        Gson gson = new Gson();
        String requestArgs = gson.toJson(args);

        LoggableRequest<Response> request = new LoggableRequest<>(getContext(), getUrl(), Request.Method.POST,
                Response.class, mResponseListener, mErrorListener, requestArgs);
        request.setTag(getClass().getName());
        request.setShouldCache(false);
        // no retries for this request
        request.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT,
                0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestManager.getInstance().addToRequestQueue(request);
    }

    @Override
    protected String getUrl() {
        Configuration config = Configuration.getInstance(mCtx);
        String url = config.getServerUrl();
        url += HOME_REQUEST_URL;

        return url;
    }

    /**
     * build the arguments for this request
     */
    private HomeRequestArgs getArgs() {
        HomeRequestArgs args;
        BaseRequestArgs baseRequestArgs = getBaseRequestArgs();
        // The account is set before the base arguments are wrapped, so HomeRequestArgs is built
        // from the target account.
        if ((baseRequestArgs != null) && (mTargetAccount != null)) {
            baseRequestArgs.setAccount(mTargetAccount);
        }

        args = new HomeRequestArgs(baseRequestArgs);

        Response response = Session.getInstance().getResponse();

        // Set the current person
        try {
            PersonSelector personSelector = new PersonSelector();

            Person currentPerson = Session.getInstance().getSelectedPerson();

            // A person without a key is not sent, and the person field stays unset.
            if (currentPerson != null && currentPerson.getKey() != null) {
                personSelector.setKey(currentPerson.getKey());

                args.setPerson(personSelector);
            }
        } catch (NullPointerException e) {
            // A NullPointerException while reading the selected person is printed and skipped. The
            // request still goes out, just without a person.
            e.printStackTrace();
        }

        // Set the selected country code
        if (!StringUtils.isNullOrEmpty(mCountryCode)) {
            args.setCountryCode(mCountryCode);
        }

        // With no stored Response, neither the persistent token nor the opaque data is set, but
        // the request still proceeds.
        if (response != null) {
            args.setPersistentToken(response.getPersistentToken());

            // set the opaque data
            if (response.getOpaqueData() != null) {
                args.setOpaqueData(response.getOpaqueData());
            }
        }

        return args;
    }
}
