package com.teldenex.unified.ui.viewmodel;

import com.teldenex.unified.ui.widgets.ButtonItem;

/**
 * One top-up of the top-up history: title is the date, date the amount text and status the left
 * icon's drawable id (0 for none). The card reads the same values as its first line, second line
 * and icon.
 */
public class TopupHistoryItem {

    private String title;
    private String date;
    private int status;
    /**
     * There is no setter, so buttonItem stays null.
     */
    private ButtonItem buttonItem;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFirstLine() {
        return title;
    }

    public String getSecondLine() {
        return date;
    }

    /**
     * Same int as getStatus; 0 means no icon, so status must hold a drawable id.
     */
    public int getIconResId() {
        return status;
    }

    public ButtonItem getButtonItem() {
        return buttonItem;
    }
}
