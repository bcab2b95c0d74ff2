package com.teldenex.unified.ui.interfaces.presenters;

/**
 * Contract for the change password confirmation flow.
 */
public interface IChangePasswordConfirmationPresenter {
    /**
     * Confirms the password change.
     */
    void confirmPasswordChange();
}
