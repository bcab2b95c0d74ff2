package com.teldenex.unified.ui.interfaces.presenters;

/**
 * Presenter interface for the main Loyalty Club home functionality.
 * This interface defines the contract for managing loyalty club information
 * and coordinating between the presenter and view components.
 *
 * <p>This presenter extends the base {@link IPresenter} interface and handles
 * the business logic for loading and displaying loyalty club information.</p>
 *
 * @see IPresenter
 */
public interface ILoyaltyClubHomePresenter extends IPresenter {

    /**
     * Loads and displays loyalty club home information.
     *
     * <p>This method should be called to initiate the loading of loyalty club
     * information and coordinate with the view components to display the data.</p>
     */
    void loadHomeInfo();

}
