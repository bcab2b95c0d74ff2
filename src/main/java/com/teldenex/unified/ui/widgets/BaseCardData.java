package com.teldenex.unified.ui.widgets;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * What every card's data carries besides its own fields: the configured buttons and the listeners
 * the card hands its clicks and selections to. All of them may be null.
 */
public class BaseCardData {

    /**
     * Receives what the user picked on a card, packed in a Bundle by the card.
     */
    public interface ICardDataListener {
        /**
         * The keys in the Bundle are chosen by each card.
         */
        void onDataReceived(Bundle data);
    }

    /**
     * A null button hides the matching button_1 or button_2 view in BaseCard.
     */
    private ButtonItem primaryButton;
    private ButtonItem secondaryButton;
    private ICardDataListener cardDataListener;
    /**
     * These listeners are passed on as they are set; none has a default.
     */
    private AdapterView.OnItemClickListener onItemClickListener;
    /**
     * The spelling Listner is part of the public getter and setter names, so renaming them means
     * renaming every caller.
     */
    private View.OnClickListener onButtonClickListner;

    public ButtonItem getPrimaryButton() {
        return primaryButton;
    }

    public void setPrimaryButton(ButtonItem primaryButton) {
        this.primaryButton = primaryButton;
    }

    public ButtonItem getSecondaryButton() {
        return secondaryButton;
    }

    public void setSecondaryButton(ButtonItem secondaryButton) {
        this.secondaryButton = secondaryButton;
    }

    public ICardDataListener getCardDataListener() {
        return cardDataListener;
    }

    public void setCardDataListener(ICardDataListener cardDataListener) {
        this.cardDataListener = cardDataListener;
    }

    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public View.OnClickListener getOnButtonClickListner() {
        return onButtonClickListner;
    }

    public void setOnButtonClickListner(View.OnClickListener onButtonClickListner) {
        this.onButtonClickListner = onButtonClickListner;
    }
}
