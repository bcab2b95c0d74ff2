/*
 * Holds the texts and success flag of a top-up or gift result screen, plus its label and value
 * lines.
 */
package com.teldenex.unified.ui.viewmodel;

import java.util.ArrayList;
import java.util.List;

/**
 * Texts of a top-up or gift success screen, plus its label and value lines.
 */
public class SuccessModel {

    /**
     * Defaults to false until setSuccess(true) runs, so a model that is never set reads as not
     * successful.
     */
    private boolean success;
    private String title;
    private String subtitle;
    private String footer;
    private String buttonLabel;
    /**
     * Starts as an empty list rather than null and has no setter. Callers add lines through
     * getItems, which returns this same list each time.
     */
    private List<SuccessItem> items = new ArrayList<>();

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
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

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public String getButtonLabel() {
        return buttonLabel;
    }

    public void setButtonLabel(String buttonLabel) {
        this.buttonLabel = buttonLabel;
    }

    public List<SuccessItem> getItems() {
        return items;
    }
}
