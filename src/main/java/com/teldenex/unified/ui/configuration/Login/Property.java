package com.teldenex.unified.ui.configuration.Login;

import com.google.gson.annotations.Expose;

/**
 * A named property of a text field: hint, type, maskChar or maxLength.
 */
public class Property {

    @Expose
    private String name;

    /**
     * Always text, even for numeric properties such as maxLength.
     */
    @Expose
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
