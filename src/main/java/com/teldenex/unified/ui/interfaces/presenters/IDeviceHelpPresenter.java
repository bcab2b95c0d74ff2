package com.teldenex.unified.ui.interfaces.presenters;

/**
 * Contract for the device help view.
 */
public interface IDeviceHelpPresenter extends IPresenter {
    /**
     * Loads the device help content.
     */
    void loadDeviceHelp();
}
