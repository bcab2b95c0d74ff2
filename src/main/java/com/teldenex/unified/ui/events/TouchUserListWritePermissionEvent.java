/*
 * Bundles an activity, a username and a password into one event object. All three are set in the
 * constructor, exposed only through getters, and not checked for null or empty values.
 */
package com.teldenex.unified.ui.events;

import android.app.Activity;

/**
 * One username and password to add to the fingerprint login list.
 */
public class TouchUserListWritePermissionEvent {

    private Activity activity;
    private String username;
    private String password;

    public TouchUserListWritePermissionEvent(Activity activity, String username, String password) {
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
