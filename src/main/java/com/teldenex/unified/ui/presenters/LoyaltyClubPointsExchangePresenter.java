/*
 * Lists the loyalty packages the member can exchange points for, narrows them by type or name, and
 * redeems the one the member confirms. requestPackages fetches the available packages, merges them
 * into the Session singleton and keeps the list in packages. getPackages filters that list, and
 * showPackages turns the result into adapter items while remembering it in shownPackages, which
 * onItemClick indexes by position. selectedCategory is kept across fetches, so a new list is drawn
 * with the same filter. A successful redeem clears packages so the next loadPackages fetches
 * again, and showFilterDialog then moves to the code screen with index -1.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.android.volley.VolleyError;
import com.teldenex.umw.model.LoyaltyPointsPackage;
import com.teldenex.umw.model.LoyaltyPointsPackageType;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.data.service.LoyaltyClubAvailablePointsRequest;
import com.teldenex.unified.data.service.LoyaltyClubRedeemPointsRequest;
import com.teldenex.unified.data.service.args.FilterArgs;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.adapters.LoyaltyClubPointsExchangeAdapter;
import com.teldenex.unified.ui.interfaces.ILoyaltyClubPointsExchangePresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.ui.viewmodel.LoyaltyClubPointsExchangeItem;
import com.teldenex.unified.utils.ResourceUtils;
import com.teldenex.unified.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Packages the points can be exchanged for, from "/getLoyaltyPointsAvailablePackages", filtered
 * by type or searched by name. A confirmed package is redeemed through "/redeemLoyaltyPoints".
 */
public class LoyaltyClubPointsExchangePresenter extends BasePresenter implements ILoyaltyClubPointsExchangePresenter {

    /**
     * Serves both as the string resource name of the toolbar title and as the link passed to the
     * code screen.
     */
    public static final String NAVIGATION_LINK = "key_sidebar_redeempoints";

    private Activity activity;
    private ILoyaltyClubPointsExchangeView exchangeView;
    private IFilterDialogView filterDialogView;
    /**
     * Null until the first successful fetch and again after a redeem; loadPackages relies on this
     * to decide whether to fetch.
     */
    private List<LoyaltyPointsPackage> packages;
    /**
     * Kept in the same order as the adapter items, since onItemClick maps a tapped position
     * straight into it.
     */
    private List<LoyaltyPointsPackage> shownPackages = new ArrayList<>();
    /**
     * Null means no filter; getPackages treats null and empty text alike and returns every
     * package.
     */
    private String selectedCategory;

    public LoyaltyClubPointsExchangePresenter(Activity activity, ILoyaltyClubPointsExchangeView view, IFilterDialogView filterDialogView) {
        super(view);
        this.activity = activity;
        this.exchangeView = view;
        this.filterDialogView = filterDialogView;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setToolbarTitle(ResourceUtils.getStringByName(activity, NAVIGATION_LINK), activity);
        // False: a fetch started by the screen itself does not notify the filter dialog.
        requestPackages(false);
    }

    @Override
    public void onStart() {
        onCreate();
    }

    /**
     * Asked by the filter dialog for its choices: answered at once when the packages are here,
     * otherwise once they have arrived.
     */
    @Override
    public void loadPackages() {
        if (packages == null) {
            requestPackages(true);
        } else {
            filterDialogView.setCategory(selectedCategory);
        }
    }

