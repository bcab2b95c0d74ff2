/*
 * Presenter that loads credit cards and selects one by string id.
 */
package com.teldenex.unified.ui.interfaces;

import com.teldenex.unified.ui.interfaces.presenters.IPresenter;

public interface ICreditCardsListPresenter extends  IPresenter {
    void loadCreditCards();

    void selectCreditCard(String cardId);
}
