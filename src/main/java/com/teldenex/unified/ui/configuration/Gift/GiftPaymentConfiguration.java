/*
 * Holds the gift payment screen flags and a default transfer amount, loaded once from
 * giftPayment.json and shared. getInstance goes through newInstance and the private loadConfig
 * overload, which passes this class and the file name to BaseConfig. A null result falls back to
 * an empty instance whose fields are all null.
 */
package com.teldenex.unified.ui.configuration.Gift;

import android.app.Activity;

import com.google.gson.annotations.Expose;
import com.teldenex.unified.ui.configuration.Login.BaseConfig;

public class GiftPaymentConfiguration extends BaseConfig {
    private static final String CONFIG_FILE = "giftPayment.json";
    private static GiftPaymentConfiguration sInstance;

    private static GiftPaymentConfiguration newInstance(Activity context) {
        return new GiftPaymentConfiguration().loadConfig(context);
    }

    /**
     * This overload fixes the class and file name, so newInstance needs only the activity.
     */
    private GiftPaymentConfiguration loadConfig(Activity context) {
        return loadConfig(context, GiftPaymentConfiguration.class, CONFIG_FILE);
    }

    /**
     * Only the first caller's activity is used. Once cached, the instance, whether loaded or
     * empty, is returned on every call without reloading.
     */
    public static synchronized GiftPaymentConfiguration getInstance(Activity context) {

        if (sInstance == null) {
            sInstance = newInstance(context);
            if (sInstance == null) {
                sInstance = new GiftPaymentConfiguration();
            }
        }
        return sInstance;
    }


    /**
     * Boolean wrappers stay null when unset, so callers of these getters must check for null
     * before unboxing.
     */
    @Expose
    private Boolean hasSecondaryButton;

    @Expose
    private Boolean hasPaymentMethod;

    @Expose
    private Boolean hasExplanation;

    @Expose
    private Boolean hasSummary;

    @Expose
    private Boolean hasBalanceTransferWarning;

    @Expose
    private String defaultTransferAmount;

    public Boolean getHasSecondaryButton() {
        return hasSecondaryButton;
    }

    public void setHasSecondaryButton(Boolean hasSecondaryButton) {
        this.hasSecondaryButton = hasSecondaryButton;
    }

    public Boolean getHasPaymentMethod() {
        return hasPaymentMethod;
    }

    public void setHasPaymentMethod(Boolean hasPaymentMethod) {
        this.hasPaymentMethod = hasPaymentMethod;
    }

    public Boolean getHasExplanation() {
        return hasExplanation;
    }

    public void setHasExplanation(Boolean hasExplanation) {
        this.hasExplanation = hasExplanation;
    }

    public Boolean getHasSummary() {
        return hasSummary;
    }

    public void setHasSummary(Boolean hasSummary) {
        this.hasSummary = hasSummary;
    }

    public Boolean getHasBalanceTransferWarning() {
        // Unlike the other flags, a null value reads as false here, so a missing setting never
        // turns the warning on.
        return hasBalanceTransferWarning == null ? false : hasBalanceTransferWarning;
    }

    public void setHasBalanceTransferWarning(Boolean hasBalanceTransferWarning) {
        this.hasBalanceTransferWarning = hasBalanceTransferWarning;
    }

    public String getDefaultTransferAmount() {
        return defaultTransferAmount;
    }

    public void setDefaultTransferAmount(String defaultTransferAmount) {
        this.defaultTransferAmount = defaultTransferAmount;
    }
}
