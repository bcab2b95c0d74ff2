/*
 * Holds a single navigation string for plan changes. getInstance loads it once from CONFIG_FILE
 * and caches it in sInstance, using a default object when loading gives null.
 */
package com.teldenex.unified.ui.configuration.Plan;

import android.app.Activity;

import com.google.gson.annotations.Expose;
import com.teldenex.unified.ui.configuration.Login.BaseConfig;

public class ChangePlanConfiguration extends BaseConfig {

    private static ChangePlanConfiguration sInstance;

    private static final String CONFIG_FILE = "changePlanConfiguration.json";

    @Expose
    private String navLink;


    /**
     * This is null on the default instance, so callers must handle a missing value.
     */
    public String getNavLink() {
        return navLink;
    }

    public void setNavLink(String navLink) {
        this.navLink = navLink;
    }

    private static ChangePlanConfiguration newInstance(Activity activity) {
        return new ChangePlanConfiguration().loadConfig(activity);
    }

    public ChangePlanConfiguration loadConfig(Activity activity) {
        return loadConfig(activity, ChangePlanConfiguration.class, CONFIG_FILE);
    }

    /**
     * Synchronized, so the first load happens once even when several callers arrive together.
     */
    public static synchronized ChangePlanConfiguration getInstance(Activity activity) {
        if (sInstance == null) {
            sInstance = newInstance(activity);
            if (null == sInstance) {
                sInstance = new ChangePlanConfiguration();
            }
        }
        return sInstance;
    }
}
