package com.teldenex.unified.ui.interfaces.presenters;

import com.teldenex.unified.ui.viewmodel.Item;

import java.util.HashMap;

/**
 * Presenter interface for displaying lists of available addons.
 *
 * <p>This interface defines the contract for presenting addon lists to the user
 * and handling addon selection events. It works in conjunction with other addon
 * presenters to provide comprehensive addon management functionality.</p>
 *
 * @see IAvailableAddonsMainGroupPresenter
 * @see IAvailableAddonsSubGroupPresenter
 * @see IAddOnDetailsPresenter
 */
public interface IAvailableAddonsListPresenter {

    /**
     * Displays a HashMap of addons in the user interface.
     *
     * <p>This method should be called to show a grouped list of addons
     * to the user, typically organized by categories or groups.</p>
     *
     * @param addons A HashMap containing the addons to display, keyed by group names
     * @see Item
     */
    void showAddons(HashMap<String, Item> addons);

    /**
     * Handles the selection of an addon from the list.
     *
     * <p>This method is called when a user selects an addon from the displayed list,
     * allowing the presenter to navigate to the addon details or handle the selection.</p>
     *
     * @param selectedAddon The addon that was selected by the user
     * @see Item
     */
    void selectAddon(Item selectedAddon);
}
