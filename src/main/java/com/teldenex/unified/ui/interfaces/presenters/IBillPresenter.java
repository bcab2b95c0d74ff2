package com.teldenex.unified.ui.interfaces.presenters;

/**
 * Contract marker interface for bill-related presenters.
 */
public interface IBillPresenter extends IPresenter {
}
