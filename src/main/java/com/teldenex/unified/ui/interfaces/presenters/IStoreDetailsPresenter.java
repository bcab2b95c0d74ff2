package com.teldenex.unified.ui.interfaces.presenters;

/**
 * Contract for the store details view.
 */
public interface IStoreDetailsPresenter extends IPresenter {
}
