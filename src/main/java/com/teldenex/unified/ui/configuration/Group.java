/*
 * Named group of string items that Gson fills and callers read through public fields.
 */
package com.teldenex.unified.ui.configuration;

import com.google.gson.annotations.Expose;

import java.util.List;

public class Group {
    @Expose
    public String group;

    @Expose
    public List<String> items;

}
