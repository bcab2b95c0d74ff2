/*
 * Holds on/off switches for the add-ons screen, filled from CONFIG_FILE by the base-class loader
 * into the @Expose fields. getInstance loads once and caches the result in sInstance, while
 * newInstance loads a fresh copy on every call and leaves the cache alone. When a load yields
 * null, getInstance caches a default object whose switches are all false.
 */
package com.teldenex.unified.ui.configuration.MyPlan;

import android.app.Activity;

import com.google.gson.annotations.Expose;
import com.teldenex.unified.ui.configuration.Login.BaseConfig;

public class MyAddons extends BaseConfig {

    /**
     * Filled by the first getInstance call; later calls reuse it and ignore their Activity
     * argument.
     */
    private static MyAddons sInstance;

    private static final String CONFIG_FILE = "myAddons.json";

    /**
     * With Gson, a flag missing from the file keeps its false default.
     */
    @Expose
    private boolean disableChildDivider;

    @Expose
    private boolean hideAddButton;

    @Expose
    private boolean removeOnlyOneAddon;

    @Expose
    private boolean floatingButtonRequired;

    @Expose
    private boolean showCustomChildDivider;

    @Expose
    private boolean disableCheckBoxContainer;

    @Expose
    private boolean enableAmountContainer;

    public boolean isHideAddButton() {
        return hideAddButton;
    }

    public void setHideAddButton(boolean hideAddButton) {
        this.hideAddButton = hideAddButton;
    }

    public boolean isRemoveOnlyOneAddon() {
        return removeOnlyOneAddon;
    }

    public void setRemoveOnlyOneAddon(boolean removeOnlyOneAddon) {
        this.removeOnlyOneAddon = removeOnlyOneAddon;
    }

    public boolean isFloatingButtonRequired() {
        return floatingButtonRequired;
    }

    public void setFloatingButtonRequired(boolean floatingButtonRequired) {
        this.floatingButtonRequired = floatingButtonRequired;
    }

    /**
     * Skips the cache and may return null, so callers need their own null check.
     */
    public static MyAddons newInstance(Activity activity) {
        return new MyAddons().loadConfig(activity);
    }

    /**
     * Synchronized so that concurrent first calls load only once; because of the fallback, this
     * never returns null.
     */
    public static synchronized MyAddons getInstance(Activity activity) {
        if (sInstance == null) {
            sInstance = newInstance(activity);
            if (sInstance == null) {
                sInstance = new MyAddons();
            }
        }
        return sInstance;
    }

    /**
     * Callers should keep the returned object, as newInstance does, rather than this receiver.
     */
    public MyAddons loadConfig(Activity activity) {
        return loadConfig(activity, MyAddons.class, CONFIG_FILE);
    }

    public boolean isDisableChildDivider() {
        return disableChildDivider;
    }

    public void setDisableChildDivider(boolean disableChildDivider) {
        this.disableChildDivider = disableChildDivider;
    }


    public boolean isShowCustomChildDivider() {
        return showCustomChildDivider;
    }

    public void setShowCustomChildDivider(boolean showCustomChildDivider) {
        this.showCustomChildDivider = showCustomChildDivider;
    }

    public boolean isDisableCheckBoxContainer() {
        return disableCheckBoxContainer;
    }

    public void setDisableCheckBoxContainer(boolean disableCheckBoxContainer) {
        this.disableCheckBoxContainer = disableCheckBoxContainer;
    }

    public boolean isEnableAmountContainer() {
        return enableAmountContainer;
    }

    public void setEnableAmountContainer(boolean enableAmountContainer) {
        this.enableAmountContainer = enableAmountContainer;
    }
}
