package com.teldenex.unified.ui.configuration.Login;

import com.google.gson.annotations.Expose;

/**
 * One argument of a field rule, e.g. the length for a length rule or the mask for a formatter.
 */
public class Arg {

    /**
     * Null when the JSON entry omits value.
     */
    @Expose
    private String value;

    public String getValue() {
        return value;
    }
}
