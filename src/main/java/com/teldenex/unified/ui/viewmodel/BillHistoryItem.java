/*
 * Holds the values of one bill history row as set by the caller; it derives nothing, and every
 * field keeps the Java default until set.
 */
package com.teldenex.unified.ui.viewmodel;

import com.teldenex.unified.ui.widgets.ButtonItem;

/**
 * One bill of the bill history. sequence and rowCount hold the left and right icons' drawable ids
 * (0 for none); progress is the bill amount drawn in the chart.
 */
public class BillHistoryItem {

    private String date;
    private String amount;
    private String description;
    /**
     * Stored exactly as given: no scaling to a chart range happens here, and an unset value reads
     * 0.
     */
    private float progress;
    /**
     * Both icon ids default to 0, the same as no icon, when never set.
     */
    private int sequence;
    private int rowCount;
    private boolean expandable;
    /**
     * Overdue and paid are independent flags; nothing here stops both being true or keeps them in
     * step with expandable.
     */
    private boolean overdue;
    private boolean paid;
    /**
     * Null until set.
     */
    private ButtonItem button;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public boolean isExpandable() {
        return expandable;
    }

    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
    }

    public boolean isOverdue() {
        return overdue;
    }

    public void setOverdue(boolean overdue) {
        this.overdue = overdue;
    }

    public boolean isPaid() {
        return paid;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public ButtonItem getButton() {
        return button;
    }

    public void setButton(ButtonItem button) {
        this.button = button;
    }
}
