package com.teldenex.unified.ui.interfaces.presenters;

import com.teldenex.unified.ui.viewmodel.Item;

import java.util.HashMap;

/**
 * Presenter interface for managing main groups of available addons.
 *
 * <p>This interface defines the contract for presenting and managing main addon groups
 * in the addon selection interface. Main groups are top-level categories that contain
 * related addon collections.</p>
 *
 * @see IAvailableAddonsSubGroupPresenter
 * @see IAvailableAddonsListPresenter
 * @see IAddOnDetailsPresenter
 */
public interface IAvailableAddonsMainGroupPresenter {

    /**
     * Displays the main groups of available addons.
     *
     * <p>This method should be called to show the main addon categories
     * to the user, typically as the entry point for addon browsing.</p>
     *
     * @param groups A HashMap containing the main addon groups, keyed by group names
     * @see Item
     */
    void showMainGroups(HashMap<String, Item> groups);

    /**
     * Handles the selection of a main group.
     *
     * <p>This method is called when a user selects a main category,
     * allowing the presenter to navigate to sub-groups or display
     * the addons within that main group.</p>
     *
     * @param position The position of the selected main group in the list
     */
    void selectMainGroup(int position);

}
