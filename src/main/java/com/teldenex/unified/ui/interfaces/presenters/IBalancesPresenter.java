package com.teldenex.unified.ui.interfaces.presenters;

/**
 * Contract for the balances view.
 */
public interface IBalancesPresenter extends IPresenter {
    /**
     * Loads account balances.
     */
    void loadBalances();
}
