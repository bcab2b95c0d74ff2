/*
 * Redeems one loyalty points package. getArgs builds the body from the session's auth and
 * persistent tokens, a one-element package list and a reduced copy of the current account. execute
 * serializes that body with Gson and posts it through LoggableRequest with caching off, a 30000 ms
 * timeout and one retry.
 */
package com.teldenex.unified.data.service;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.gson.Gson;
import com.teldenex.umw.model.Account;
import com.teldenex.umw.model.LoyaltyPointsPackage;
import com.teldenex.umw.request.GetLoyaltyClubRedeemPointsRequestArgs;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.global.Configuration;
import com.teldenex.unified.global.Session;
import com.teldenex.volleyextensions.RequestManager;

import java.util.ArrayList;

public class LoyaltyClubRedeemPointsRequest extends BaseRequestEx<Response> {

    public static final int DEFAULT_TIMEOUT = 30000;
    public static final int EXTENDED_TIMEOUT = 50000;

    public final static String URL = "/redeemLoyaltyPoints";

    /**
     * Package chosen by the caller; it is sent as the only entry of the package list.
     */
    private final LoyaltyPointsPackage mLoyaltyPointsPackage;

    public LoyaltyClubRedeemPointsRequest(Context ctx, com.android.volley.Response.Listener<Response> successListener,
                                          com.android.volley.Response.ErrorListener errorListener, LoyaltyPointsPackage loyaltyPointsPackage) {
        super(ctx, successListener, errorListener);
        mLoyaltyPointsPackage = loyaltyPointsPackage;
    }

    @Override
    public void execute() {

        GetLoyaltyClubRedeemPointsRequestArgs args = getArgs();
        String jsonParams = (new Gson()).toJson(args);
        Request<Response> req = new LoggableRequest<>(getContext(), getUrl(), Request.Method.POST,
                Response.class, mResponseListener,
                mErrorListener, jsonParams);

        req.setTag(getClass().getName());

        // Disable Cache
        req.setShouldCache(false);

        // Set timeout
        req.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT, 1, 1.0F));

        // With DEFAULT_TIMEOUT of 30000 ms and multiplier 1.0, Volley's single retry waits 60000
        // ms.
        RequestManager.getInstance().add(req);
    }

    private GetLoyaltyClubRedeemPointsRequestArgs getArgs() {
        // Precondition: the session must already hold a response, since its tokens are read from
        // it directly.
        Response response = Session.getInstance().getResponse();
        GetLoyaltyClubRedeemPointsRequestArgs args = new GetLoyaltyClubRedeemPointsRequestArgs(getBaseRequestArgs());
        args.setAuthToken(response.getAuthToken());
        args.setPersistentToken(response.getPersistentToken());
        ArrayList<LoyaltyPointsPackage> loyaltyPointsPackages = new ArrayList<>();
        loyaltyPointsPackages.add(mLoyaltyPointsPackage);
        args.setLoyaltyPointsAvailablePackages(loyaltyPointsPackages);
        // A fresh Account carries only typeKey, key and opaque data, so other fields of the
        // current account are not sent; with no current account an empty Account is sent.
        final Account account = new Account();

        final Account currentAccount = Session.getInstance().getCurrentAccount();
        if(currentAccount!=null) {
            account.typeKey = currentAccount.typeKey;
            account.setKey(currentAccount.getKey());
            // Opaque data is copied only when present, otherwise the new Account keeps its default
            // value.
            if(currentAccount.getOpaqueData()!=null){
                account.setOpaqueData(currentAccount.getOpaqueData());
            }
        }

        args.setAccount(account);
        return args;
    }

    @Override
    public String getUrl() {
        return Configuration.getInstance(mCtx).getServerUrl() + URL;
    }
}
