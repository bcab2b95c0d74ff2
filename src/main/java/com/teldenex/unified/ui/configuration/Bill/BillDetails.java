/*
 * Holds settings for the bill details view, read by Gson as part of BillConfiguration. It carries
 * two ButtonItem entries, a flag to fetch extra data, and several flags that show or hide parts of
 * the view. All flags start as false, so a view part governed by a show flag stays hidden unless
 * the JSON enables it.
 */
package com.teldenex.unified.ui.configuration.Bill;

import com.google.gson.annotations.Expose;
import com.teldenex.unified.ui.widgets.ButtonItem;

public class BillDetails {
    @Expose
    private ButtonItem primaryButton;

    @Expose
    private ButtonItem secondaryButton;

    @Expose
    private boolean retrieveExtraData;

    @Expose
    private boolean showDateTimeDetails;

    private boolean hideBillIcon;

    @Expose
    private boolean showHtmlText;

    @Expose
    private boolean showBillDetailsDescription;

    @Expose
    private boolean showTotalAmountDue;

    public boolean isShowDateTimeDetails() {
        return showDateTimeDetails;
    }

    public void setShowDateTimeDetails(boolean showDateTimeDetails) {
        this.showDateTimeDetails = showDateTimeDetails;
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

    /**
     * Uses a "get" prefix for a boolean, unlike the "is" accessors around it.
     */
    public boolean getRetrieveExtraData() {
        return retrieveExtraData;
    }

    public void setRetrieveExtraData(boolean retrieveExtraData) {
        this.retrieveExtraData = retrieveExtraData;
    }

    /**
     * Named without a "get" or "is" prefix, so it reads like a query rather than a bean property.
     */
    public boolean hideBillIcon() {
        return hideBillIcon;
    }

    public void setHideBillIcon(boolean hideBillIcon) {
        this.hideBillIcon = hideBillIcon;
    }

    public boolean isShowHtmlText() {
        return showHtmlText;
    }

    public void setShowHtmlText(boolean showHtmlText) {
        this.showHtmlText = showHtmlText;
    }

    public boolean isShowBillDetailsDescription() {
        return showBillDetailsDescription;
    }

    public void setShowBillDetailsDescription(boolean showBillDetailsDescription) {
        this.showBillDetailsDescription = showBillDetailsDescription;
    }

    public boolean isShowTotalAmountDue() {
        return showTotalAmountDue;
    }

    public void setShowTotalAmountDue(boolean showTotalAmountDue) {
        this.showTotalAmountDue = showTotalAmountDue;
    }

    /**
     * Prints only the two buttons and retrieveExtraData; the display flags are left out.
     */
    @Override
    public String toString() {
        return "BillDetails{" +
                "primaryButton=" + primaryButton +
                ", secondaryButton=" + secondaryButton +
                ", retrieveExtraData=" + retrieveExtraData +
                '}';
    }
}
