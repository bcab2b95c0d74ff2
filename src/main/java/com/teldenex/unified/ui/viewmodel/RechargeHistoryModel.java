package com.teldenex.unified.ui.viewmodel;

import java.util.List;

/**
 * Cards of the recharge history screen, in display order.
 */
public class RechargeHistoryModel {

    /**
     * Cards in list order; this model shares CardEx with the home screen.
     */
    private List<CardEx> cards;

    public List<CardEx> getCards() {
        return cards;
    }

    public void setCards(List<CardEx> cards) {
        this.cards = cards;
    }
}
