/*
 * Holds the login screen's settings, read once from loginConfiguration.json through BaseConfig and
 * kept as a process-wide singleton. getInstance makes a throwaway instance only to call the
 * inherited loader, which returns a separate object built by Gson. If loading yields null, a
 * default-constructed instance with empty lists and false flags is cached instead, so getInstance
 * never returns null. Setters change that shared object in place, so every later getInstance
 * caller sees the change.
 */
package com.teldenex.unified.ui.configuration.Login;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.teldenex.unified.ui.configuration.Home.Card;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LoginConfiguration extends BaseConfig {
    public static final String CONFIRMATION_DIALOG_KEY = "confirmationDialog";
    private static final String CONFIG_FILE = "loginConfiguration.json";
    /**
     * Gson builds this class with its no-arg constructor, so these empty-list initializers survive
     * when a key is missing; an explicit JSON null for the key still overwrites them with null.
     */
    @Expose
    private List<Tab> tabs = new ArrayList<>();

    @Expose
    private List<Checkbox> checkboxes = new ArrayList<>();

    @Expose
    private List<com.teldenex.unified.ui.configuration.Login.Button> buttons = new ArrayList<>();

    @Expose
    private List<Link> links = new ArrayList<>();

    /**
     * Object-valued settings have no initializer, so they are null when the key is absent or the
     * file did not load; check before dereferencing.
     */
    @Expose
    private ToolBar toolBar;

    @Expose
    private TeaserRule teaser;

    @Expose
    private LoginLogo loginLogo;

    /**
     * Boolean settings fall back to false when their key is absent or the blank fallback instance
     * is in use.
     */
    @Expose
    private boolean showPostTermAndConditions;

    @Expose
    private boolean multiLoginScreen;

    @Expose
    private LoginWebRule loginWeb;

    @Expose // used to check if hasNetworkLogin
    private boolean hasNetworkLogin;

    @Expose // used to check if show help button
    private boolean showHelpButton;

    @Expose
    private boolean hasSMSLogin;

    @Expose
    private boolean hashThePassword;
    // guest properties
    @Expose
    private Map<String, List<Card>> guestFeatures;
    @Expose
    private boolean hasNativeLogin;
    @Expose
    private boolean hideTermsAndCondition;
    @Expose
    private boolean enableGuestFeatures;

    /**
     * Set on the first getInstance call and never cleared here, so the asset is read at most once
     * per process.
     */
    private static LoginConfiguration sInstance;

    /**
     * The new receiver only gives access to the inherited loader; the result is a different object
     * made by Gson, or null.
     */
    private static LoginConfiguration newInstance(Context context) {
        return new LoginConfiguration().loadConfig(context);
    }


    /**
     * Returns a fresh object and leaves both this instance and sInstance unchanged, so calling it
     * on the singleton does not refresh the cached settings.
     */
    public LoginConfiguration loadConfig(Context context) {
        return loadConfig(context, LoginConfiguration.class, CONFIG_FILE);
    }

    /**
     * Synchronized on the class so that concurrent first calls load the file only once. Example:
     * with the asset missing, loadConfig logs and returns null, a blank instance is cached, and
     * later calls return it without touching assets again, ignoring their Context argument.
     */
    public static synchronized LoginConfiguration getInstance(Context context) {
        if (sInstance == null) {
            sInstance = newInstance(context);
            if (sInstance == null) {
                sInstance = new LoginConfiguration();
            }
        }
        return sInstance;
    }


    public List<Tab> getTabs() {
        return tabs;
    }

    public void setTabs(List<Tab> tabs) {
        this.tabs = tabs;
    }

    public List<Checkbox> getCheckboxes() {
        return checkboxes;
    }

    public void setCheckboxes(List<Checkbox> checkboxes) {
        this.checkboxes = checkboxes;
    }

    public List<com.teldenex.unified.ui.configuration.Login.Button> getButtons() {
        return buttons;
    }

    public void setButtons(List<com.teldenex.unified.ui.configuration.Login.Button> buttons) {
        this.buttons = buttons;
    }

    public List<Link> getLinks() {
        return links;
    }

    public void setLinks(List<Link> links) {
        this.links = links;
    }

    public ToolBar getToolBar() {
        return toolBar;
    }

    public void setToolBar(ToolBar toolBar) {
        this.toolBar = toolBar;
    }

    public TeaserRule getTeaser() {
        return teaser;
    }

    public void setTeaser(TeaserRule teaser) {
        this.teaser = teaser;
    }

    public LoginLogo getLoginLogo() {
        return loginLogo;
    }

    public void setLoginLogo(LoginLogo loginLogo) {
        this.loginLogo = loginLogo;
    }

    public boolean isShowPostTermAndConditions() {
        return showPostTermAndConditions;
    }

    public void setShowPostTermAndConditions(boolean showPostTermAndConditions) {
        this.showPostTermAndConditions = showPostTermAndConditions;
    }

    public boolean isMultiLoginScreen() {
        return multiLoginScreen;
    }

    public void setMultiLoginScreen(boolean multiLoginScreen) {
        this.multiLoginScreen = multiLoginScreen;
    }

    public LoginWebRule getLoginWeb() {
        return loginWeb;
    }

    public void setLoginWeb(LoginWebRule loginWeb) {
        this.loginWeb = loginWeb;
    }

    public boolean hasNetworkLogin() {
        return hasNetworkLogin;
    }

    public void setNetworkLogin(boolean hasNetworkLogin) {
        this.hasNetworkLogin = hasNetworkLogin;
    }

    public boolean isShowHelpButton() {
        return showHelpButton;
    }

    public void setShowHelpButton(boolean showHelpButton) {
        this.showHelpButton = showHelpButton;
    }

    public boolean hasSMSLogin() {
        return hasSMSLogin;
    }

    public void setHasSMSLogin(boolean hasSMSLogin) {
        this.hasSMSLogin = hasSMSLogin;
    }

    public boolean isHashThePassword() {
        return hashThePassword;
    }

    public void setHashThePassword(boolean hashThePassword) {
        this.hashThePassword = hashThePassword;
    }

    /**
     * Null unless the JSON has a guestFeatures object; each key maps to a list of Card that Gson
     * builds from the nested array.
     */
    public Map<String, List<Card>> getGuestFeatures() {
        return guestFeatures;
    }

    public void setGuestFeatures(Map<String, List<Card>> guestFeatures) {
        this.guestFeatures = guestFeatures;
    }

    public boolean hasNativeLogin() {
        return hasNativeLogin;
    }

    public void setHasNativeLogin(boolean hasNativeLogin) {
        this.hasNativeLogin = hasNativeLogin;
    }


    public boolean isHideTermsAndCondition() {
        return hideTermsAndCondition;
    }

    public void setHideTermsAndCondition(boolean hideTermsAndCondition) {
        this.hideTermsAndCondition = hideTermsAndCondition;
    }

    public boolean isEnableGuestFeatures() {
        return enableGuestFeatures;
    }

    public void setEnableGuestFeatures(boolean enableGuestFeatures) {
        this.enableGuestFeatures = enableGuestFeatures;
    }
}
