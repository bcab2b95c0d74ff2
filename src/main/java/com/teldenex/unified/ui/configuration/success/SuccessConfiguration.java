/*
 * Provides the success screen title from a JSON config file through one static instance that is
 * created on first use.
 */
package com.teldenex.unified.ui.configuration.success;

import android.app.Activity;

import com.google.gson.annotations.Expose;
import com.teldenex.unified.ui.configuration.Login.BaseConfig;

/**
 * Settings of the success screen, read once from successConfiguration.json.
 */
public class SuccessConfiguration extends BaseConfig {

    private static final String CONFIG_FILE = "successConfiguration.json";
    private static SuccessConfiguration sInstance;

    /**
     * A string resource name; null when the file omits it.
     */
    @Expose
    private String title;

    private static SuccessConfiguration newInstance(Activity activity) {
        return new SuccessConfiguration().loadConfig(activity, SuccessConfiguration.class, CONFIG_FILE);
    }

    /**
     * Synchronized first-call load. If loadConfig yields null, an empty instance is cached
     * instead, so the file is not read again and getTitle returns null.
     */
    public static synchronized SuccessConfiguration getInstance(Activity activity) {
        if (sInstance == null) {
            sInstance = newInstance(activity);
            if (sInstance == null) {
                sInstance = new SuccessConfiguration();
            }
        }
        return sInstance;
    }

    public String getTitle() {
        return title;
    }
}
