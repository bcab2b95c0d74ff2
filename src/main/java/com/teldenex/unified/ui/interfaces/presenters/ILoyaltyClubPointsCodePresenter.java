package com.teldenex.unified.ui.interfaces.presenters;

import com.teldenex.umw.model.LoyaltyPointsPackage;

/**
 * Presenter interface for the Loyalty Club Points Code functionality.
 * This interface defines the contract for managing the display and interaction
 * with loyalty club points codes.
 *
 * <p>This presenter extends the base {@link IPresenter} interface and handles
 * the business logic for loyalty points code operations.</p>
 *
 * @see IPresenter
 * @see ILoyaltyClubHistoryPresenter
 */
public interface ILoyaltyClubPointsCodePresenter extends IPresenter {

    /**
     * Loads the current loyalty points code information.
     */
    void loadPointsCode();

    /**
     * Cancels the current points code.
     */
    void cancelPointsCode();

    /**
     * Redeems the selected package for the given item and phone number.
     */
    void redeemPointsCode(String item, String phone, LoyaltyPointsPackage selectedPackage);

    /**
     * Displays help information about the points code functionality.
     */
    void showPointsCodeHelp();
}
