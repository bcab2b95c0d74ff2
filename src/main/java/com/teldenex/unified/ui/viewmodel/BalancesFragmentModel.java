package com.teldenex.unified.ui.viewmodel;

import java.util.List;

/**
 * Cards of the balances and recharge-and-pay screens, in display order.
 */
public class BalancesFragmentModel {

    /**
     * This is null until set. The view draws the cards in list order.
     */
    private List<CardEx> cards;

    public List<CardEx> getCards() {
        return cards;
    }

    public void setCards(List<CardEx> cards) {
        this.cards = cards;
    }
}
