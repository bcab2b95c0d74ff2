/*
 * Holds one plan's texts and two lists of rows for the my plan screen. Each field is a String or a
 * list and stays null until its setter runs.
 */
package com.teldenex.unified.ui.viewmodel;

import java.util.List;

/**
 * One plan of the my plan screen; period holds the change-plan button label, null for no button.
 */
public class MyPlanModel {

    /**
     * header has a setter but no getter, so it cannot be read back from this model.
     */
    private String header;
    private String title;
    private String subtitle;
    private String price;
    private String caption;
    private String footnote;
    private String period;
    /**
     * Both lists hold generic Item rows. What each Item field carries for a plan row is decided by
     * the code that fills the list, not here.
     */
    private List<Item> includedItems;
    /**
     * The getters return the stored lists themselves, so adding to a returned list changes this
     * model.
     */
    private List<Item> addOnItems;

    public void setHeader(String header) {
        this.header = header;
    }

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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getFootnote() {
        return footnote;
    }

    public void setFootnote(String footnote) {
        this.footnote = footnote;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public List<Item> getIncludedItems() {
        return includedItems;
    }

    public void setIncludedItems(List<Item> includedItems) {
        this.includedItems = includedItems;
    }

    public List<Item> getAddOnItems() {
        return addOnItems;
    }

    public void setAddOnItems(List<Item> addOnItems) {
        this.addOnItems = addOnItems;
    }
}
