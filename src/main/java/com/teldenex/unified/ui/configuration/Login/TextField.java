package com.teldenex.unified.ui.configuration.Login;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * A text field of a form with its properties and validation rules.
 */
public class TextField {

    /**
     * Has no default, so it is null when the JSON omits properties. rules, by contrast, starts as
     * an empty list.
     */
    @Expose
    private List<Property> properties;

    @Expose
    private List<Rule> rules = new ArrayList<>();

    public List<Property> getProperties() {
        return properties;
    }

    public List<Rule> getRules() {
        return rules;
    }
}
