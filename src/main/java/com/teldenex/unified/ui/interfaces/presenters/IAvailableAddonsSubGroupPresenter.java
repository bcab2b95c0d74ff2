package com.teldenex.unified.ui.interfaces.presenters;

/**
 * Presenter interface for managing sub-groups of available addons.
 *
 * <p>This interface defines the contract for presenting and managing sub-groups
 * within main addon categories. Sub-groups provide more granular organization
 * of addons within the main group hierarchy.</p>
 *
 * @see IAvailableAddonsMainGroupPresenter
 * @see IAvailableAddonsListPresenter
 * @see IAddOnDetailsPresenter
 */
public interface IAvailableAddonsSubGroupPresenter {

    /**
     * Handles the selection of a sub-group.
     *
     * <p>This method is called when a user selects a sub-category,
     * allowing the presenter to navigate to the addons within that sub-group.</p>
     *
     * @param subgroupPosition The position of the selected sub-group in the list
     * @param addonPosition The position of a specific addon within the sub-group (if applicable)
     * @param maskAccounts Account masking mode for the display
     */
    void selectSubGroup(int subgroupPosition, int addonPosition, int maskAccounts);
}
