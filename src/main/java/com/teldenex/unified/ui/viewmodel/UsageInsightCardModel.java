package com.teldenex.unified.ui.viewmodel;

import java.util.List;

/**
 * Cards of the usage insight screen, in display order.
 */
public class UsageInsightCardModel {

    /**
     * The list order is the display order; it is null until set.
     */
    private List<CardEx> cards;

    public List<CardEx> getCards() {
        return cards;
    }

    public void setCards(List<CardEx> cards) {
        this.cards = cards;
    }
}
