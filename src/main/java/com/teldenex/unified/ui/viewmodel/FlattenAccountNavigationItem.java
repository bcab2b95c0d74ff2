package com.teldenex.unified.ui.viewmodel;

/**
 * One line of the account hierarchy flattened into a list for the account switcher. sortOrder is
 * the hierarchy level the line came from: 0 account, 1 price plan, 3 sub-account.
 */
public class FlattenAccountNavigationItem {

    /**
     * Public fields are read and written directly, while key and sortOrder go through accessors.
     */
    public String value;
    public String typeKey;
    public String group;
    public boolean selectable;
    public boolean selected;

    private String key;
    /**
     * Levels skip 2, and a sub-account line is 3, so don't assume the values run consecutively.
     */
    private int sortOrder;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }
}
