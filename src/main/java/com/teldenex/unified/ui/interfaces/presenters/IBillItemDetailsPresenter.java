package com.teldenex.unified.ui.interfaces.presenters;

/**
 * Contract for the bill item details view.
 */
public interface IBillItemDetailsPresenter extends IPresenter {
}
