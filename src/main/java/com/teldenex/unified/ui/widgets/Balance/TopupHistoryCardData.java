/*
 * Holds the data for the top-up history card: its title, the history rows, whether to hide the
 * primary button, and the monthly items for its bar chart.
 */
package com.teldenex.unified.ui.widgets.Balance;

import com.teldenex.unified.ui.viewmodel.Item;
import com.teldenex.unified.ui.viewmodel.TopupHistoryItem;
import com.teldenex.unified.ui.widgets.BaseCardData;

import java.util.ArrayList;
import java.util.List;

public class TopupHistoryCardData extends BaseCardData {


    private String cardTitle;
    private ArrayList<TopupHistoryItem> mTopupHistory;
    /**
     * When true the card hides its primary button; left false, the button stays visible.
     */
    private boolean disablePrimaryButton;
    /**
     * Null or empty hides the chart; otherwise each item becomes one bar, in reverse order, with
     * its price as height, its code as axis label and its name in the tap marker.
     */
    private List<Item> topupByMonth;


    public String getCardTitle() {
        return cardTitle;
    }

    public void setCardTitle(String cardTitle) {
        this.cardTitle = cardTitle;
    }

    public ArrayList<TopupHistoryItem> getTopupHistory() {
        return mTopupHistory;
    }

    public void setTopupHistory(ArrayList<TopupHistoryItem> mUpcomingChargesList) {
        this.mTopupHistory = mUpcomingChargesList;
    }

    public boolean isDisablePrimaryButton() {
        return disablePrimaryButton;
    }

    public void setDisablePrimaryButton(boolean disablePrimaryButton) {
        this.disablePrimaryButton = disablePrimaryButton;
    }

    public List<Item> getTopupByMonth() {
        return topupByMonth;
    }

    public void setTopupByMonth(List<Item> topupByMonth) {
        this.topupByMonth = topupByMonth;
    }
}
