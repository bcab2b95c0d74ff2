package com.teldenex.unified.ui.interfaces.presenters;

/**
 * Contract for the registration success view.
 */
public interface IRegistrationSuccessPresenter extends IPresenter {
    /**
     * Shows the registration success message.
     */
    void showRegistrationSuccess();
}
