/*
 * Holds the recharge and payment screen's card lists under string keys, loaded once from
 * CONFIG_FILE through BaseConfig.loadConfig. getInstance caches the first load, or an empty object
 * when loading returns null. Every later caller gets that same object, so edits made through
 * setCards are shared.
 */
package com.teldenex.unified.ui.configuration;

import android.app.Activity;

import com.google.gson.annotations.Expose;
import com.teldenex.unified.ui.configuration.Home.Card;
import com.teldenex.unified.ui.configuration.Login.BaseConfig;

import java.util.List;
import java.util.Map;

public class RechargePayConfiguration extends BaseConfig {
    private final static String CONFIG_FILE = "rechargePayConfiguration.json";
    private static RechargePayConfiguration sInstance = null;

    @Expose
    private Map<String, List<Card>> cards;

    private static RechargePayConfiguration newInstance(Activity activity) {
        return (new RechargePayConfiguration()).loadConfig(activity);
    }

    /**
     * Public here, so a caller can reparse the file into a separate object, but the result does
     * not replace sInstance.
     */
    public RechargePayConfiguration loadConfig(Activity activity) {
        return loadConfig(activity, RechargePayConfiguration.class, CONFIG_FILE);
    }

    /**
     * Synchronized. Only the first call reads the file, and later activities are ignored. A failed
     * load leaves getCards() returning null.
     */
    public static synchronized RechargePayConfiguration getInstance(Activity activity) {
        if (sInstance == null) {
            RechargePayConfiguration app = newInstance(activity);
            if (app == null) {
                app = new RechargePayConfiguration();
            }
            sInstance = app;
        }
        return sInstance;
    }

    public Map<String, List<Card>> getCards() {
        return cards;
    }

    public void setCards(Map<String, List<Card>> cards) {
        this.cards = cards;
    }
}
