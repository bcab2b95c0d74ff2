package com.teldenex.unified.ui.configuration.Login;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * One login form: its text fields in screen order.
 */
public class Tab {

    /**
     * Starts empty, so omitting textFields gives an empty list, not null.
     */
    @Expose
    private List<TextField> textFields = new ArrayList<>();

    public List<TextField> getTextFields() {
        return textFields;
    }
}
