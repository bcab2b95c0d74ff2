/*
 * Holds what the miscellaneous charges screen shows: two texts for the total and one card data
 * entry per charge. Every field starts null until its setter runs.
 */
package com.teldenex.unified.ui.viewmodel;

import com.teldenex.unified.ui.widgets.MiscCharges.MiscChargesCardData;

import java.util.List;

/**
 * Miscellaneous charges: the total's description (total) and amount text (title), and one card
 * per charge.
 */
public class MiscChargesModel {

    private String total;
    private String title;
    /**
     * The getter returns this same list, not a copy, so changes made through it reach the model.
     */
    private List<MiscChargesCardData> charges;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<MiscChargesCardData> getCharges() {
        return charges;
    }

    public void setCharges(List<MiscChargesCardData> charges) {
        this.charges = charges;
    }
}
