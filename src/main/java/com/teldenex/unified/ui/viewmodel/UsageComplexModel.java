package com.teldenex.unified.ui.viewmodel;

import com.teldenex.umw.model.Addon;

import java.util.List;

/**
 * One allowance on the usage details screen. total is the used percentage and currency its text;
 * unit is the usage type key; active marks an allowance shown with an icon instead of a gauge;
 * planName holds the expiry text and tags the summary lines.
 */
public class UsageComplexModel {

    private String unit;
    private String currency;
    /**
     * total is the used percentage and currency its display text; they are separate fields, so
     * update both together.
     */
    private double total;
    /**
     * When active is false, the allowance is drawn with a gauge.
     */
    private boolean active;
    /**
     * Holds the expiry text, not a plan name.
     */
    private String planName;
    private String label;
    private String message;
    /**
     * tags are the summary lines; tags, items and addons are null until set.
     */
    private List<String> tags;
    private List<Item> items;
    private List<Addon> addons;

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public List<Addon> getAddons() {
        return addons;
    }

    public void setAddons(List<Addon> addons) {
        this.addons = addons;
    }
}
