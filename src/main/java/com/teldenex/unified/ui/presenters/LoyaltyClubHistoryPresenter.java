/*
 * Fetches the loyalty information, merges it into the session response, and lists the points
 * history narrowed to one category picked in the filter dialog. showHistory rebuilds the view
 * items and shownPackages in the same loop, so a tapped list position maps back to its package,
 * which onItemClick depends on. Detail navigation then finds that package's index in the
 * unfiltered session history by its key, not by its filtered position. Filtering redraws from the
 * session without a new request.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.VolleyError;
import com.teldenex.umw.model.LoyaltyPointsPackage;
import com.teldenex.umw.model.LoyaltyPointsPackageType;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.data.service.LoyaltyClubInformationRequest;
import com.teldenex.unified.data.service.args.FilterArgs;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.interfaces.presenters.ILoyaltyClubHistoryPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.ui.viewmodel.LoyaltyClubHistoryPointsItem;
import com.teldenex.unified.utils.ResourceUtils;
import com.teldenex.unified.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Points history from "/getLoyaltyPointsConfigAndHistory", filtered by package type. A tapped
 * entry opens its points code.
 */
public class LoyaltyClubHistoryPresenter extends BasePresenter implements ILoyaltyClubHistoryPresenter {

    /**
     * Tells the points code screen that its index points into the history list.
     */
    public static final String NAVIGATION_LINK = "key_sidebar_pointhistory";

    private Activity activity;
    private ILoyaltyClubHistoryView historyView;
    private IFilterDialogView filterDialogView;
    /**
     * Display text of the chosen type; null or empty means no filter.
     */
    private String selectedCategory;
    /**
     * Packages in exactly the order of the items last handed to the view: list position i is
     * element i here.
     */
    private List<LoyaltyPointsPackage> shownPackages = new ArrayList<>();

    public LoyaltyClubHistoryPresenter(Activity activity, ILoyaltyClubHistoryView view, IFilterDialogView filterDialogView) {
        super(view);
        this.activity = activity;
        this.historyView = view;
        this.filterDialogView = filterDialogView;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setToolbarTitle(ResourceUtils.getStringByName(activity, NAVIGATION_LINK), activity);
        refreshHistory();
    }

    @Override
    public void onStart() {
        // Each start reruns onCreate, resetting the title and fetching the history again.
        onCreate();
    }

    @Override
    public void refreshHistory() {
        hideProgress();
        new LoyaltyClubInformationRequest(activity, new com.android.volley.Response.Listener<Response>() {
            @Override
            public void onResponse(Response response) {
                onPageStarted();
                if (response.isStatusSuccess()) {
                    showSoftUpdateMessage(response);
                    // The session copy must be updated first, because showHistory, getTypeKey and
                    // getHistoryFilters all read the session response, not this reply.
                    Session.getInstance().updateResponse(response);
                    showHistory();
                } else {
                    // Other statuses go to BasePresenter's handling and the list is not redrawn.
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

    private void showHistory() {
        if (view == null) {
            return;
        }
        List<LoyaltyPointsPackage> history = Session.getInstance().getResponse().getLoyaltyPointsHistoryPackages();
        if (history == null || history.isEmpty()) {
            // Missing or empty history shows the empty state instead of a list.
            showEmpty();
            return;
        }

        // A new list each pass keeps it in step with the items built in the same loop.
        shownPackages = new ArrayList<>();
        List<LoyaltyClubHistoryPointsItem> items = new ArrayList<>();
        String typeKey = getTypeKey(selectedCategory);
        for (LoyaltyPointsPackage pointsPackage : history) {
            // A null key lets every entry through; otherwise an entry passes only when its type
            // list holds the key, e.g. key K chosen: types [K, L] kept, types null dropped.
            if (typeKey == null || (pointsPackage.loyaltyPointsPackageTypes != null && pointsPackage.loyaltyPointsPackageTypes.contains(typeKey))) {
                shownPackages.add(pointsPackage);
                items.add(buildItem(pointsPackage));
            }
        }
        historyView.showItems(items);
    }

    /**
     * Points with a "+" were earned and get the credit icon (1), the others were spent.
     */
    private LoyaltyClubHistoryPointsItem buildItem(LoyaltyPointsPackage pointsPackage) {
        String points = pointsPackage.pointsCost != null ? pointsPackage.pointsCost.getText() : null;
        LoyaltyClubHistoryPointsItem item = new LoyaltyClubHistoryPointsItem();
        item.setDate(pointsPackage.date);
        item.setDescription(pointsPackage.name);
        // The points text doubles as the row's reference, and is null when the package has no
        // points cost.
        item.setReference(points);
        item.setPoints(points != null && points.contains("+") ? 1 : 0);
        return item;
    }

    /**
     * Matches the category against the types' texts ignoring case and returns that type's key; no
     * category, no types or no match all give null, meaning no filter.
     */
    private String getTypeKey(String category) {
        List<LoyaltyPointsPackageType> types = Session.getInstance().getResponse().getLoyaltyPointsHistoryPackageTypes();
        if (StringUtils.isNullOrEmpty(category) || types == null) {
            return null;
        }
        for (LoyaltyPointsPackageType type : types) {
            if (category.equalsIgnoreCase(type.text)) {
                return type.key;
            }
        }
        return null;
    }

    @Override
    public void applyHistoryFilter(FilterArgs args) {
        // Only the first chosen category counts, and none chosen clears the filter before the list
        // is redrawn.
        selectedCategory = (args.categories != null && !args.categories.isEmpty()) ? args.categories.get(0) : null;
        showHistory();
    }

    @Override
    public List<String> getHistoryFilters() {
        List<LoyaltyPointsPackageType> types = Session.getInstance().getResponse().getLoyaltyPointsHistoryPackageTypes();
        // Returns null, not an empty list, when there are no types.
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
     * Called by the filter dialog once its views exist, to lay out the choices with the current
     * one checked.
     */
    public void initFilterDialog() {
        filterDialogView.displayText(selectedCategory);
    }

    @Override
    public void showHistoryDetails(String reference) {
        List<LoyaltyPointsPackage> history = Session.getInstance().getResponse().getLoyaltyPointsHistoryPackages();
        // Searches the full session history, so the index sent is its position there: if the
        // filter shows entries 3 and 7, tapping the second row sends 7.
        for (int i = 0; i < history.size(); i++) {
            // A null reference matches nothing, and with no match no event is posted.
            if (reference != null && reference.equals(history.get(i).key)) {
                Bundle bundle = new Bundle();
                bundle.putInt("index_key", i);
                bundle.putString("screenNavigationLink", NAVIGATION_LINK);
                ((UnifiedApp) activity.getApplication()).getEventBus().post(new NavigationEvent(bundle, NavigationConstants.CLUB_POINTS_CODE));
                return;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // position indexes shownPackages, the list kept in step with the shown items.
        LoyaltyPointsPackage pointsPackage = shownPackages.get(position);
        // Entries that hide their details have no code to show.
        if (!pointsPackage.hideDetails) {
            showHistoryDetails(pointsPackage.key);
        }
    }

    public interface ILoyaltyClubHistoryView extends IView {
        void showItems(List<LoyaltyClubHistoryPointsItem> items);
    }

    public interface IFilterDialogView {
        void displayText(String selectedCategory);
    }
}
