/*
 * A mutable holder that the bill detail screen reads; it computes and validates nothing, so every
 * value is shown exactly as set.
 */
package com.teldenex.unified.ui.viewmodel;

import com.teldenex.unified.ui.widgets.ButtonItem;

import java.util.List;

/**
 * Header, rows and buttons of a bill's detail screen. count holds the header icon's drawable id
 * (0 for none) and visible is true for a paid bill.
 */
public class BillDetailsModel {

    private String title;
    private String subtitle;
    /**
     * Amount and due date are kept as ready-made text; no parsing or formatting happens here.
     */
    private String amount;
    private String dueDate;
    /**
     * Defaults to 0 when never set, the same value as no icon.
     */
    private int count;
    /**
     * Defaults to false, so a model built without setVisible reads as unpaid.
     */
    private boolean visible;
    /**
     * The list is stored as passed, not copied, so later changes by the caller show through; it is
     * null until set.
     */
    private List<BillDetailsItem> items;
    /**
     * Both buttons stay null until set.
     */
    private ButtonItem primaryButton;
    private ButtonItem secondaryButton;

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

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public List<BillDetailsItem> getItems() {
        return items;
    }

    public void setItems(List<BillDetailsItem> items) {
        this.items = items;
    }

    public ButtonItem getPrimaryButton() {
        return primaryButton;
    }

    public void setPrimaryButton(ButtonItem primaryButton) {
        this.primaryButton = primaryButton;
    }

    public ButtonItem getSecondaryButton() {
        return secondaryButton;
    }

    public void setSecondaryButton(ButtonItem secondaryButton) {
        this.secondaryButton = secondaryButton;
    }
}
