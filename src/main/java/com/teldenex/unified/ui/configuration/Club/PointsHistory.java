/*
 * Holds one setting, an item count for the points history, read as part of the club configuration.
 */
package com.teldenex.unified.ui.configuration.Club;

import com.google.gson.annotations.Expose;

public class PointsHistory {

    @Expose
    private int itemsToDisplay;

    public int getItemsToDisplay() {
        return itemsToDisplay;
    }

    public void setItemsToDisplay(int itemsToDisplay) {
        this.itemsToDisplay = itemsToDisplay;
    }
}
