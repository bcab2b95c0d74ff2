/*
 * Holds balance-screen card lists, keyed by string, and top-up history settings read from
 * balancesConfiguration.json, cached as one shared instance. getInstance loads it on the first
 * call through the private loadConfig, which hands this class and file name to
 * BaseConfig.loadConfig. If that returns null, an empty instance is kept, and then both cards and
 * topup_history are null.
 */
package com.teldenex.unified.ui.configuration.balance;

import android.app.Activity;

import com.google.gson.annotations.Expose;
import com.teldenex.unified.ui.configuration.Home.Card;
import com.teldenex.unified.ui.configuration.Login.BaseConfig;

import java.util.List;
import java.util.Map;

public class BalanceConfiguration extends BaseConfig {
    private static final String CONFIG_FILE = "balancesConfiguration.json";

    private static BalanceConfiguration sInstance = null;

    /*************************************** Config Fields Start ************************************/

    @Expose
    private Map<String, List<Card>> cards;

    /**
     * Gson matches this field's own name, topup_history, not the getter's camel-case name, unless
     * a naming policy set elsewhere maps it.
     */
    @Expose
    private TopupHistory topup_history;

    /*************************************** Config Fields End **************************************/

    private static BalanceConfiguration newInstance(Activity context) {
        BalanceConfiguration config = new BalanceConfiguration().loadConfig(context);
        return config;
    }

    private BalanceConfiguration loadConfig(Activity context) {
        return super.loadConfig(context, BalanceConfiguration.class, CONFIG_FILE);
    }

    public static synchronized BalanceConfiguration getInstance(Activity context) {
        if(sInstance == null) {
            sInstance = newInstance(context);
            if(sInstance == null){
                sInstance = new BalanceConfiguration();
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

    public TopupHistory getTopupHistory() {
        return topup_history;
    }

    public void setTopupHistory(TopupHistory topup_history) {
        this.topup_history = topup_history;
    }
}
