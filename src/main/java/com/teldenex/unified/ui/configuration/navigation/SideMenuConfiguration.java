package com.teldenex.unified.ui.configuration.navigation;

import android.app.Activity;

import com.google.gson.annotations.Expose;
import com.teldenex.unified.ui.configuration.Login.BaseConfig;

import java.util.List;
import java.util.Map;

/**
 * A Utility class that represents the configuration stored in the sidenav.json
 * config file.
 * <p/>
 * The class extends the BaseConfig as supported by the Unified Platform in
 * order to load the configuration file.
 */
public class SideMenuConfiguration extends BaseConfig {

    private static SideMenuConfiguration sInstance;
    private static final String CONFIG_FILE = "sidenav.json";
    @Expose
    private boolean hideAccountType;
    @Expose
    private boolean hideUserName;
    @Expose
    private boolean hasImage;
    @Expose
    Map<String, List<GroupNavigationItem>> menuItems;
    @Expose
    boolean hasCustomerLogo; // Flag for determining to load a customer logo or the default graphic
    @Expose
    boolean showUserName; // Flag for determining to show the user name
    @Expose
    private boolean isFooterExists;

    private static SideMenuConfiguration newInstance(Activity activity) {
        // Return Activity Configuration.
        return new SideMenuConfiguration().loadConfig(activity, SideMenuConfiguration.class, CONFIG_FILE);
    }

    /**
     * Unlike the other configurations, this reloads sidenav.json on every call and replaces the
     * cached instance, so earlier setter changes are discarded.
     */
    public static synchronized SideMenuConfiguration getInstance(Activity activity) {
        sInstance = newInstance(activity);

        // A failed load yields a default instance whose menuItems is null and whose flags are all
        // false.
        if (sInstance == null) {
            sInstance = new SideMenuConfiguration();
        }

        return sInstance;
    }

    public boolean isHasCustomerLogo() {
        return hasCustomerLogo;
    }

    public void setHasCustomerLogo(boolean hasCustomerLogo) {
        this.hasCustomerLogo = hasCustomerLogo;
    }

    /**
     * Keys map to lists of menu groups; the map is null if the file has no menuItems entry.
     */
    public Map<String, List<GroupNavigationItem>> getMenuItems() {
        return menuItems;
    }

    public void setMenuItems(Map<String, List<GroupNavigationItem>> menuItems) {
        this.menuItems = menuItems;
    }

    public boolean isFooterExists() {
        return isFooterExists;
    }

    public void setFooterExists(boolean isFooterExists) {
        this.isFooterExists = isFooterExists;
    }

    public boolean isHideAccountType() {
        return hideAccountType;
    }

    public void setHideAccountType(boolean hideAccountType) {
        this.hideAccountType = hideAccountType;
    }

    /**
     * Backed by the hideUserName field, which is separate from showUserName; the two come from
     * different JSON keys and are not kept consistent.
     */
    public boolean hideUserName() {
        return hideUserName;
    }

    public void setHideUserName(boolean hideUserName) {
        this.hideUserName = hideUserName;
    }

    public boolean showUserName() {
        return showUserName;
    }

    /**
     * Drops the cached instance; getInstance reloads anyway, so this only releases the reference.
     */
    public static void clear() {
        sInstance = null;
    }

    public boolean isHasImage() {
        return hasImage;
    }

    public void setHasImage(boolean hasImage) {
        this.hasImage = hasImage;
    }
}
