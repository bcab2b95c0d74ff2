/*
 * A title with its list of navigation items. Gson fills the @Expose fields from JSON when exposure
 * filtering is on, and the setters let code build sections directly.
 */
package com.teldenex.unified.ui.configuration.help;

import com.google.gson.annotations.Expose;
import com.teldenex.unified.ui.configuration.navigation.NavigationItem;

import java.util.List;

/**
 * A titled group of menu items (help, profile, settings and guest menus).
 */
public class Section {

    @Expose
    private String title;

    /**
     * Null when the JSON has no items; callers receive it as it is.
     */
    @Expose
    private List<NavigationItem> items;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<NavigationItem> getItems() {
        return items;
    }

    public void setItems(List<NavigationItem> items) {
        this.items = items;
    }
}
