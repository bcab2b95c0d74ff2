package com.teldenex.unified.ui.configuration.usage;

import com.google.gson.annotations.Expose;

/**
 * A rule of the usage summary in usage.json.
 */
public class UsageRule {

    /**
     * Stays null unless usage.json supplies it; no code here sets it.
     */
    @Expose private String key;

    public String getKey() {
        return key;
    }
}
