/*
 * Holds the help entries and the side-navigation menus for each account kind, loaded once from
 * CONFIG_FILE through BaseConfig.loadConfig. getInstance caches the first result, or an empty
 * object if loading returns null, for all later callers. getSidenav then maps a kind name to one
 * of the menu lists.
 */
package com.teldenex.unified.ui.configuration;

import android.app.Activity;

import com.google.gson.annotations.Expose;
import com.teldenex.unified.ui.configuration.Login.BaseConfig;

import java.util.List;

public class MasterConfiguration extends BaseConfig {
    private final static String CONFIG_FILE = "masterConfiguration.json";
    private static MasterConfiguration sInstance = null;

    @Expose
    public List<Group> help;
    @Expose
    public List<Group> sidenav_account;
    @Expose
    public List<Group> sidenav_masteraccount;
    @Expose
    public List<Group> sidenav_fixed;
    @Expose
    public List<Group> sidenav_internet;
    @Expose
    public List<Group> sidenav_tv;
    @Expose
    public List<Group> sidenav_postpaid;
    @Expose
    public List<Group> sidenav_prepaid;
    @Expose
    public List<Group> sidenav_hybrid;


    private static MasterConfiguration newInstance(Activity activity) {
        return (new MasterConfiguration()).loadConfig(activity);
    }

    /**
     * Public here, so a caller can parse the file into a fresh object, but the result does not
     * replace sInstance.
     */
    public MasterConfiguration loadConfig(Activity activity) {
        return loadConfig(activity, MasterConfiguration.class, CONFIG_FILE);
    }

    /**
     * Synchronized, and only the first call's activity is used. A null load result is replaced by
     * an empty configuration whose lists are all null.
     */
    public static synchronized MasterConfiguration getInstance(Activity activity) {
        if (sInstance == null) {
            MasterConfiguration app = newInstance(activity);
            if (app == null) {
                app = new MasterConfiguration();
            }
            sInstance = app;
        }
        return sInstance;
    }


    /**
     * Maps a kind name to its menu list. For example, "tv" returns sidenav_tv, while an unknown
     * name such as "mobile" falls through to sidenav_account. A null name throws
     * NullPointerException, since switching on a String calls its hashCode. The returned list may
     * be null if the JSON lacked that key.
     */
    public List<Group> getSidenav(String name) {
        switch (name) {
            case "prepaid":
                return sidenav_prepaid;
            case "postpaid":
                return sidenav_postpaid;
            case "hybrid":
                return sidenav_hybrid;
            case "account":
                return sidenav_account;
            case "masteraccount":
                return sidenav_masteraccount;
            case "tv":
                return sidenav_tv;
            case "internet":
                return sidenav_internet;
            case "fixed":
                return sidenav_fixed;
            default:
                return sidenav_account;
        }
    }
}
