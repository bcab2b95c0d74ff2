/*
 * Keeps survey trigger data as a map from integer keys to strings in one shared instance. It is
 * persisted as JSON in AppPreferences under survey_trigger_data. The first getInstance call loads
 * the stored JSON and registers the instance on the app's Otto event bus. The two subscriber
 * methods either put one entry or replace the whole map, then save.
 */
package com.teldenex.unified.global;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.ui.events.SurveyTriggerDataChangeEvent;
import com.teldenex.unified.ui.events.SurveyTriggerDataWritePermissionEvent;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;

public class SaveSurveyData {
    private static SaveSurveyData instance;

    /**
     * Gson skips static fields, so this map is the only content of the saved JSON.
     */
    @Expose
    private Map<Integer, String> triggerData;

    /**
     * Get the single instance holding the survey trigger data
     *
     * @param context activity context
     * @return A reference to the survey data instance
     */
    public static SaveSurveyData getInstance(Context context) {
        if (instance == null) {
            // instance must be assigned before load runs, because load writes into the static
            // instance rather than into this.
            instance = new SaveSurveyData();
            instance.load(context);
            ((UnifiedApp)context.getApplicationContext()).getEventBus().register(instance);
        }
        return instance;
    }

    /**
     * Persist the survey trigger data
     */
    public void save(Context context) {
        Gson gson = new Gson();
        String trigger = gson.toJson(this);
        AppPreferences prefs = AppPreferences.getInstance(context);
        prefs.putValue("survey_trigger_data", trigger);
        prefs.save();
    }

    /**
     * Load the survey trigger data
     */
    public void load(Context context) {
        SaveSurveyData surveyData;
        Gson gson = new Gson();
        String trigger = AppPreferences.getInstance(context).getValue("survey_trigger_data");
        // A missing or empty stored value leaves triggerData null until putTriggerData creates it.
        if (!TextUtils.isEmpty(trigger)) {
            surveyData = gson.fromJson(trigger, SaveSurveyData.class);
            if (surveyData != null) {
                instance.setTriggerData(surveyData.getTriggerData());
            }
        }
    }

    public Map<Integer, String> getTriggerData() {
        return triggerData;
    }

    public void setTriggerData(Map<Integer, String> triggerMap) {
        this.triggerData = triggerMap;
    }

    /**
     * Creates the map on first use. A repeated key replaces its earlier value.
     */
    public void putTriggerData(int key, String value) {
        if (triggerData == null) {
            triggerData = new HashMap<>();
        }
        triggerData.put(key, value);
    }

    @Subscribe
    public static void saveUserToList(SurveyTriggerDataWritePermissionEvent event) {
        getInstance(event.getContext()).putTriggerData(event.getTriggerKey(), event.getTriggerValue());
        getInstance(event.getContext()).save(event.getContext());
    }

    @Subscribe
    public static void saveChangedUserList(SurveyTriggerDataChangeEvent event) {
        getInstance(event.getContext()).setTriggerData(event.getTriggerValues());
        getInstance(event.getContext()).save(event.getContext());
    }
}
