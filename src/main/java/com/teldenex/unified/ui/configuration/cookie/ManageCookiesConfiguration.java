/*
 * Exposes a single cookie-clearing flag read from manageCookieConfiguartion.json through
 * BaseConfig.loadConfig, cached as one shared instance per process. getInstance loads the file on
 * its first call only, and later calls return the cached object whatever Activity they pass.
 */
package com.teldenex.unified.ui.configuration.cookie;

import android.app.Activity;

import com.google.gson.annotations.Expose;
import com.teldenex.unified.ui.configuration.Login.BaseConfig;

public class ManageCookiesConfiguration extends BaseConfig {

    private static ManageCookiesConfiguration sInstance;
    private static final String CONFIG_FILE = "manageCookieConfiguartion.json";

    @Expose
    private boolean clearCookie;

    private static ManageCookiesConfiguration newInstance(Activity activity) {
        // Return Activity Configuration.
        return new ManageCookiesConfiguration().loadConfig(activity, ManageCookiesConfiguration.class,CONFIG_FILE);
    }

    /**
     * Synchronized so that concurrent first calls load the file once; if loadConfig yields null,
     * the fallback instance has clearCookie false.
     */
    public static synchronized ManageCookiesConfiguration getInstance(Activity activity) {
        if (sInstance == null) {
            sInstance = newInstance(activity);

            if (sInstance == null) {
                sInstance = new ManageCookiesConfiguration();
            }
        }

        return sInstance;
    }

    public boolean isClearCookie() {
        return clearCookie;
    }

    public void setClearCookie(boolean clearCookie) {
        this.clearCookie = clearCookie;
    }
}
