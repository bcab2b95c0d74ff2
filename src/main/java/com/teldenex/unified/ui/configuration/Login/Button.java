package com.teldenex.unified.ui.configuration.Login;

import com.google.gson.annotations.Expose;

/**
 * A configured button; title and key are string resource names.
 */
public class Button {

    /**
     * Both names are null when the JSON entry omits them.
     */
    @Expose
    private String title;

    @Expose
    private String key;

    public String getTitle() {
        return title;
    }

    public String getKey() {
        return key;
    }
}
