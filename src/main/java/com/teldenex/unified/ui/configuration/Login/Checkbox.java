package com.teldenex.unified.ui.configuration.Login;

import com.google.gson.annotations.Expose;

/**
 * A login checkbox; checkBoxType says what it does (keepMeLogedIn, keepMeLoggedStoringCredentials,
 * enableTouchID).
 */
public class Checkbox {

    @Expose
    private String title;

    /**
     * Kept as the raw JSON string, and null when the entry omits it.
     */
    @Expose
    private String checkBoxType;

    public String getTitle() {
        return title;
    }

    public String getCheckBoxType() {
        return checkBoxType;
    }
}
