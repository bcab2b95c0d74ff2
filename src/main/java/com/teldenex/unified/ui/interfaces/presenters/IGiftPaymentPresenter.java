/*
 * Gift payment flow that loads, validates a card and PIN, submits them, or cancels.
 */
package com.teldenex.unified.ui.interfaces.presenters;

public interface IGiftPaymentPresenter extends IPresenter {
    void loadGiftPayment();

    void validateGiftCard(String card, String pin);

    void submitGiftPayment(String card, String pin);

    void cancelGiftPayment();
}
