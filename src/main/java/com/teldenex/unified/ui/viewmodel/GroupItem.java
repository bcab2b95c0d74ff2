package com.teldenex.unified.ui.viewmodel;

import java.util.List;

/**
 * A titled group of items in an expandable list.
 */
public class GroupItem {

    private String title;
    /**
     * Rows of this group; Item is Parcelable, but GroupItem itself is not.
     */
    private List<Item> items;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }
}
