/*
 * Holds the usage screen settings parsed from a JSON config file, shared as one lazily created
 * instance per process. getInstance calls newInstance, which goes through the public loadConfig
 * overload, and substitutes a bare instance when loading yields null. The nested UsageTab and
 * UsageSummary objects carry per-tab and summary display flags.
 */
package com.teldenex.unified.ui.configuration.usage;

import android.app.Activity;

import com.google.gson.annotations.Expose;
import com.teldenex.unified.ui.configuration.Login.BaseConfig;

import java.util.ArrayList;
import java.util.List;

public class UsageConfiguration extends BaseConfig {
    private static final String CONFIG_FILE = "usage.json";
    private static UsageConfiguration sInstance = null;

    private static UsageConfiguration newInstance(Activity activity) {
        return new UsageConfiguration().loadConfig(activity);
    }

    /**
     * Returns whatever BaseConfig.loadConfig produces for this class and file name, which can be
     * null, so callers of this overload must check the result.
     */
    public UsageConfiguration loadConfig(Activity activity) {
        return loadConfig(activity, UsageConfiguration.class, CONFIG_FILE);
    }

    /**
     * Only the first call's activity matters; later calls return the stored instance.
     */
    public static synchronized UsageConfiguration getInstance(Activity activity) {
        if (sInstance == null) {
            sInstance = UsageConfiguration.newInstance(activity);
            if (sInstance == null)
                sInstance = new UsageConfiguration();
        }
        return sInstance;
    }

    @Expose private String lowUsageNavLink;
    /**
     * Starts as an empty list, so the fallback instance yields no tabs rather than null, while
     * summary there stays null.
     */
    @Expose private List<UsageTab> tabs = new ArrayList<>();
    @Expose private UsageSummary summary;

    @Expose private boolean enablePhoneBookAccess;
    @Expose private boolean appsUsageBreakdownEnabled;

    public String getLowUsageNavLink() {
        return lowUsageNavLink;
    }

    public void setLowUsageNavLink(String lowUsageNavLink) {
        this.lowUsageNavLink = lowUsageNavLink;
    }

    public List<UsageTab> getTabs() {
        return tabs;
    }

    public void setTabs(List<UsageTab> tabs) {
        this.tabs = tabs;
    }

    public UsageSummary getSummary() {
        return summary;
    }

    public void setSummary(UsageSummary summary) {
        this.summary = summary;
    }

    public boolean isEnablePhoneBookAccess() {
        return enablePhoneBookAccess;
    }

    public void setEnablePhoneBookAccess(boolean enablePhoneBookAccess) {
        this.enablePhoneBookAccess = enablePhoneBookAccess;
    }

    public boolean isAppsUsageBreakdownEnabled() {
        return appsUsageBreakdownEnabled;
    }

    public void setAppsUsageBreakdownEnabled(boolean appsUsageBreakdownEnabled) {
        this.appsUsageBreakdownEnabled = appsUsageBreakdownEnabled;
    }
}
