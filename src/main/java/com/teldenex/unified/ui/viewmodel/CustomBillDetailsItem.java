package com.teldenex.unified.ui.viewmodel;

import java.util.List;

/**
 * One row of the itemized bill, with optional child rows. subtitle is a flag: "1" shows the value
 * in the alert colour.
 */
public class CustomBillDetailsItem {

    private String title;
    private String value;
    /**
     * Read as a flag rather than shown text; keep the exact "1" value when building rows.
     */
    private String subtitle;
    /**
     * Rows of this same type, so the itemized bill can nest to any depth; may be null.
     */
    private List<CustomBillDetailsItem> children;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public List<CustomBillDetailsItem> getChildren() {
        return children;
    }

    public void setChildren(List<CustomBillDetailsItem> children) {
        this.children = children;
    }
}
