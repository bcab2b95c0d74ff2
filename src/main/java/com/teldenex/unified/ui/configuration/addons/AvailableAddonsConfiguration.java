/*
 * Holds boolean switches for the available-addons screen, read from availableAddons.json into a
 * single process-wide instance. getInstance loads it once through newInstance and the private
 * loadConfig, which passes this class and file name to BaseConfig.loadConfig. The result is cached
 * in sInstance, or an empty instance is cached when loading gives null. Setters change that shared
 * object, so every later caller sees the change.
 */
package com.teldenex.unified.ui.configuration.addons;

import android.app.Activity;

import com.google.gson.annotations.Expose;
import com.teldenex.unified.ui.configuration.Login.BaseConfig;

public class AvailableAddonsConfiguration extends BaseConfig {
    private static final String CONFIG_FILE = "availableAddons.json";

    private static AvailableAddonsConfiguration sInstance = null;

    /*************************************** Config Fields Start ************************************/

    @Expose
    private boolean paymentViaCard;

    @Expose
    private boolean addRightQuestionIfDescInlined;

    @Expose
    private boolean addLeftQuestionIfDescInlined;

    @Expose
    private boolean inlineDescWhenSingleAddon;

    @Expose
    private boolean removeHeader;

    @Expose
    private boolean removeFooter;

    /**
     * Its getter is useUssdCode() with no is prefix, so the getter has the same name as the field.
     */
    @Expose
    private boolean useUssdCode;

    /*************************************** Config Fields End **************************************/

    private static AvailableAddonsConfiguration newInstance(Activity context) {
        // loadConfig runs on a fresh throwaway instance, and the object it returns, not the
        // receiver, is what gets cached.
        AvailableAddonsConfiguration config = new AvailableAddonsConfiguration().loadConfig(context);
        return config;
    }

    private AvailableAddonsConfiguration loadConfig(Activity context) {
        return super.loadConfig(context, AvailableAddonsConfiguration.class, CONFIG_FILE);
    }

    /**
     * Synchronized lazy initialisation where only the first call's Activity is used for loading. A
     * null load result falls back to a new instance whose flags are all false.
     */
    public static synchronized AvailableAddonsConfiguration getInstance(Activity context) {
        if(sInstance == null) {
            sInstance = newInstance(context);
            if(sInstance == null){
                sInstance = new AvailableAddonsConfiguration();
            }
        }
        return sInstance;
    }


    public boolean isPaymentViaCard() {
        return paymentViaCard;
    }

    public void setPaymentViaCard(boolean paymentViaCard) {
        this.paymentViaCard = paymentViaCard;
    }

    public boolean isAddRightQuestionIfDescInlined() {
        return addRightQuestionIfDescInlined;
    }

    public void setAddRightQuestionIfDescInlined(boolean addRightQuestionIfDescInlined) {
        this.addRightQuestionIfDescInlined = addRightQuestionIfDescInlined;
    }

    public boolean isAddLeftQuestionIfDescInlined() {
        return addLeftQuestionIfDescInlined;
    }

    public void setAddLeftQuestionIfDescInlined(boolean addLeftQuestionIfDescInlined) {
        this.addLeftQuestionIfDescInlined = addLeftQuestionIfDescInlined;
    }

    public boolean isInlineDescWhenSingleAddon() {
        return inlineDescWhenSingleAddon;
    }

    public void setInlineDescWhenSingleAddon(boolean inlineDescWhenSingleAddon) {
        this.inlineDescWhenSingleAddon = inlineDescWhenSingleAddon;
    }

    public boolean isRemoveHeader() {
        return removeHeader;
    }

    public void setRemoveHeader(boolean removeHeader) {
        this.removeHeader = removeHeader;
    }

    public boolean isRemoveFooter() {
        return removeFooter;
    }

    public void setRemoveFooter(boolean removeFooter) {
        this.removeFooter = removeFooter;
    }

    /**
     * This is the only reader for the flag, so callers use this name rather than an is-prefixed
     * accessor.
     */
    public boolean useUssdCode() {
        return useUssdCode;
    }

    public void setUseUssdCode(boolean useUssdCode) {
        this.useUssdCode = useUssdCode;
    }
}
