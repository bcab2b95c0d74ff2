/*
 * Holds the plan screen's tab list, a map of named switches for the change-plan button, and one
 * flag, all loaded from CONFIG_FILE by the base-class loader. getInstance loads once under a lock
 * and caches the result in sInstance. A null load is replaced by a default object.
 */
package com.teldenex.unified.ui.configuration.MyPlan;

import android.app.Activity;

import com.google.gson.annotations.Expose;
import com.teldenex.unified.ui.configuration.Login.BaseConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyPlanConfiguration extends BaseConfig {

    private static MyPlanConfiguration sInstance;

    private static final String CONFIG_FILE = "myPlanConfiguration.json";

    /**
     * A default instance returns an empty list here, while changePlanButton stays null until it is
     * set or loaded, so callers must null-check the map.
     */
    @Expose
    private List<MyPlanTab> tabs = new ArrayList<>();

    @Expose
    private Map<String, Boolean> changePlanButton;

    @Expose
    private boolean showOnlyAdditionalContainerOnly;

    private static MyPlanConfiguration newInstance(Activity activity) {
        return new MyPlanConfiguration().loadConfig(activity);
    }

    public MyPlanConfiguration loadConfig(Activity activity) {
        return loadConfig(activity, MyPlanConfiguration.class, CONFIG_FILE);
    }

    /**
     * The Activity is used only on the first call; later calls return the cached object.
     */
    public static synchronized MyPlanConfiguration getInstance(Activity activity) {
        if (sInstance == null) {
            sInstance = newInstance(activity);
            if (null == sInstance) {
                sInstance = new MyPlanConfiguration();
            }
        }
        return sInstance;
    }

    public List<MyPlanTab> getTabs() {
        return tabs;
    }

    public void setTabs(List<MyPlanTab> tabs) {
        this.tabs = tabs;
    }

    public Map<String, Boolean> getChangePlanButton() {
        return changePlanButton;
    }

    public void setChangePlanButton(Map<String, Boolean> changePlanButton) {
        this.changePlanButton = changePlanButton;
    }

    public boolean isShowOnlyAdditionalContainerOnly() {
        return showOnlyAdditionalContainerOnly;
    }

    public void setShowOnlyAdditionalContainerOnly(boolean showOnlyAdditionalContainerOnly) {
        this.showOnlyAdditionalContainerOnly = showOnlyAdditionalContainerOnly;
    }
}
