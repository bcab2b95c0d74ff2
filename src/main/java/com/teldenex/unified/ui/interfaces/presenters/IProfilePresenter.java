package com.teldenex.unified.ui.interfaces.presenters;

/**
 * Contract for the profile view.
 */
public interface IProfilePresenter extends IPresenter {
    /**
     * Updates the profile display.
     *
     * @param data Raw profile data
     */
    void updateProfile(String data);
}
