/*
 * Keeps app settings as strings in an in-memory map backed by one private SharedPreferences file.
 * On first use, the singleton reads every known key, with its default, into the map. It then
 * clears the rating-prompt state if the app version differs from the last one recorded. getValue
 * and putValue touch only the map, so changes reach storage when save writes the whole map.
 * removeValue deletes from both the map and storage at once.
 */
package com.teldenex.unified.global;

import android.content.Context;
import android.content.SharedPreferences;

import com.teldenex.unified.utils.SystemInfo;

import java.util.HashMap;
import java.util.Set;

public class AppPreferences
{

    private SharedPreferences sharedPreferences;
    /**
     * The first caller's context is kept for the singleton's lifetime. Contexts passed in later
     * calls to getInstance are ignored.
     */
    private static AppPreferences instance;
    private Context context;
    /**
     * Mirrors the stored values. It may hold null for keys whose default is null and that have not
     * been set.
     */
    private HashMap<String, String> values;

    public static AppPreferences getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new AppPreferences(context);
        }
        return instance;
    }

    private AppPreferences(Context context)
    {
        this.context = context;
        // MODE_PRIVATE makes the file accessible only to this app.
        this.sharedPreferences = this.context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
        this.values = new HashMap<>();
        this.loadDefaults();

        // Must run after loadDefaults, because it reads lastAppVersionUsed from the map.
        resetOnVersionChange();
    }

    private void loadDefaults()
    {
        // Every value is stored as a string, flags and counts included. Booleans use "true" and
        // "false", and counters such as numTopUps start at "0", so callers must parse them.
        values.put("show_terms", this.sharedPreferences.getString("show_terms", "false"));
        values.put("filter_args", this.sharedPreferences.getString("filter_args", null));
        values.put("username", this.sharedPreferences.getString("username", null));
        values.put("password", this.sharedPreferences.getString("password", null));
        values.put("guest_username", this.sharedPreferences.getString("guest_username", null));
        values.put("guest_session", this.sharedPreferences.getString("guest_session", null));
        values.put("msisdn", this.sharedPreferences.getString("msisdn", null));
        values.put("welcome_username", this.sharedPreferences.getString("welcome_username", null));
        values.put("privacy_setting_is_on", this.sharedPreferences.getString("privacy_setting_is_on", "false"));
        values.put("notification_setting_is_on", this.sharedPreferences.getString("notification_setting_is_on", "true"));
        values.put("enable_notification", this.sharedPreferences.getString("enable_notification", "false"));
        values.put("touch_id_login", this.sharedPreferences.getString("touch_id_login", null));
        values.put("touch_username", this.sharedPreferences.getString("touch_username", null));
        values.put("touch_password", this.sharedPreferences.getString("touch_password", null));
        values.put("touch_id_enabled", this.sharedPreferences.getString("touch_id_enabled", null));
        values.put("lastTimeRatingsPromptShown", this.sharedPreferences.getString("lastTimeRatingsPromptShown", ""));
        values.put("appRatedByUser", this.sharedPreferences.getString("appRatedByUser", "false"));
        values.put("dontShowRatingPromptAgain", this.sharedPreferences.getString("dontShowRatingPromptAgain", "false"));
        values.put("lastAppVersionUsed", this.sharedPreferences.getString("lastAppVersionUsed", null));
        values.put("numBillPayments", this.sharedPreferences.getString("numBillPayments", "0"));
        values.put("numTopUps", this.sharedPreferences.getString("numTopUps", "0"));
        values.put("numPlanChanges", this.sharedPreferences.getString("numPlanChanges", "0"));
        values.put("billPaySurveyShownDate", this.sharedPreferences.getString("billPaySurveyShownDate", null));
        values.put("topUpSurveyShownDate", this.sharedPreferences.getString("topUpSurveyShownDate", null));
        values.put("planChangeSurveyShownDate", this.sharedPreferences.getString("planChangeSurveyShownDate", null));
        values.put("appOpenSurveyShownDate", this.sharedPreferences.getString("appOpenSurveyShownDate", null));
        values.put("installed", this.sharedPreferences.getString("installed", "false"));
        values.put("show_post_teaser", this.sharedPreferences.getString("show_post_teaser", "false"));
        values.put("show_pre_teaser", this.sharedPreferences.getString("show_pre_teaser", "false"));
        values.put("AppStoreRatingAppVersion", this.sharedPreferences.getString("AppStoreRatingAppVersion", ""));
        values.put("AppStoreRatingPromptAnswer", this.sharedPreferences.getString("AppStoreRatingPromptAnswer", ""));
        values.put("AppStoreRatingLaunchCount", this.sharedPreferences.getString("AppStoreRatingLaunchCount", "0"));
        values.put("AppStoreRatingLastPrompt", this.sharedPreferences.getString("AppStoreRatingLastPrompt", ""));
        values.put("lat", this.sharedPreferences.getString("lat", ""));
        values.put("long", this.sharedPreferences.getString("long", ""));
        values.put("RecentlyUsedEmailAddress", this.sharedPreferences.getString("RecentlyUsedEmailAddress", ""));
        values.put("balanceTransferName", this.sharedPreferences.getString("balanceTransferName", ""));
        values.put("balanceTransferNumber", this.sharedPreferences.getString("balanceTransferNumber", ""));
        values.put("balanceTransferAmount", this.sharedPreferences.getString("balanceTransferAmount", ""));
        values.put("survey_trigger_data", this.sharedPreferences.getString("survey_trigger_data", null));
        values.put("selected_account_key_object", this.sharedPreferences.getString("selected_account_key_object", ""));
        values.put("selected_account_type", this.sharedPreferences.getString("selected_account_type", ""));
        values.put("phone_state_permission", this.sharedPreferences.getString("phone_state_permission", ""));
        values.put("auth_token", this.sharedPreferences.getString("auth_token", ""));
        values.put("login_method_used", this.sharedPreferences.getString("login_method_used", ""));
        values.put("keepMeLoggedInUnChecked", this.sharedPreferences.getString("keepMeLoggedInUnChecked", "false"));
        values.put("show_localytics_events_toast", this.sharedPreferences.getString("show_localytics_events_toast", "false"));
        values.put("opaque_data", this.sharedPreferences.getString("opaque_data", ""));
        values.put("notification_changed", this.sharedPreferences.getString("notification_changed", "0"));
        values.put("touch_id_unchecked", this.sharedPreferences.getString("touch_id_unchecked", "false"));
    }

    private void resetOnVersionChange()
    {
        String currentVersion = SystemInfo.getAppVersionName(context);
        String versionLastUsed = getValue("lastAppVersionUsed");

        // A missing, empty or different last version resets the rating-prompt state. For example,
        // on a first run lastAppVersionUsed is null, so the three rating keys are cleared and the
        // current version is recorded.
        if (versionLastUsed == null || versionLastUsed.length() == 0 || !currentVersion.equals(versionLastUsed))
        {
            putValue("lastTimeRatingsPromptShown", "");
            putValue("appRatedByUser", "false");
            putValue("dontShowRatingPromptAgain", "false");
            // The version is recorded only in the map. The reset therefore happens once per
            // version only if save is called later. Otherwise the next launch reads the old
            // version again and resets again.
            putValue("lastAppVersionUsed", currentVersion);
        }
    }

    /**
     * An absent key and a null value both come back as an empty string. Callers cannot tell an
     * unset key from one that was set to empty.
     */
    public String getValue(String key)
    {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    public void putValue(String key, String value)
    {
        // A null value is accepted. save then passes null to putString, which SharedPreferences
        // treats as removing that key.
        values.put(key, value);
    }

    public void removeValue(String key)
    {
        values.remove(key);
        // commit writes synchronously on the calling thread. Its success flag is not checked here.
        sharedPreferences.edit().remove(key).commit();
    }

    public void save()
    {

        // Every key in the map, changed or not, is rewritten in one editor and a single
        // synchronous commit. Afterwards, storage matches the map for those keys.
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        Set<String> keys = values.keySet();

        for (String key : keys)
        {

            editor.putString(key, values.get(key));
        }

        editor.commit();
    }
}
