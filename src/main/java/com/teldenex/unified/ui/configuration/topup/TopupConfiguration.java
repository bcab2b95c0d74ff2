/*
 * Holds the top-up screen settings read from a JSON config file and shares one instance across the
 * process. getInstance builds it lazily through BaseConfig.loadConfig with this class and the file
 * name. If loading yields null, it falls back to a bare instance whose booleans are false and
 * whose map and list are null. Fields marked @Expose are the ones Gson maps. The setters change
 * the shared instance, so every later caller sees the change.
 */
package com.teldenex.unified.ui.configuration.topup;

import android.app.Activity;

import com.google.gson.annotations.Expose;
import com.teldenex.unified.ui.configuration.Login.BaseConfig;

import java.util.List;
import java.util.Map;

public class TopupConfiguration extends BaseConfig {
    private static final String CONFIG_FILE = "topupConfiguration.json";
    private static TopupConfiguration sInstance = null;

    @Expose
    boolean topupConfirmation;

    @Expose
    Map<String, Boolean> topUpOptionalMessageVisibility;

    @Expose
    boolean topUpWebViewAmountVisibility;

    @Expose
    List<TopupItem> topupMethods;

    /**
     * May return null when loading fails; getInstance covers that case.
     */
    private static TopupConfiguration newInstance(Activity activity) {
        return new TopupConfiguration().loadConfig(activity, TopupConfiguration.class, CONFIG_FILE);
    }

    /**
     * Synchronized so only one thread performs the load; the activity is used only on the first
     * call and ignored once the instance exists.
     */
    public static synchronized TopupConfiguration getInstance(Activity activity) {
        if (sInstance == null) {
            sInstance = TopupConfiguration.newInstance(activity);
            if (sInstance == null)
                sInstance = new TopupConfiguration();
        }
        return sInstance;
    }

    public List<TopupItem> getTopupMethods() {
        return topupMethods;
    }

    public void setTopupMethods(List<TopupItem> topupMethods) {
        this.topupMethods = topupMethods;
    }

    public boolean isTopupConfirmation() {
        return topupConfirmation;
    }

    public void setTopupConfirmation(boolean topupConfirmation) {
        this.topupConfirmation = topupConfirmation;
    }

    public Map<String, Boolean> getTopUpOptionalMessageVisibility() {
        return topUpOptionalMessageVisibility;
    }

    public void setTopUpOptionalMessageVisibility(Map<String, Boolean> topUpOptionalMessageVisibility) {
        this.topUpOptionalMessageVisibility = topUpOptionalMessageVisibility;
    }

    public boolean isTopUpWebViewAmountVisibility() {
            return topUpWebViewAmountVisibility;
    }

    public void setTopUpWebViewAmountVisibility(boolean topUpWebViewAmountVisibility) {
        this.topUpWebViewAmountVisibility = topUpWebViewAmountVisibility;
    }

    @Expose
    boolean usePredefinedTopupAmounts;

    public boolean isUsePredefinedTopupAmounts() {
        return usePredefinedTopupAmounts;
    }

    public void setUsePredefinedTopupAmounts(boolean usePredefinedTopupAmounts) {
        this.usePredefinedTopupAmounts = usePredefinedTopupAmounts;
    }
}
