package com.teldenex.unified.ui.interfaces;

import android.widget.AdapterView;

import com.teldenex.umw.model.LoyaltyPointsPackage;
import com.teldenex.unified.data.service.args.FilterArgs;
import com.teldenex.unified.ui.interfaces.presenters.IPresenter;
import com.teldenex.unified.ui.presenters.LoyaltyClubPointsExchangePresenter;

import java.util.List;

/**
 * Presenter interface for the loyalty club points exchange functionality.
 * <p>
 * This interface defines the contract for managing loyalty points exchanges, including:
 * <ul>
 *   <li>Loading and displaying available points packages</li>
 *   <li>Managing package categories and filtering</li>
 *   <li>Handling package selection and filtering</li>
 * </ul>
 * </p>
 *
 * @see IPresenter
 * @see AdapterView.OnItemClickListener
 */
public interface ILoyaltyClubPointsExchangePresenter
        extends
        AdapterView.OnItemClickListener,
        IPresenter {
    /**
     * Loads available points packages from the service.
     */
    void loadPackages();

    /**
     * Applies the given filter arguments to filter the displayed packages.
     *
     * @param args The filter arguments to apply
     */
    void applyFilter(FilterArgs args);

    /**
     * Displays the provided list of points packages in the UI.
     *
     * @param packages The list of points packages to display
     */
    void showPackages(List<LoyaltyPointsPackage> packages);

    /**
     * Sets the view for handling filter dialog interactions.
     *
     * @param view The view implementation for filter dialog handling
     */
    void setFilterDialogView(LoyaltyClubPointsExchangePresenter.IFilterDialogView view);

    /**
     * Displays the filter dialog for package filtering.
     */
    void showFilterDialog();

    /**
     * Gets the list of available package categories.
     *
     * @return List of category names
     */
    List<String> getCategories();

    /**
     * Retrieves points packages for the specified category.
     *
     * @param category The category to filter packages by
     * @return List of points packages in the specified category
     */
    List<LoyaltyPointsPackage> getPackages(String category);

    /**
     * Handles the selection of a points package.
     *
     * @param selectedPackage The points package that was selected
     */
    void selectPackage(LoyaltyPointsPackage selectedPackage);
}
