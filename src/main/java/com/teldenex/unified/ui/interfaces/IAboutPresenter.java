package com.teldenex.unified.ui.interfaces;

/**
 * Contract for the About fragment presenter.
 */
public interface IAboutPresenter {
    /**
     * Requests loading the About information/config.
     */
    void loadAbout();
}
