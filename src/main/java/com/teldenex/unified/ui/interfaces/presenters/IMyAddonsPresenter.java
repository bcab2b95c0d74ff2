package com.teldenex.unified.ui.interfaces.presenters;

import com.teldenex.unified.ui.viewmodel.Item;

import java.util.HashMap;
import java.util.List;

/**
 * Presenter interface for managing user's personal addons.
 * This interface defines the contract for displaying and managing
 * addons that the user has installed or subscribed to,
 * following the Model-View-Presenter (MVP) pattern.
 * 
 * <p>This presenter extends the base {@link IPresenter} interface and provides
 * methods for managing addon display and management operations.</p>
 * 
 * @see IPresenter
 * @see IAvailableAddonsListPresenter
 * @see IAddOnDetailsPresenter
 * @see Item
 */
public interface IMyAddonsPresenter extends IPresenter {
    /**
     * Sets the list of user's addons.
     * 
     * @param addons List of addon items to be stored
     */
    void setMyAddons(List<Item> addons);

    /**
     * Retrieves the list of user's addons.
     * 
     * @return List of user's addon items
     */
    List<Item> getMyAddons();

    /**
     * Displays a HashMap of user's addons in the user interface.
     * 
     * <p>This method should be called to show the user's addons
     * in a grouped format, typically organized by categories.</p>
     * 
     * @param addons HashMap containing user's addons, keyed by group names
     */
    void showMyAddons(HashMap<String, Item> addons);

    /**
     * Loads and displays user's addons.
     * 
     * <p>This method initiates the process of loading the user's
     * addon information and displaying it in the user interface.</p>
     */
    void loadMyAddons();

    /**
     * Refreshes the user's addon list.
     * 
     * <p>This method updates the user's addon information
     * and refreshes the display with the latest data.</p>
     */
    void refreshMyAddons();
}
