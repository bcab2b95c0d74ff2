/*
 * Reads modemInformationConfiguration.json from assets once through BaseConfig and caches the
 * result in a synchronized singleton. It carries two hide flags and a map from string keys to
 * lists of Card, the same shape as LoginConfiguration's guestFeatures. A missing or unreadable
 * file leaves a blank instance with both flags false and cards null.
 */
package com.teldenex.unified.ui.configuration.Modem;

import android.app.Activity;

import com.google.gson.annotations.Expose;
import com.teldenex.unified.ui.configuration.Home.Card;
import com.teldenex.unified.ui.configuration.Login.BaseConfig;

import java.util.List;
import java.util.Map;

public class ModemInformationConfiguration extends BaseConfig {
    private static final String CONFIG_FILE = "modemInformationConfiguration.json";

    @Expose
    private boolean hideManualRestart;

    @Expose
    private boolean hideCustomerSupport;

    /**
     * Has no initializer, so it is null rather than an empty map when the key is absent; callers
     * must check before iterating.
     */
    @Expose
    private Map<String, List<Card>> cards;

    private static ModemInformationConfiguration sInstance;

    private static ModemInformationConfiguration newInstance(Activity context) {
        return new ModemInformationConfiguration().loadConfig(context);
    }

    public ModemInformationConfiguration loadConfig(Activity context) {
        return loadConfig(context, ModemInformationConfiguration.class, CONFIG_FILE);
    }

    /**
     * The first Activity passed decides the loaded content; later calls ignore their argument and
     * return the cached object.
     */
    public static synchronized ModemInformationConfiguration getInstance(Activity context) {
        if (sInstance == null) {
            sInstance = newInstance(context);
            if (sInstance == null) {
                sInstance = new ModemInformationConfiguration();
            }
        }
        return sInstance;
    }


    public boolean isHideManualRestart() {
        return hideManualRestart;
    }

    public void setHideManualRestart(boolean hideManualRestart) {
        this.hideManualRestart = hideManualRestart;
    }

    public boolean isHideCustomerSupport() {
        return hideCustomerSupport;
    }

    public void setHideCustomerSupport(boolean hideCustomerSupport) {
        this.hideCustomerSupport = hideCustomerSupport;
    }

    public Map<String, List<Card>> getCards() {
        return cards;
    }

    public void setCards(Map<String, List<Card>> cards) {
        this.cards = cards;
    }
}
