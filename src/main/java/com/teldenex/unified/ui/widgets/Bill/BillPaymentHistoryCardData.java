/*
 * Holds the payment list, title and primary-button flag that BillPaymentHistoryCard reads when it
 * loads.
 */
package com.teldenex.unified.ui.widgets.Bill;

import com.teldenex.unified.ui.viewmodel.BillPaymentHistoryItem;
import com.teldenex.unified.ui.widgets.BaseCardData;

import java.util.ArrayList;

public class BillPaymentHistoryCardData extends BaseCardData
{
    /**
     * Held by reference; the card's load() iterates all of it and needs it to be non-null.
     */
    private ArrayList<BillPaymentHistoryItem> mLastBills;
    private String cardTitle;
    /**
     * True hides the card's primary button; the default, false, shows it.
     */
    private boolean disablePrimaryButton;

    public String getCardTitle()
    {
        return cardTitle;
    }

    public void setCardTitle(String cardTitle)
    {
        this.cardTitle = cardTitle;
    }


    public ArrayList<BillPaymentHistoryItem> getmLastBills()
    {
        return mLastBills;
    }

    public void setmLastBills(ArrayList<BillPaymentHistoryItem> mLastBills)
    {
        this.mLastBills = mLastBills;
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
