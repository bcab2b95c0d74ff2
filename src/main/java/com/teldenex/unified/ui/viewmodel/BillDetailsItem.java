package com.teldenex.unified.ui.viewmodel;

/**
 * One detail row of a bill: the presenters put the row's label in value and its data in title.
 */
public class BillDetailsItem {

    private String title;
    private String value;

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

    /**
     * The second line under the title is the row's label.
     */
    public String getSubtitle() {
        // This reads the same field as getValue, so setValue also changes the subtitle.
        return value;
    }
}
