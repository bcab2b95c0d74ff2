package com.teldenex.unified.ui.interfaces;

import com.teldenex.unified.ui.interfaces.presenters.IPresenter;

/**
 * Presenter interface for the Loyalty Club Registration functionality.
 * This interface defines the contract for managing the user registration process
 * in the Loyalty Club rewards program.
 *
 * <p>This presenter extends the base {@link IPresenter} interface and handles
 * the business logic for user registration in the loyalty program.</p>
 *
 * @see IPresenter
 */
public interface ILoyaltyClubRegistrationPresenter extends IPresenter {
}
