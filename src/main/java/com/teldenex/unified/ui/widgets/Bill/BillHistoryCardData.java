/*
 * Holds the bill list, title, primary-button flag and download listener that BillHistoryCard reads
 * when it loads; the row-click and button listeners the card uses are inherited from BaseCardData.
 */
package com.teldenex.unified.ui.widgets.Bill;

import android.widget.AdapterView;

import com.teldenex.unified.ui.viewmodel.BillHistoryItem;
import com.teldenex.unified.ui.widgets.BaseCardData;

import java.util.ArrayList;

public class BillHistoryCardData extends BaseCardData
{
    /**
     * Held by reference: the card builds rows for the first three items and charts a reversed copy
     * of all of them.
     */
    private ArrayList<BillHistoryItem> mLastBills;
    private String cardTitle;
    private boolean disablePrimaryButton;

    /**
     * Called with the row index when a row's download icon is tapped; when null, no listener is
     * attached to the icons.
     */
    private AdapterView.OnItemClickListener onDownloadItemClickListener;

    public ArrayList<BillHistoryItem> getLastBills()
    {
        return mLastBills;
    }

    public void setLastBills(ArrayList<BillHistoryItem> lastBills)
    {
        this.mLastBills = lastBills;
    }

    public String getCardTitle()
    {
        return cardTitle;
    }

    public void setCardTitle(String cardTitle)
    {
        this.cardTitle = cardTitle;
    }

    public void setOnDownloadItemClickListener(AdapterView.OnItemClickListener listener){
        onDownloadItemClickListener=listener;
    }

    public AdapterView.OnItemClickListener getOnDownloadItemClickListener(){
        return onDownloadItemClickListener;
    }

    public boolean isDisablePrimaryButton()
    {
        return disablePrimaryButton;
    }

    public void setDisablePrimaryButton(boolean disablePrimaryButton)
    {
        this.disablePrimaryButton = disablePrimaryButton;
    }
}
