package com.teldenex.unified.ui.widgets.Balance;

import android.view.View;

import com.teldenex.unified.ui.widgets.BaseCardData;

import java.util.List;

/**
 * Shared by BalanceCard and OtherBalancesCard; OtherBalancesCard never reads the calendar
 * listener.
 */
public class BalanceCardData extends BaseCardData {
    private String CardTitle;
    private List<BalanceCardItem> balances;
    /**
     * When null, BalanceCard hides its reminder button.
     */
    private View.OnClickListener onCalendarClickListener;

    /**
     * @return the cardTitle
     */
    public String getCardTitle() {
        return CardTitle;
    }

    /**
     * @param cardTitle the cardTitle to set
     */
    public void setCardTitle(String cardTitle) {
        CardTitle = cardTitle;
    }

    /**
     * @return the balances
     */
    public List<BalanceCardItem> getBalances() {
        return balances;
    }

    /**
     * @param balances the balances to set
     */
    public void setBalances(List<BalanceCardItem> balances) {
        this.balances = balances;
    }

    /**
     * @return the onCalendarClickListener
     */
    public View.OnClickListener getOnCalendarClickListener() {
        return onCalendarClickListener;
    }

    /**
     * @param onCalendarClickListener the onCalendarClickListener to set
     */
    public void setOnCalendarClickListener(View.OnClickListener onCalendarClickListener) {
        this.onCalendarClickListener = onCalendarClickListener;
    }

}
