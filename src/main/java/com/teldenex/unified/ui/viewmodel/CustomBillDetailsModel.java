/*
 * Holds the header texts and rows that the itemized bill screen shows, with no checks of its own.
 * Each row may nest child rows of the same item type.
 */
package com.teldenex.unified.ui.viewmodel;

import java.util.List;

/**
 * Header lines and rows of the itemized bill screen.
 */
public class CustomBillDetailsModel {

    private String title;
    private String footer;
    /**
     * Null until setItems runs. The getter returns this same list object, so changes made through
     * it reach the model.
     */
    private List<CustomBillDetailsItem> items;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public List<CustomBillDetailsItem> getItems() {
        return items;
    }

    public void setItems(List<CustomBillDetailsItem> items) {
        this.items = items;
    }
}
