package com.teldenex.unified.ui.viewmodel;

import com.teldenex.unified.ui.configuration.Home.Card;
import com.teldenex.unified.ui.widgets.BaseCardData;
import com.teldenex.unified.ui.widgets.ButtonItem;

/**
 * A configured card together with the data built for it; a card whose data stays null is not shown.
 */
public class CardEx {

    /**
     * Final and never null-checked; the three card getters read through it, so a null card fails
     * on first use.
     */
    private final Card card;
    /**
     * Set after construction, once the data for this card has been built.
     */
    private BaseCardData cardData;

    public CardEx(Card card) {
        this.card = card;
    }

    public String getCardType() {
        return card.getCardType();
    }

    public ButtonItem getPrimaryButton() {
        return card.getPrimaryButton();
    }

    public ButtonItem getSecondaryButton() {
        return card.getSecondaryButton();
    }

    public BaseCardData getCardData() {
        return cardData;
    }

    public void setCardData(BaseCardData cardData) {
        this.cardData = cardData;
    }
}
