/*
 * Holds card lists grouped under string keys for the recharge history screen, loaded from
 * CONFIG_FILE by the base-class loader. getInstance loads once under a lock, caches the result,
 * and substitutes a default object when the load gives null.
 */
package com.teldenex.unified.ui.configuration.RechargeHistory;

import android.app.Activity;

import com.google.gson.annotations.Expose;
import com.teldenex.unified.ui.configuration.Home.Card;
import com.teldenex.unified.ui.configuration.Login.BaseConfig;

import java.util.List;
import java.util.Map;

public class RechargeHistoryConfiguration extends BaseConfig {

    private static RechargeHistoryConfiguration sInstance;

    private static final String CONFIG_FILE = "rechargeHistoryConfiguration.json";

    /**
     * This is null on a default instance, so getCards may return null.
     */
    @Expose
    private Map<String, List<Card>> cards;

    private static RechargeHistoryConfiguration newInstance(Activity activity) {
        return new RechargeHistoryConfiguration().loadConfig(activity);
    }

    /**
     * newInstance keeps the returned object rather than the receiver, and other callers should do
     * the same.
     */
    public RechargeHistoryConfiguration loadConfig(Activity activity) {
        return loadConfig(activity, RechargeHistoryConfiguration.class, CONFIG_FILE);
    }

    public static synchronized RechargeHistoryConfiguration getInstance(Activity activity) {
        if (sInstance == null) {
            sInstance = newInstance(activity);
            if (null == sInstance) {
                sInstance = new RechargeHistoryConfiguration();
            }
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
