package com.teldenex.unified.ui.interfaces;

import com.teldenex.unified.ui.interfaces.presenters.IPresenter;

/**
 * Presenter for itemized bill details, with the lifecycle of IPresenter.
 */
public interface IItemizedBillDetailsPresenter extends IPresenter {

    /**
     * The control call in to this method for when the activity is active again
     */
    @Override
    void onStart();
}
