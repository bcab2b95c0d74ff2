package com.teldenex.unified.ui.viewmodel;

import java.util.List;

/**
 * A plan offered for change: name (title), cost (subtitle) and its detail rows.
 */
public class PlanDetailsModel {

    /**
     * The plan name as text; subtitle holds its cost as text.
     */
    private String title;
    private String subtitle;
    /**
     * Detail rows use the generic Item, whose fields each screen interprets.
     */
    private List<Item> items;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }
}
