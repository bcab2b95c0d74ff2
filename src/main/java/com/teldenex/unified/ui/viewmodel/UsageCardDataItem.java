package com.teldenex.unified.ui.viewmodel;

import java.util.List;

/**
 * One allowance of the usage card. amount is the used percentage, code its text, note the usage
 * type key; count and limit are the group and item indexes the details screen opens with. A
 * selected item shows an icon instead of the gauge, an enabled one has no details, a visible one
 * shows the details button. The vertical list (UsageListAdapter) reads the same values under its
 * own names: title, percentage, gauge title, usage type, summary items, imagery, custom gauge and
 * details button.
 */
public class UsageCardDataItem {

    private String name;
    private String label;
    private String description;
    private String code;
    private String note;
    /**
     * The used percentage as a double; its range is not checked here.
     */
    private double amount;
    private int count;
    private int limit;
    private boolean enabled;
    private boolean selected;
    private boolean visible;
    private List<Item> items;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * label has no getter; it is only stored.
     */
    public void setLabel(String label) {
        this.label = label;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public String getTitle() {
        return name;
    }

    /**
     * Same value as getAmount, under the vertical list's name.
     */
    public double getPercentage() {
        return amount;
    }

    /**
     * Writes the same field as setAmount; whichever is called last wins.
     */
    public void setPercentage(double percentage) {
        this.amount = percentage;
    }

    public String getGaugeTitle() {
        return code;
    }

    public String getUsageType() {
        return note;
    }

    /**
     * Same list as getItems, so changes through either show in both.
     */
    public List<Item> getSummaryItems() {
        return items;
    }

    /**
     * Same flag as isSelected: a selected item shows imagery instead of the gauge.
     */
    public boolean showsImagery() {
        return selected;
    }

    /**
     * Same flag as isEnabled: an enabled item has a custom gauge and no details.
     */
    public boolean isCustomGauge() {
        return enabled;
    }

    /**
     * Same flag as isVisible.
     */
    public boolean showsDetailButton() {
        return visible;
    }
}
