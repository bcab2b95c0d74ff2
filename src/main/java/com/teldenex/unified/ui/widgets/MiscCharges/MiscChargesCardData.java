/*
 * Holds the title and charge list that MiscChargesCard reads. The list is returned as stored, so
 * leaving it unset gives a card with a title and no rows.
 */
package com.teldenex.unified.ui.widgets.MiscCharges;

import com.teldenex.unified.ui.viewmodel.Item;
import com.teldenex.unified.ui.widgets.BaseCardData;

import java.util.List;

public class MiscChargesCardData extends BaseCardData
{
    private String cardTitle;
    private List<Item> charges;

    public String getCardTitle() {
        return cardTitle;
    }

    public void setCardTitle(String cardTitle) {
        this.cardTitle = cardTitle;
    }

    public List<Item> getCharges() {
        return charges;
    }

    public void setCharges(List<Item> charges) {
        this.charges = charges;
    }
}
