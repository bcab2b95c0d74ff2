/*
 * Pairs an Activity with a map of string permission entries. Neither has a setter, and the map is
 * returned as the same reference, so later changes to it are visible to whoever holds the event.
 */
package com.teldenex.unified.ui.events;

import android.app.Activity;

import java.util.Map;

public class TouchUserListChangePermissionEvent {

    private Map<String, String> permissions;
    private Activity activity;

    public TouchUserListChangePermissionEvent(Activity activity, Map<String, String> permissions) {
        this.permissions = permissions;
        this.activity = activity;
    }

    public Map<String, String> getPermissions() {
        return permissions;
    }

    public Activity getActivity() {
        return activity;
    }
}
