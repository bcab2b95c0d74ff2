package com.teldenex.unified.ui.interfaces.presenters;

/**
 * Contract for the balance and recharge view.
 */
public interface IBalanceAndRechargePresenter extends IPresenter {
    /**
     * Loads the current balance information.
     */
    void loadBalance();

    /**
     * Starts the recharge flow.
     */
    void startRecharge();
}
