/*
 * Loads the web login settings from loginWebConfiguration.json into a lazily created singleton,
 * following the same pattern as the other BaseConfig subclasses. getInstance takes an Activity,
 * but the inherited loader uses it only as a Context for asset access, and only the Activity
 * passed on the first call is ever read. When the file is missing or unreadable, the cached
 * instance has null strings and allowJsNav set to false.
 */
package com.teldenex.unified.ui.configuration.Login;

import android.app.Activity;

import com.google.gson.annotations.Expose;

public class LoginWebConfiguration extends BaseConfig {
    private static final String CONFIG_FILE = "loginWebConfiguration.json";

    /**
     * The string fields have no defaults, so each stays null when its key is absent from the JSON.
     */
    @Expose
    private String url;

    @Expose
    private String postData;

    @Expose
    private String requestVerificationToken;

    @Expose
    private String passwordForgotOriginalUrl;

    @Expose
    private boolean allowJsNav;

    private static LoginWebConfiguration sInstance;

    private static LoginWebConfiguration newInstance(Activity context) {
        return new LoginWebConfiguration().loadConfig(context);
    }

    public LoginWebConfiguration loadConfig(Activity context) {
        return loadConfig(context, LoginWebConfiguration.class, CONFIG_FILE);
    }

    /**
     * The Activity is used only during loading; the cached object keeps no reference to it, and
     * later calls return the same object whatever they pass.
     */
    public static synchronized LoginWebConfiguration getInstance(Activity context) {
        if (sInstance == null) {
            sInstance = newInstance(context);
            if (sInstance == null) {
                sInstance = new LoginWebConfiguration();
            }
        }
        return sInstance;
    }


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPostData() {
        return postData;
    }

    public void setPostData(String postData) {
        this.postData = postData;
    }

    public String getRequestVerificationToken() {
        return requestVerificationToken;
    }

    public void setRequestVerificationToken(String requestVerificationToken) {
        this.requestVerificationToken = requestVerificationToken;
    }

    public String getPasswordForgotOriginalUrl() {
        return passwordForgotOriginalUrl;
    }

    public void setPasswordForgotOriginalUrl(String passwordForgotOriginalUrl) {
        this.passwordForgotOriginalUrl = passwordForgotOriginalUrl;
    }

    public boolean getAllowJsNav() {
        return allowJsNav;
    }

    public void setAllowJsNav(boolean allowJsNav) {
        this.allowJsNav = allowJsNav;
    }
}
