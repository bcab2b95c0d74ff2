package com.teldenex.unified.ui.interfaces.presenters;

/**
 * Contract for the deactivate touch authorization view.
 */
public interface IDeactivateTouchPresenter extends IPresenter {
}
