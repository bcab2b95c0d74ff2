package com.teldenex.unified.ui.viewmodel;

import java.util.List;

/**
 * A named group of usage items, shown as one page group or list section of the usage card.
 */
public class UsageCardDataGroup {

    /**
     * getName and getTitle return this same field, so renaming a group changes both the page group
     * and the list section title.
     */
    private String name;
    private List<UsageCardDataItem> items;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The vertical list's section title is the group name.
     */
    public String getTitle() {
        return name;
    }

    public List<UsageCardDataItem> getItems() {
        return items;
    }

    public void setItems(List<UsageCardDataItem> items) {
        this.items = items;
    }
}
