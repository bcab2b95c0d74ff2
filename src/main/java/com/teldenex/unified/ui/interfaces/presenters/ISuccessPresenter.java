package com.teldenex.unified.ui.interfaces.presenters;

/**
 * Contract for showing a success message.
 */
public interface ISuccessPresenter extends IPresenter {
    /**
     * Shows a success message.
     *
     * @param message Message to display
     */
    void showSuccess(String message);

    /**
     * Shows a success detail message.
     *
     * @param detail Detail text to display
     */
    void showSuccessDetail(String detail);
}
