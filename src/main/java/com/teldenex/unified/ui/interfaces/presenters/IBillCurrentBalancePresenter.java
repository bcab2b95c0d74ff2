package com.teldenex.unified.ui.interfaces.presenters;

/**
 * Contract for the bill current balance view.
 */
public interface IBillCurrentBalancePresenter extends IPresenter {
    /**
     * Loads current balance information.
     */
    void loadCurrentBalance();
}
