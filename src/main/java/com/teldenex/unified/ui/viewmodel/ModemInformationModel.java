package com.teldenex.unified.ui.viewmodel;

import java.util.List;

/**
 * Cards of the modem information screen, in display order.
 */
public class ModemInformationModel {

    /**
     * Cards in display order; a card whose data stays null is not shown.
     */
    private List<CardEx> cards;

    public List<CardEx> getCards() {
        return cards;
    }

    public void setCards(List<CardEx> cards) {
        this.cards = cards;
    }
}
