/*
 * Holds what LastAddonsCard renders: the card title, the add-on items in display order and a
 * card-wide click listener, plus a total string.
 */
package com.teldenex.unified.ui.widgets.Addons;

import android.view.View;

import com.teldenex.unified.ui.viewmodel.Item;
import com.teldenex.unified.ui.widgets.BaseCardData;

import java.util.ArrayList;

public class LastAddonsCardData extends BaseCardData {
    private String cardTitle;
    /**
     * LastAddonsCard loops over this list without a null check, so it must be set before that card
     * loads.
     */
    private ArrayList<Item> addonsList;
    private View.OnClickListener onClickListener;
    private String total;

    /**
     * @return the cardTitle
     */
    public String getCardTitle() {
        return cardTitle;
    }

    /**
     * @param cardTitle the cardTitle to set
     */
    public void setCardTitle(String cardTitle) {
        this.cardTitle = cardTitle;
    }

    public ArrayList<Item> getAddonsList() {
        return addonsList;
    }

    public void setAddonsList(ArrayList<Item> addonsList) {
        this.addonsList = addonsList;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
