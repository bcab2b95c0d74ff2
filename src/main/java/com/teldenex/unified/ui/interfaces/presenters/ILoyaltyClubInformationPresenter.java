package com.teldenex.unified.ui.interfaces.presenters;

/**
 * Presenter interface for the Loyalty Club Information functionality.
 * This interface defines the contract for managing the display of
 * loyalty club information and user interactions.
 *
 * <p>This presenter extends the base {@link IPresenter} interface and handles
 * the presentation logic for loyalty club information.</p>
 *
 * @see IPresenter
 */
public interface ILoyaltyClubInformationPresenter extends IPresenter {
}
