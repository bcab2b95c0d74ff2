/*
 * Holds one Gson-read setting, the payment history item count, which is 0 when the JSON omits it.
 */
package com.teldenex.unified.ui.configuration.Bill;

import com.google.gson.annotations.Expose;

public class PaymentHistory {
    @Expose
    private int itemsToDisplay;
    public int getItemsToDisplay() {
        return itemsToDisplay;
    }

    public void setItemsToDisplay(int itemsToDisplay) {
        this.itemsToDisplay = itemsToDisplay;
    }

}
