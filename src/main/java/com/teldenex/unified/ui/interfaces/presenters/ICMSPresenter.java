package com.teldenex.unified.ui.interfaces.presenters;

import com.teldenex.umw.model.FaqEntry;

/**
 * Contract for the CMS content display presenter.
 */
public interface ICMSPresenter extends IPresenter {
    /**
     * Loads a CMS page by ID.
     *
     * @param stringId CMS page identifier
     */
    void loadContent(String stringId);

    /**
     * Shows FAQ entry content.
     *
     * @param item FAQ entry to display
     */
    void showFaqEntry(FaqEntry item);
}
