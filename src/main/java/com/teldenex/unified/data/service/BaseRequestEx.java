/*
 * Base for the service requests: it keeps the Context and builds the BaseRequestArgs that the
 * subclasses send. getBaseRequestArgs fills the given arguments from the global Session with the
 * account, tokens and confirmation data. It also attaches a RequestMetadata describing device,
 * app, locale, network and stored location, then logs that metadata. Subclasses call it inside
 * execute, so the values reflect the session at send time, and they supply the endpoint through
 * getUrl.
 */
package com.teldenex.unified.data.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.teldenex.umw.metadata.RequestMetadata;
import com.teldenex.umw.model.Account;
import com.teldenex.umw.request.BaseRequestArgs;
import com.teldenex.unified.R;
import com.teldenex.unified.global.AppPreferences;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.utils.L;
import com.teldenex.unified.utils.StringUtils;
import com.teldenex.volleyextensions.BaseRequest;

import java.util.Locale;

public abstract class BaseRequestEx<T> extends BaseRequest<T> {

    public static final int DEFAULT_TIMEOUT = 30000;
    public static final int EXTENDED_TIMEOUT = 50000;

    /**
     * Used to read string resources and preferences and to reach the connectivity service.
     */
    private Context mContext;

    public BaseRequestEx(Context ctx, Response.Listener<T> respListener, Response.ErrorListener errListener) {
        super(ctx, respListener, errListener);
        mContext = ctx;
    }

    /**
     * Convenience form that fills a fresh BaseRequestArgs through the overload below.
     */
    public BaseRequestArgs getBaseRequestArgs() {
        BaseRequestArgs ba = new BaseRequestArgs();
        getBaseRequestArgs(ba);
        return ba;
    }

    /**
     * Fills b in place and returns the same object, so callers can wrap or chain it.
     */
    public BaseRequestArgs getBaseRequestArgs(BaseRequestArgs b) {
        com.teldenex.umw.response.Response session = Session.getInstance().getResponse();
        // fill in request account information
        try {
            Account a = Session.getInstance().getCurrentAccount();
            if (a != null) {
                // A new Account is built instead of sending the session's own; it carries only the
                // type key, key and opaque data.
                Account backupAccount = new Account();

                backupAccount.typeKey = a.typeKey;

                // Falls back to the session's default account key when the current account has
                // none: an account with an empty key gets the default key, and one with a key
                // keeps its own.
                if (TextUtils.isEmpty(a.getKey())) {
                    backupAccount.setKey(session.getDefaultAccountKey());
                } else {
                    backupAccount.setKey(a.getKey());
                }

                if (a.getOpaqueData() != null) {
                    backupAccount.setOpaqueData(a.getOpaqueData());
                }
                b.setAccount(backupAccount);
            }

        } catch(NullPointerException npe) {
            // A NullPointerException anywhere in the account block, such as a missing session
            // response when the key is empty, is printed and swallowed, and b goes on without an
            // account.
            npe.printStackTrace();
        }

        // fill in confirmationData, token info
        if (session != null) {
            // Tokens and confirmation data are set only when a session response exists; without
            // one, b keeps whatever it had.
            b.setAuthToken(session.getAuthToken());
            b.setConfirmationData(session.getConfirmationData());
            b.setPersistentToken(session.getPersistentToken());
            b.setOpaqueData(session.getOpaqueData());
        }
        // Metadata is built on every call, even with no session response or current account.
        RequestMetadata m = new RequestMetadata();
        if (Session.getInstance().getCurrentAccount() != null) {
            m.setMsisdn(Session.getInstance().getCurrentAccount().msisdn);
            m.setLineType(Session.getInstance().getCurrentAccount().typeKey);
        }
        m.setUserId(Session.getInstance().getCustomerKey());
        m.setOsName("Android");
        m.setLocale(Locale.getDefault().toString());
        m.setOsVersion(Build.VERSION.RELEASE);
        // set current app version
        m.setAppVersion("6.11.0.266");
        m.setAppName(mContext.getString(R.string.app_name));
        // The sequence number is always 0 here.
        m.setSequenceNumber(0);
        m.setDeviceId(Session.getInstance().getDeviceId());
        m.setDeviceBrand(Build.MANUFACTURER);
        m.setDeviceModel(Build.MODEL);
        m.setNetworkType(getNetworkTypeInfo());

        if (Session.getInstance().getResponse() != null) {
            m.setHashedCustomerId(Session.getInstance().getResponse().getHashedCustomerId());
        }

        // Location comes from the preference keys "lat" and "long", and each value is added only
        // when it is non-empty.
        String lat = AppPreferences.getInstance(mContext).getValue("lat");
        if (lat != null && !StringUtils.isNullOrEmpty(lat)) {
            m.setLatitude(lat);
        }

        String lng = AppPreferences.getInstance(mContext).getValue("long");
        if (lng != null && !StringUtils.isNullOrEmpty(lng)) {
            m.setLongitude(lng);
        }

        b.setMetadata(m);

        // only the metadata is logged, the tokens stay out of the log
        String jsonRequest = new Gson().toJson(m);
        L.logMessage("Request: " + jsonRequest);
        return b;
    }

    /**
     * Returns "wifi" when Wi-Fi is connected, otherwise "cell" when mobile data is connected,
     * otherwise an empty string. Wi-Fi is checked first, so with both connected the result is
     * "wifi". An empty string is also returned when no ConnectivityManager is available.
     */
    private String getNetworkTypeInfo() {
        String result = "";
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            // test for wifi
            NetworkInfo wi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wi != null && wi.isConnected()) {
                result = "wifi";
            } else {
                NetworkInfo mi = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (mi != null && mi.isConnected()) {
                    result = "cell";
                } else {
                    result = "";
                }
            }
        }
        return result;
    }

    /**
     * Each subclass returns its full endpoint address, which its execute passes to the request.
     */
    protected abstract String getUrl();

}
