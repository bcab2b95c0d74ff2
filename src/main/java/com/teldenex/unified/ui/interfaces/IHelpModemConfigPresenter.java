package com.teldenex.unified.ui.interfaces;

import com.teldenex.unified.ui.interfaces.presenters.IPresenter;

/**
 * Interface for Help Modem Config Dialog Presenter
 */
public interface IHelpModemConfigPresenter extends IPresenter {
    /**
     * Loads modem help information
     */
    void loadModemHelp();
}
