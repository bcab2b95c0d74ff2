/*
 * Posts a captured image for one redeemed loyalty points package to the server. The constructor
 * only stores the email, image string and package. execute builds the body through getArgs,
 * serializes it with Gson and queues a non-cached POST to the address from getUrl. getArgs reads
 * the auth token, persistent token and current account from the Session singleton when execute
 * runs, not when the request is constructed, so it picks up whatever session state exists at send
 * time.
 */
package com.teldenex.unified.data.service;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.gson.Gson;
import com.teldenex.umw.model.Account;
import com.teldenex.umw.model.LoyaltyPointsPackage;
import com.teldenex.umw.request.GetLoyaltyClubSendImageRequestArgs;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.global.Configuration;
import com.teldenex.unified.global.Session;
import com.teldenex.volleyextensions.RequestManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Sending a captured image
 */
public class LoyaltyClubSendImageRequest extends BaseRequestEx<Response> {

	public static final String URL = "/sendImageForRedeemedPackage";
    public static final int DEFAULT_TIMEOUT = 30000;
    public static final int EXTENDED_TIMEOUT = 50000;

    /**
     * Recipient address, sent in the body as toEmail.
     */
    private String mEmail;
    /**
     * Image payload as passed in, copied into the arguments unchanged.
     */
    private String mImage;
    private LoyaltyPointsPackage mLoyaltyPointsPackage;

    public LoyaltyClubSendImageRequest(final Context context, final com.android.volley.Response.Listener<Response> responseListener, final com.android.volley.Response.ErrorListener errorListener,
                            final String email, String image, LoyaltyPointsPackage loyaltyPointsPackage) {
        super(context, responseListener, errorListener);
        this.mEmail = email;
        this.mImage = image;
        this.mLoyaltyPointsPackage = loyaltyPointsPackage;
    }

    @Override
    public void execute() {
        GetLoyaltyClubSendImageRequestArgs args = getArgs();
        Gson gson = new Gson();
        String requestJson = gson.toJson(args);

        // The reply JSON is parsed into Response and delivered to the listeners given to the
        // constructor.
        LoggableRequest request = new LoggableRequest<>(getContext(), getUrl(), Request.Method.POST, Response.class, mResponseListener, mErrorListener, requestJson);
        request.setTag(getClass().getName());
        request.setShouldCache(false);
        // DEFAULT_TIMEOUT gives a 30000 ms initial timeout, with Volley's default retry count and
        // backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestManager.getInstance().addRequest(request);
    }

    /**
     * Arguments to the send image request
     */
    private GetLoyaltyClubSendImageRequestArgs getArgs() {

        // The session must already hold a response; if it is null, the getAuthToken call on the
        // next lines throws a NullPointerException.
        Response response = Session.getInstance().getResponse();

        GetLoyaltyClubSendImageRequestArgs args = new GetLoyaltyClubSendImageRequestArgs(getBaseRequestArgs());
        args.setAuthToken(response.getAuthToken());
        args.setPersistentToken(response.getPersistentToken());
        args.setImage(mImage);
        args.setToEmail(mEmail);

        // The server field takes a list, so the single package is wrapped in a one-element list.
        List<LoyaltyPointsPackage> packages = new ArrayList<LoyaltyPointsPackage>();
        packages.add(mLoyaltyPointsPackage);
        args.setLoyaltyPointsAvailablePackages(packages);

        // A fresh Account is sent that carries only the type key, key and opaque data of the
        // current account; with no current account, an empty Account is still attached.
        Account account = new Account();
        Account currentAccount = Session.getInstance().getCurrentAccount();

        if (null != currentAccount) {
            account.typeKey = currentAccount.typeKey;
            account.setKey(currentAccount.getKey());
            // Opaque data is copied only when present; otherwise the new Account keeps its own
            // initial value.
            if (null != currentAccount.getOpaqueData()) {
                account.setOpaqueData(currentAccount.getOpaqueData());
            }
        }
        args.setAccount(account);

        return args;
    }

    @Override
    public String getUrl() {
        // The full address is the configured server base URL followed by
        // /sendImageForRedeemedPackage.
        return Configuration.getInstance(mCtx).getServerUrl() + URL;
    }
}
