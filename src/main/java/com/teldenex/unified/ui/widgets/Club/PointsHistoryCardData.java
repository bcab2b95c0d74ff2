/*
 * Holds the history card's title and the ordered list of points entries that PointsHistoryCard
 * turns into rows, one per entry.
 */
package com.teldenex.unified.ui.widgets.Club;

import com.teldenex.unified.ui.viewmodel.LoyaltyClubHistoryPointsItem;
import com.teldenex.unified.ui.widgets.BaseCardData;

import java.util.ArrayList;

public class PointsHistoryCardData extends BaseCardData {
    private String cardTitle;
    /**
     * Must be set before the card loads, since the card iterates it directly and keeps its order
     * when adding rows.
     */
    private ArrayList<LoyaltyClubHistoryPointsItem> mLastPoints;

    public String getCardTitle() {
        return cardTitle;
    }

    public void setCardTitle(String cardTitle) {
        this.cardTitle = cardTitle;
    }

    public ArrayList<LoyaltyClubHistoryPointsItem> getmLastPoints() {
        return mLastPoints;
    }

    public void setmLastPoints(ArrayList<LoyaltyClubHistoryPointsItem> lastPointsUsage) {
        this.mLastPoints = lastPointsUsage;
    }
}
