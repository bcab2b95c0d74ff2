package com.teldenex.unified.ui.interfaces.presenters;

/**
 * Contract for paperless billing settings.
 */
public interface IPaperlessBillingPresenter extends IPresenter {
    /**
     * Updates the paperless billing settings.
     *
     * @param paperless      Enables or disables paperless mode
     * @param sendCopy       Enables or disables email copy
     * @param email          Email address for paperless bills
     */
    void updatePaperless(boolean paperless, boolean sendCopy, String email);
}
