package com.teldenex.unified.ui.interfaces;

import com.teldenex.unified.ui.interfaces.presenters.IPresenter;

/**
 * Presenter contract for loading the pay-bill page.
 */
public interface IPayBillWebViewPresenter extends IPresenter {
    /**
     * Loads the pay-bill page.
     */
    void loadPayBillPage();
}
