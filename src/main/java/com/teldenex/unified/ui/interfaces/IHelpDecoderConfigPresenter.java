package com.teldenex.unified.ui.interfaces;

import com.teldenex.unified.ui.interfaces.presenters.IPresenter;

/**
 * Interface for Help Decoder Config Dialog Presenter
 */
public interface IHelpDecoderConfigPresenter extends IPresenter {
    /**
     * Loads decoder help information
     */
    void loadDecoderHelp();
}
