/*
 * Pairs an Android Context with a map from integer keys to string trigger values. The map
 * reference is stored and returned as given, not copied.
 */
package com.teldenex.unified.ui.events;

import android.content.Context;

import java.util.Map;

public class SurveyTriggerDataChangeEvent {

    private Context context;
    private Map<Integer, String> triggerValues;

    public SurveyTriggerDataChangeEvent(Context context, Map<Integer, String> triggerValues) {
        this.context = context;
        this.triggerValues = triggerValues;
    }

    public Map<Integer, String> getTriggerValues() {
        return triggerValues;
    }

    public Context getContext(){
        return context;
    }
}
