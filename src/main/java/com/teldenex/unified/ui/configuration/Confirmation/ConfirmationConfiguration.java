/*
 * Holds the confirmation screen's button list, parsed through BaseConfig.loadConfig from a JSON
 * file. It is kept in one static instance that is created on the first request.
 */
package com.teldenex.unified.ui.configuration.Confirmation;

import android.app.Activity;

import com.google.gson.annotations.Expose;
import com.teldenex.unified.ui.configuration.Login.BaseConfig;
import com.teldenex.unified.ui.configuration.Login.Button;

import java.util.List;

/**
 * Buttons of the confirmation screen, read once from confirmationConfiguration.json.
 */
public class ConfirmationConfiguration extends BaseConfig {

    private static final String CONFIG_FILE = "confirmationConfiguration.json";
    private static ConfirmationConfiguration sInstance;

    @Expose
    private List<Button> buttons;

    private static ConfirmationConfiguration newInstance(Activity activity) {
        // A null result here is replaced with an empty instance by getInstance.
        return new ConfirmationConfiguration().loadConfig(activity, ConfirmationConfiguration.class, CONFIG_FILE);
    }

    /**
     * Never returns null; a failed load caches an empty instance whose buttons are null.
     */
    public static synchronized ConfirmationConfiguration getInstance(Activity activity) {
        // Synchronized, so concurrent first calls load the file only once. Once an instance is
        // cached, the activity passed on later calls is ignored.
        if (sInstance == null) {
            sInstance = newInstance(activity);
            if (sInstance == null) {
                sInstance = new ConfirmationConfiguration();
            }
        }
        return sInstance;
    }

    public List<Button> getButtons() {
        return buttons;
    }
}
