package com.teldenex.unified.ui.configuration.Login;

import com.google.gson.annotations.Expose;

/**
 * A link under the login form; the title is a string resource name.
 */
public class Link {

    /**
     * Null when the JSON entry has no title.
     */
    @Expose
    private String title;

    public String getTitle() {
        return title;
    }
}
