package com.teldenex.unified.ui.configuration.Login;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * A validation rule of a text field; className is a name known to RulesFactory.
 */
public class Rule {

    @Expose
    private String className;

    /**
     * Null when the JSON has no args. The order follows the JSON array.
     */
    @Expose
    private List<Arg> args;

    public String getClassName() {
        return className;
    }

    public List<Arg> getArgs() {
        return args;
    }
}
