package com.teldenex.unified.ui.viewmodel;

import java.util.List;

/**
 * Cards of the home screen and of the screens built like it, in display order.
 */
public class HomeFragmentModel {

    /**
     * List order is display order; a card whose data stays null is left out.
     */
    private List<CardEx> cards;

    public List<CardEx> getCards() {
        return cards;
    }

    public void setCards(List<CardEx> cards) {
        this.cards = cards;
    }
}
