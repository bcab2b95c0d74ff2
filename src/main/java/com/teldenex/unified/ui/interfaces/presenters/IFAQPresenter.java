package com.teldenex.unified.ui.interfaces.presenters;

import android.widget.AdapterView;

import com.teldenex.umw.model.FaqEntry;

/**
 * Contract for the FAQ view.
 */
public interface IFAQPresenter extends AdapterView.OnItemClickListener, IPresenter {
    /**
     * Loads the FAQ list.
     */
    void loadFaqs();

    /**
     * Shows an FAQ entry.
     *
     * @param entry FAQ entry to display
     */
    void showFaq(FaqEntry entry);
}
