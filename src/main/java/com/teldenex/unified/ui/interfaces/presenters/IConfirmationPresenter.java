package com.teldenex.unified.ui.interfaces.presenters;

/**
 * Contract for handling confirmation dialogs.
 */
public interface IConfirmationPresenter extends IPresenter {
    /**
     * Confirms a pending action by name.
     *
     * @param action Action identifier to confirm.
     */
    void confirmAction(String action);

    /**
     * Drops the pending confirmation without running its action.
     */
    void cancelConfirmation();
}
