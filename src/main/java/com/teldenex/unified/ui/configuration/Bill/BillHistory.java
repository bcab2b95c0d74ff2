/*
 * Holds the bill history settings read by Gson inside BillConfiguration. These are how many
 * entries to display, how each list row looks through ListItemConfig, a Button, and whether PDF
 * download is enabled.
 */
package com.teldenex.unified.ui.configuration.Bill;

import com.google.gson.annotations.Expose;
import com.teldenex.unified.ui.configuration.Login.Button;

public class BillHistory {
    /**
     * Defaults to 0 when the JSON omits it; this class applies no limit itself.
     */
    @Expose
    private int itemsToDisplay;

    @Expose
    private ListItemConfig listItemConfig;

    /**
     * A Button from the Login configuration, not the ButtonItem type used by BillDetails and
     * ListItemConfig.
     */
    @Expose
    private Button button;

    @Expose
    private boolean downloadPdfEnabled;

    public int getItemsToDisplay() {
        return itemsToDisplay;
    }

    public void setItemsToDisplay(int itemsToDisplay) {
        this.itemsToDisplay = itemsToDisplay;
    }

    public ListItemConfig getListItemConfig() {
        return listItemConfig;
    }

    public void setListItemConfig(ListItemConfig listItemConfig) {
        this.listItemConfig = listItemConfig;
    }

    public Button getButton() {
        return button;
    }

    public void setButton(Button button) {
        this.button = button;
    }

    public boolean isDownloadPdfEnabled() {
        return downloadPdfEnabled;
    }

    public void setDownloadPdfEnabled(boolean downloadPdfEnabled) {
        this.downloadPdfEnabled = downloadPdfEnabled;
    }
}
