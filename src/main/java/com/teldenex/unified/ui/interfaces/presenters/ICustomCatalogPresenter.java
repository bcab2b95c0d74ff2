package com.teldenex.unified.ui.interfaces.presenters;

/**
 * Contract for the custom catalog view.
 */
public interface ICustomCatalogPresenter extends IPresenter {
    /**
     * Loads the current custom catalog page.
     */
    void loadCatalog();
}
