/*
 * Holds app-wide settings read from commonConfiguration.json: number and date formatting, the
 * currency symbol, feature switches, push event mappings, and the registration and account-linking
 * sections. getInstance loads one shared instance on the first call by calling
 * BaseConfig.loadConfig directly with this class and file name. It keeps an empty instance if that
 * returns null. It takes a plain Context rather than an Activity, and its setters mutate the
 * shared instance, so changes reach every caller.
 */
package com.teldenex.unified.ui.configuration.common;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.teldenex.unified.ui.configuration.AccountLinking.ServiceTypes;
import com.teldenex.unified.ui.configuration.Login.BaseConfig;
import com.teldenex.unified.ui.configuration.Push.PushAccountObject;
import com.teldenex.unified.ui.configuration.Registration.Registration;

import java.util.Map;

public class CommonConfiguration extends BaseConfig {
    private static final String CONFIG_FILE = "commonConfiguration.json";

    private static CommonConfiguration sInstance = null;

    /*************************************** Config Fields Start ************************************/

    @Expose
    private String currencySymbol;

    @Expose
    private boolean notificationEnabled;

    /**
     * The is prefix is part of the field name, so it is part of the key Gson matches. The setter
     * drops the prefix and assigns without this because its parameter name differs.
     */
    @Expose
    private boolean isLoyaltyClubMember;

    /**
     * Has a getter but no setter, so its value comes only from the loaded file.
     */
    @Expose
    private boolean showLoyaltyClubUnregister;

    /**
     * Uses the same is-prefixed naming as isLoyaltyClubMember, and the getter has the same name as
     * the field.
     */
    @Expose
    private boolean isHomeResponseReturnedInLoginResponse;

    /**
     * Both separators are strings kept as given; nothing here checks that they differ or that each
     * is one character.
     */
    @Expose
    private String thousandSeparator;

    @Expose
    private String decimalSeparator;

    @Expose
    private boolean showSurvey;

    /**
     * Stored as a pattern string; this class neither parses nor checks it.
     */
    @Expose
    private String dateFormat;

    /**
     * Maps string keys to PushAccountObject entries. It is null when the file has no pushEvents
     * entry or when the fallback empty instance is in use.
     */
    @Expose
    private Map<String, PushAccountObject> pushEvents;

    @Expose
    private boolean hideAdditionalLicenses;

    @Expose
    private String lineMask;

    @Expose
    private boolean legacyMetricsEnabled;

    @Expose
    private Registration registration;

    @Expose
    private ServiceTypes accountLinking;

    @Expose
    private boolean enableDebugTools;

    @Expose
    private boolean assistantEnabled;

    /**
     * Kept as a raw string; no language code check happens here.
     */
    @Expose
    private String assistantLanguage;

    /*************************************** Config Fields End **************************************/

    private static CommonConfiguration newInstance(Context context) {
        // loadConfig returns a new object, and the throwaway receiver only provides the call.
        CommonConfiguration config = new CommonConfiguration().loadConfig(context, CommonConfiguration.class, CONFIG_FILE);
        return config;
    }

    /**
     * Synchronized lazy initialisation where only the first call's context is used for loading.
     * Later calls with any other context still return the values loaded that first time.
     */
    public static synchronized CommonConfiguration getInstance(Context context) {
        if(sInstance == null) {
            sInstance = newInstance(context);
            if(sInstance == null){
                sInstance = new CommonConfiguration();
            }
        }
        return sInstance;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public boolean isNotificationEnabled() {
        return notificationEnabled;
    }

    public void setNotificationEnabled(boolean notificationEnabled) {
        this.notificationEnabled = notificationEnabled;
    }

    public boolean isHomeResponseReturnedInLoginResponse() {
        return isHomeResponseReturnedInLoginResponse;
    }

    public void setHomeResponseReturnedInLoginResponse(boolean homeResponseReturnedInLoginResponse) {
        isHomeResponseReturnedInLoginResponse = homeResponseReturnedInLoginResponse;
    }

    public String getThousandSeparator() {
        return thousandSeparator;
    }

    public void setThousandSeparator(String thousandSeparator) {
        this.thousandSeparator = thousandSeparator;
    }

    public String getDecimalSeparator() {
        return decimalSeparator;
    }

    public void setDecimalSeparator(String decimalSeparator) {
        this.decimalSeparator = decimalSeparator;
    }

    public boolean showLoyaltyClubUnregister() {
        return showLoyaltyClubUnregister;
    }

    public boolean isShowSurvey() {
        return showSurvey;
    }

    public void setShowSurvey(boolean showSurvey) {
        this.showSurvey = showSurvey;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public Map<String, PushAccountObject> getPushEvents() {
        return pushEvents;
    }

    public void setPushEvents(Map<String, PushAccountObject> pushEvents) {
        this.pushEvents = pushEvents;
    }

    public boolean isHideAdditionalLicenses() {
        return hideAdditionalLicenses;
    }

    public void setHideAdditionalLicenses(boolean hideAdditionalLicenses) {
        this.hideAdditionalLicenses = hideAdditionalLicenses;
    }

    public String getLineMask() {
        return lineMask;
    }

    public void setLineMask(String lineMask) {
        this.lineMask = lineMask;
    }

    public boolean isLegacyMetricsEnabled() {
        return legacyMetricsEnabled;
    }

    public void setLegacyMetricsEnabled(boolean legacyMetricsEnabled) {
        this.legacyMetricsEnabled = legacyMetricsEnabled;
    }

    public Registration getRegistration() {
        return registration;
    }

    public void setRegistration(Registration registration) {
        this.registration = registration;
    }

    public ServiceTypes getAccountLinking() {
        return accountLinking;
    }

    public void setAccountLinking(ServiceTypes accountLinking) {
        this.accountLinking = accountLinking;
    }

    public boolean isEnableDebugTools() {
        // Debug tools are only available in QA build flavors
        return "ExampleRelease".contains("Qa") && enableDebugTools;
    }

    /**
     * The stored flag reaches callers only through isEnableDebugTools, and only when that method's
     * build-name check also passes.
     */
    public void setEnableDebugTools(boolean enableDebugTools) {
        this.enableDebugTools = enableDebugTools;
    }

    public boolean isAssistantEnabled() {
        return assistantEnabled;
    }

    public void setAssistantEnabled(boolean assistantEnabled) {
        this.assistantEnabled = assistantEnabled;
    }

    public String getAssistantLanguage() {
        return assistantLanguage;
    }

    public void setAssistantLanguage(String assistantLanguage) {
        this.assistantLanguage = assistantLanguage;
    }

    public boolean isLoyaltyClubMember() {
        return isLoyaltyClubMember;
    }

    public void setLoyaltyClubMember(boolean loyaltyClubMember) {
        isLoyaltyClubMember = loyaltyClubMember;
    }
}
