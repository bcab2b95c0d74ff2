/*
 * Holds the data behind AppsUsageCard. A null item list means loading, an empty one means no data,
 * and a positive error code replaces both with a permission prompt.
 */
package com.teldenex.unified.ui.widgets.Usage;

import com.teldenex.unified.ui.viewmodel.AppsUsageItem;
import com.teldenex.unified.ui.widgets.BaseCardData;

import java.util.ArrayList;

public class AppsUsageCardData extends BaseCardData {
    /**
     * Both codes are positive, and positive is all AppsUsageCard checks for. The default of 0
     * means no error.
     */
    public static final int ERROR_SPECIAL_USAGE_ACCESS_MISSING = 1;
    public static final int ERROR_PHONE_PERMISSION_MISSING = 2;

    private String cardTitle;
    private ArrayList<AppsUsageItem> appsUsageItems;
    private int errorCode;
    private ArrayList<Long> usagePerday;
    /**
     * Range in days. The card maps only 1, 7 and 30 to spinner entries, and it also labels the
     * chart's x axis from this value.
     */
    private int selectedDays;

    public String getCardTitle() {
        return cardTitle;
    }

    public void setCardTitle(String cardTitle) {
        this.cardTitle = cardTitle;
    }

    public ArrayList<AppsUsageItem> getAppsUsageItems() {
        return appsUsageItems;
    }

    public void setAppsUsageItems(ArrayList<AppsUsageItem> appsUsageItems) {
        this.appsUsageItems = appsUsageItems;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public ArrayList<Long> getUsagePerday() {
        return usagePerday;
    }

    public void setUsagePerday(ArrayList<Long> usagePerday) {
        this.usagePerday = usagePerday;
    }

    public int getSelectedDays() {
        return selectedDays;
    }

    public void setSelectedDays(int selectedDays) {
        this.selectedDays = selectedDays;
    }
}
