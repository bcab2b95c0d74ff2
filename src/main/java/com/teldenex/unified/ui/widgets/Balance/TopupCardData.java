/*
 * Holds the title and top-up options for the recharge card, plus the Bundle keys under which that
 * card reports the selected position and key.
 */
package com.teldenex.unified.ui.widgets.Balance;

import com.teldenex.unified.ui.configuration.topup.TopupItem;
import com.teldenex.unified.ui.widgets.BaseCardData;

import java.util.ArrayList;

public class TopupCardData extends BaseCardData {


    private String cardTitle;
    /**
     * Shown after the card's placeholder entry, so index i here is spinner position i + 1.
     */
    private ArrayList<TopupItem> topUps;

    public final static String ITEM_SELECTED_POSITION="item_position";
    public final static String ITEM_SELECTED_KEY ="item_key";

    public String getCardTitle() {
        return cardTitle;
    }

    public void setCardTitle(String cardTitle) {
        this.cardTitle = cardTitle;
    }

    public ArrayList<TopupItem> getTopUps() {
        return topUps;
    }

    public void setTopUps(ArrayList<TopupItem> topUps) {
        this.topUps = topUps;
    }

}
