package com.teldenex.unified.ui.viewmodel;

/**
 * One label and value line of a recharge in the recharge history list.
 */
public class RechargeHistoryListModel {

    /**
     * Label text; secondaryText is the value shown beside it.
     */
    private String primaryText;
    private String secondaryText;

    public String getPrimaryText() {
        return primaryText;
    }

    public void setPrimaryText(String primaryText) {
        this.primaryText = primaryText;
    }

    public String getSecondaryText() {
        return secondaryText;
    }

    public void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
    }
}
