/*
 * A card argument: a string key with a list of string values.
 */
package com.teldenex.unified.ui.configuration.Home;

import com.google.gson.annotations.Expose;

import java.util.List;

public class Arg {

    @Expose
    public String key;

    @Expose
    public List<String> value;
}
