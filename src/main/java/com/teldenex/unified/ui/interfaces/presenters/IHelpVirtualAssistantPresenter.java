package com.teldenex.unified.ui.interfaces.presenters;

/**
 * Contract for the virtual assistant help view.
 */
public interface IHelpVirtualAssistantPresenter extends IPresenter {
    /**
     * Loads the virtual assistant web page.
     */
    void loadAssistant();
}
