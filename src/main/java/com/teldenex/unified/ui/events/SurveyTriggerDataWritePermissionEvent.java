/*
 * Carries one survey trigger write: an integer trigger key, a string value and the context to use.
 * All three are set once in the constructor and are only read through getters.
 */
package com.teldenex.unified.ui.events;

import android.content.Context;

/**
 * One survey trigger entry to store: the trigger id and its JSON value.
 */
public class SurveyTriggerDataWritePermissionEvent {

    private int triggerKey;
    private String triggerValue;
    private Context context;

    public SurveyTriggerDataWritePermissionEvent(int triggerKey, String triggerValue, Context context) {
        this.triggerKey = triggerKey;
        this.triggerValue = triggerValue;
        this.context = context;
    }

    public int getTriggerKey() {
        return triggerKey;
    }

    public String getTriggerValue() {
        return triggerValue;
    }

    public Context getContext() {
        return context;
    }
}