    /**
     * forFilterDialog says whether the dialog asked for this fetch and should receive the category
     * once the answer is in.
     */
    private void requestPackages(final boolean forFilterDialog) {
        hideProgress();
        new LoyaltyClubAvailablePointsRequest(activity, new com.android.volley.Response.Listener<Response>() {
            @Override
            public void onResponse(Response response) {
                onPageStarted();
                if (response.isStatusSuccess()) {
                    showSoftUpdateMessage(response);
                    Session.getInstance().updateResponse(response);
                    // Read back from the session after the merge and stored even if the view has
                    // gone, so a later loadPackages need not fetch again.
                    packages = Session.getInstance().getResponse().getLoyaltyPointsAvailablePackages();
                    if (view == null) {
                        return;
                    }
                    if (packages == null || packages.isEmpty()) {
                        showEmpty();
                    } else {
                        // The stored filter is reapplied, so a refetch after a redeem keeps the
                        // member's choice.
                        showPackages(getPackages(selectedCategory));
                    }
                    // The dialog is told after the list is drawn, and also when the list came back
                    // empty. It is not told when the view is gone, since that case returns above.
                    if (forFilterDialog) {
                        filterDialogView.setCategory(selectedCategory);
                    }
                } else {
                    handleResponse(response);
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onPageStarted();
                handleVolleyError(error);
            }
        }).execute();
    }

    @Override
    public void applyFilter(FilterArgs args) {
        // Only the first chosen category counts: ["Data", "Voice"] keeps "Data". A null or empty
        // list clears the filter and shows every package.
        selectedCategory = (args.categories != null && !args.categories.isEmpty()) ? args.categories.get(0) : null;
        showPackages(getPackages(selectedCategory));
    }

    @Override
    public void showPackages(List<LoyaltyPointsPackage> packagesToShow) {
        // Stored before the items are built so a tap maps to this exact list. An empty list gives
        // an empty adapter, not the empty state.
        shownPackages = packagesToShow;
        List<LoyaltyClubPointsExchangeItem> items = new ArrayList<>();
        for (LoyaltyPointsPackage pointsPackage : packagesToShow) {
            LoyaltyClubPointsExchangeItem item = new LoyaltyClubPointsExchangeItem();
            item.setTitle(pointsPackage.name);
            // A package with no cost gets a null subtitle.
            item.setSubtitle(pointsPackage.pointsCost != null ? pointsPackage.pointsCost.getText() : null);
            // The parsed icon code goes into the item's points field.
            item.setPoints(getIconIndex(pointsPackage.iconCode));
            // Packages the points do not reach yet are drawn subdued.
            item.setSelected(pointsPackage.available);
            items.add(item);
        }
        ListAdapter adapter = new LoyaltyClubPointsExchangeAdapter(activity, items);
        exchangeView.showItems(adapter);
    }

    /**
     * The icon code picks one of the ten redemption icons; anything else gets the first one.
     */
    private int getIconIndex(String iconCode) {
        try {
            return Integer.parseInt(iconCode);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void setFilterDialogView(IFilterDialogView view) {
        this.filterDialogView = view;
    }

    /**
     * Called by the view once a redeem has gone through: opens the code of the package just
     * redeemed, which the redeem answer left in the session.
     */
    @Override
    public void showFilterDialog() {
        // Index -1 does not read the package lists, which matters because the redeem has just
        // cleared packages. The event goes through the application's event bus.
        Bundle bundle = new Bundle();
        bundle.putInt("index_key", -1);
        bundle.putString("screenNavigationLink", NAVIGATION_LINK);
        ((UnifiedApp) activity.getApplication()).getEventBus().post(new NavigationEvent(bundle, NavigationConstants.CLUB_POINTS_CODE));
    }

    @Override
    public List<String> getCategories() {
        // Returns null, not an empty list, when the session has no package types. Otherwise it
        // returns the display texts in the session's order, duplicates included.
        List<LoyaltyPointsPackageType> types = Session.getInstance().getResponse().getLoyaltyPointsAvailablePackageTypes();
        if (types == null || types.isEmpty()) {
            return null;
        }
        List<String> names = new ArrayList<>();
        for (LoyaltyPointsPackageType type : types) {
            names.add(type.text);
        }
        return names;
    }

    /**
     * Packages of the type with this name, or whose name contains the text (the search box uses
     * the same call); all of them for no text.
     */
    @Override
    public List<LoyaltyPointsPackage> getPackages(String category) {
        // A fresh list is returned every time, empty when nothing has been fetched yet, so callers
        // may keep or change it.
        List<LoyaltyPointsPackage> result = new ArrayList<>();
        if (packages == null) {
            return result;
        }
        String typeKey = null;
        List<LoyaltyPointsPackageType> types = Session.getInstance().getResponse().getLoyaltyPointsAvailablePackageTypes();
        // The category is matched against type display texts, ignoring case, to find the type key.
        // There is no break, so the last type whose text matches wins.
        if (!StringUtils.isNullOrEmpty(category) && types != null) {
            for (LoyaltyPointsPackageType type : types) {
                if (category.equalsIgnoreCase(type.text)) {
                    typeKey = type.key;
                }
            }
        }
        for (LoyaltyPointsPackage pointsPackage : packages) {
            // A package passes on its type key or on its name. Example: with "data" matching a
            // type of key D1, packages tagged D1 pass, as does one named "Weekend Data" without
            // the tag. Text like "pizza" that matches no type finds packages by name only. The
            // null-or-empty test comes first, so category.toLowerCase() is never reached for null.
            if (StringUtils.isNullOrEmpty(category)
                    || (typeKey != null && pointsPackage.loyaltyPointsPackageTypes != null && pointsPackage.loyaltyPointsPackageTypes.contains(typeKey))
                    || (pointsPackage.name != null && pointsPackage.name.toLowerCase().contains(category.toLowerCase()))) {
                result.add(pointsPackage);
            }
        }
        return result;
    }

    @Override
    public void selectPackage(LoyaltyPointsPackage selectedPackage) {
        // The package goes to the request as chosen by the view. On a failed status or a network
        // error, packages is kept and nothing is refetched.
        hideProgress();
        new LoyaltyClubRedeemPointsRequest(activity, new com.android.volley.Response.Listener<Response>() {
            @Override
            public void onResponse(Response response) {
                onPageStarted();
                if (response.isStatusSuccess()) {
                    // The redeem answer stays in the session, where the code screen opened with
                    // index -1 finds the redeemed package.
                    Session.getInstance().updateResponse(response);
                    // The points left have changed, so the list is fetched again next time.
                    packages = null;
                    if (view != null) {
                        exchangeView.showRedeemSuccess();
                    }
                } else {
                    handleResponse(response);
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onPageStarted();
                handleVolleyError(error);
            }
        }, selectedPackage).execute();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Taps on packages marked unavailable are ignored; position comes from the adapter built
        // over shownPackages.
        LoyaltyPointsPackage pointsPackage = shownPackages.get(position);
        if (pointsPackage.available) {
            exchangeView.showPackageDetails(pointsPackage);
        }
    }

    public interface ILoyaltyClubPointsExchangeView extends IView {
        void showItems(ListAdapter adapter);

        void showPackageDetails(LoyaltyPointsPackage pointsPackage);

        void showRedeemSuccess();
    }

    /**
     * Receives the selected category, possibly null, once packages are loaded.
     */
    public interface IFilterDialogView {
        void setCategory(String selectedCategory);
    }
}
