/*
 * Holds profile menu sections grouped under string keys, plus two divider flags, loaded from
 * CONFIG_FILE. Loading is private, so getInstance is the only entry point. It loads once, caches
 * the result in sInstance, and falls back to a default object if the load gives null.
 */
package com.teldenex.unified.ui.configuration.Profile;

import android.app.Activity;

import com.google.gson.annotations.Expose;
import com.teldenex.unified.ui.configuration.Login.BaseConfig;
import com.teldenex.unified.ui.configuration.help.Section;

import java.util.List;
import java.util.Map;

public class ProfileConfiguration extends BaseConfig {

    private static final String CONFIG_FILE = "profileConfiguration.json";

    private static ProfileConfiguration sInstance;

    /**
     * Each key maps to an ordered list of sections; this is null on the default instance.
     */
    @Expose
    private Map<String, List<Section>> menuItems;

    @Expose
    private boolean disableChildDivider;

    @Expose
    private boolean showCustomChildDivider;

    public Map<String, List<Section>> getMenuItems() {
        return menuItems;
    }

    public void setMenuItems(Map<String, List<Section>> menuItems) {
        this.menuItems = menuItems;
    }

    private static ProfileConfiguration newInstance(Activity activity) {
        return new ProfileConfiguration().loadConfig(activity);
    }

    /**
     * Because this is private, outside code cannot force a reload, so the cached object lasts for
     * the life of the process.
     */
    private ProfileConfiguration loadConfig(Activity activity) {
        return loadConfig(activity, ProfileConfiguration.class, CONFIG_FILE);
    }

    public boolean isShowCustomChildDivider() {
        return showCustomChildDivider;
    }

    public void setShowCustomChildDivider(boolean showCustomChildDivider) {
        this.showCustomChildDivider = showCustomChildDivider;
    }

    public boolean isDisableChildDivider() {
        return disableChildDivider;
    }

    public void setDisableChildDivider(boolean disableChildDivider) {
        this.disableChildDivider = disableChildDivider;
    }

    /**
     * The Activity argument matters only on the first call.
     */
    public static synchronized ProfileConfiguration getInstance(Activity activity) {
        if (sInstance == null) {
            sInstance = newInstance(activity);
            if (null == sInstance) {
                sInstance = new ProfileConfiguration();
            }
        }
        return sInstance;
    }
}
