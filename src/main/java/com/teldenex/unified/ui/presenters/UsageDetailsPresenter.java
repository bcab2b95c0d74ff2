/*
 * Shows one allowance usage in detail and lets the user buy an add-on against it. onCreate and
 * purchaseAddon find the allowance the same way: they drop groups whose usage list is null or
 * empty, then index the filtered list with groupIndex and allowanceIndex. onCreate copies the
 * allowance's fields into a UsageComplexModel for the view. purchaseAddon sends a
 * BuyUsageSummaryAddonRequest. On success it updates the session, tags analytics and posts
 * navigation events that clear non-top-level screens and open the add-on success screen.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;
import android.os.Bundle;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldenex.umw.model.Account;
import com.teldenex.umw.model.Addon;
import com.teldenex.umw.model.AllowanceUsage;
import com.teldenex.umw.model.AllowanceUsageGroup;
import com.teldenex.umw.model.KeyValuePair;
import com.teldenex.umw.model.NonUnifiedField;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.data.service.BuyUsageSummaryAddonRequest;
import com.teldenex.unified.global.LocalyticsEvents;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.configuration.addons.AvailableAddonsConfiguration;
import com.teldenex.unified.ui.interfaces.presenters.IUsageDetailsPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.ui.viewmodel.Item;
import com.teldenex.unified.ui.viewmodel.UsageComplexModel;
import com.teldenex.unified.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class UsageDetailsPresenter extends BasePresenter implements IUsageDetailsPresenter {
    private Activity activity;

    /**
     * Both indices refer to the filtered list of non-empty groups, not to the account's raw list.
     */
    private int allowanceIndex;
    private int groupIndex;

    public UsageDetailsPresenter(Activity activity, IUsageComplexView view, int allowanceIndex, int groupIndex) {
        super(view);
        this.activity = activity;
        this.view = view;
        this.allowanceIndex = allowanceIndex;
        this.groupIndex = groupIndex;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Account currentAccount = getAccount();
        UsageComplexModel usageComplexModel = new UsageComplexModel();

        if (currentAccount == null) {
            showEmpty();
        } else {
            List<AllowanceUsageGroup> globalAllowanceUsageGroups = currentAccount.allowanceUsages;
            List<AllowanceUsageGroup> allowanceUsageGroups = new ArrayList<>();
            // For example, groups [A with no usages, B with 2, C with 1] and groupIndex 1 select
            // C, because A is removed first.
            for (AllowanceUsageGroup allowanceUsageGroup : globalAllowanceUsageGroups) {
                if (allowanceUsageGroup.allowanceUsages != null &&
                        !allowanceUsageGroup.allowanceUsages.isEmpty()) {
                    allowanceUsageGroups.add(allowanceUsageGroup);
                }
            }
            // An index outside the filtered list, or outside that group's usages, throws
            // IndexOutOfBoundsException.
            AllowanceUsage allowanceUsage = allowanceUsageGroups.get(groupIndex).allowanceUsages.get(allowanceIndex);

            // The toolbar shows the group name when it has one, and falls back to the allowance
            // name otherwise.
            if(allowanceUsageGroups.get(groupIndex).group != null &&
                    !allowanceUsageGroups.get(groupIndex).group.isEmpty()) {
                setToolbarTitle(allowanceUsageGroups.get(groupIndex).group, activity);
            } else {
                setToolbarTitle(allowanceUsage.name, activity);
            }

            // A missing typeKey gives an empty unit rather than null.
            if (!StringUtils.isNullOrEmpty(allowanceUsage.typeKey)) {
                usageComplexModel.setUnit(allowanceUsage.typeKey);
            } else {
                usageComplexModel.setUnit("");
            }

            // The percentage text is passed on only when both the text and the number are present
            // and the number lies in the range 0 to 100 inclusive. A value of 120.0, for example,
            // is skipped.
            if (allowanceUsage.percentage != null && !StringUtils.isNullOrEmpty(allowanceUsage.percentage)
                    && allowanceUsage.percentageNumeric != null
                    && (allowanceUsage.percentageNumeric >= 0.0 && allowanceUsage.percentageNumeric <= 100.0)) {
                usageComplexModel.setCurrency(allowanceUsage.percentage);
            }

            // An unlimited allowance, or one with no percentage number, only sets the active flag.
            // A limited allowance at 45.0 percent sets the total to 45.0.
            if (allowanceUsage.unlimited != null && allowanceUsage.unlimited) {
                usageComplexModel.setActive(true);
            } else {
                if (allowanceUsage.percentageNumeric != null) {
                    usageComplexModel.setTotal(allowanceUsage.percentageNumeric.doubleValue());
                } else {
                    usageComplexModel.setActive(true);
                }
            }

            ArrayList<Item> items = new ArrayList<>();
            // Items are set only when the additional fields list is non-null. An empty list still
            // sets an empty item list.
            if (allowanceUsage.getAdditionalFields() != null) {
                for (NonUnifiedField nonUnifiedField : allowanceUsage.getAdditionalFields()) {
                    Item item = new Item();
                    item.setCode(nonUnifiedField.label);
                    item.setName(nonUnifiedField.value);
                    items.add(item);
                }
                usageComplexModel.setItems(items);
            }

            if(allowanceUsage.summaryFields != null && allowanceUsage.summaryFields.size() > 0) {
                List<String> tags = new ArrayList<>();
                for (KeyValuePair summary : allowanceUsage.summaryFields) {
                    // Label and value are joined with no separator, so "Used" and "2 GB" become
                    // "Used2 GB".
                    tags.add(summary.label + summary.value);
                }
                usageComplexModel.setTags(tags);
            }

            // The expiry text is carried in the model's planName slot, and the allowance name in
            // its label slot.
            if (allowanceUsage.expiry != null && !StringUtils.isNullOrEmpty(allowanceUsage.expiry)) {
                usageComplexModel.setPlanName(allowanceUsage.expiry);
            }
            if (allowanceUsage.name != null && !StringUtils.isNullOrEmpty(allowanceUsage.name)) {
                usageComplexModel.setLabel(allowanceUsage.name);
            }

            // The repurchase block supplies both the message title and the add-ons the view can
            // offer.
            if(allowanceUsage.repurchaseAddons != null) {
                usageComplexModel.setMessage(allowanceUsage.repurchaseAddons.title);
                usageComplexModel.setAddons(allowanceUsage.repurchaseAddons.addons);
            }

            // The view may have been detached by now; in that case the model is built but not
            // shown.
            if (view != null) ((IUsageComplexView) view).showUsage(usageComplexModel);
        }
    }

    @Override
    public void purchaseAddon(final Addon addon) {
        hideProgress();
        List<AllowanceUsageGroup> globalAllowanceUsageGroups = getAccount().allowanceUsages;
        List<AllowanceUsageGroup> allowanceUsageGroups = new ArrayList<>();
        for (AllowanceUsageGroup allowanceUsageGroup : globalAllowanceUsageGroups) {
            if (allowanceUsageGroup.allowanceUsages != null &&
                    !allowanceUsageGroup.allowanceUsages.isEmpty()) {
                allowanceUsageGroups.add(allowanceUsageGroup);
            }
        }
        // This is the same filtered lookup as in onCreate, so the same index rules apply.
        AllowanceUsage allowanceUsage = allowanceUsageGroups.get(groupIndex).allowanceUsages.get(allowanceIndex);

        Response.Listener listener = new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((com.teldenex.umw.response.Response) response);
            }

            public void handleResponse(com.teldenex.umw.response.Response response) {
                // onPageStarted runs first on every reply, whatever its status.
                onPageStarted();
                if (response.isStatusSuccess()) {
                    showSoftUpdateMessage(response);

                    // The session gets the new reply before navigation, so later screens read the
                    // updated data.
                    Session.getInstance().updateResponse(response);

                    if (view != null) {
                        // Missing or blank add-on names and keys are sent to analytics as empty
                        // strings.
                        String eventName = addon != null && addon.name != null && !StringUtils.isNullOrEmpty(addon.name)
                                ? addon.name : "";
                        String bucketId = addon != null && addon.getKey() != null && !StringUtils.isNullOrEmpty(addon.getKey())
                                ? addon.getKey() : "";

                        LocalyticsEvents.getInstance().tagAddOnPurchased(eventName, "usage", bucketId);
                        logAddonPurchase(addon);
                        // Analytics tagging and navigation happen only while the view is still
                        // attached.
                        navigateToSuccess(addon, response.getStatusUserMessage());
                    }
                } else {
                    showWarning(response.getStatusUserMessage());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onPageStarted();
                handleVolleyError(error);
            }
        };
        // The request carries both the chosen add-on and the allowance it is bought against.
        new BuyUsageSummaryAddonRequest(activity, listener, errorListener, addon, allowanceUsage).execute();
    }

    /**
     * Posts two events in order: first one that removes all non-top-level screens, then one that
     * opens the success screen with a bundle describing the add-on. The add-on must be non-null
     * here, because its fields are read directly.
     */
    void navigateToSuccess(Addon addon, String message) {
        NavigationEvent navigationEvent = new NavigationEvent();
        navigationEvent.setActionId(NavigationConstants.REMOVE_ALL_NO_TOP_LEVEL);
        UnifiedApp app = (UnifiedApp) activity.getApplicationContext();
        app.getEventBus().post(navigationEvent);

        String addonName = "";
        String addonPrice = "";
        // The display name falls back to the description, then to an empty string.
        if (addon.name != null && !StringUtils.isNullOrEmpty(addon.name)) {
            addonName = addon.name;
        } else if (addon.description != null && !StringUtils.isNullOrEmpty(addon.description)) {
            addonName = addon.description;
        }

        if (addon.amount != null && addon.amount.getText() != null && !StringUtils.isNullOrEmpty(addon.amount.getText())) {
            addonPrice = addon.amount.getText();
        }

        Bundle arguments = new Bundle();
        arguments.putString(SuccessAddonsSubscriptionPresenter.addonName, addonName);
        arguments.putString(SuccessAddonsSubscriptionPresenter.addonPrice, addonPrice);
        // The icon name is always empty; only the icon URL is passed through.
        arguments.putString(SuccessAddonsSubscriptionPresenter.addonIcon, "");
        arguments.putString(SuccessAddonsSubscriptionPresenter.confirmationTitle, message);
        arguments.putString(SuccessAddonsSubscriptionPresenter.iconUrl, addon.iconUrl);
        AvailableAddonsConfiguration addonConfiguration = AvailableAddonsConfiguration.getInstance(activity);

        // The header and footer flags are added only when the add-on configuration exists;
        // otherwise the bundle omits them.
        if (addonConfiguration != null) {
            arguments.putBoolean(SuccessAddonsSubscriptionPresenter.removeHeader, addonConfiguration.isRemoveHeader());
            arguments.putBoolean(SuccessAddonsSubscriptionPresenter.removeFooter, addonConfiguration.isRemoveFooter());
        }

        app.getEventBus().post(new NavigationEvent(arguments, NavigationConstants.SUCCESS_ADDON_SCREEN));
    }

    /**
     * Logs a purchase only for a positive long amount. The amount goes into the item's timestamp
     * slot and the currency code into its label, so a longNumeric of 999 is sent as timestamp 999.
     */
    void logAddonPurchase(Addon addon) {
        if (addon != null && addon.amount != null && addon.amount.getLongNumeric() > 0L) {
            Item item = new Item();
            item.setCode(addon.name);
            item.setDescription(addon.getKey());
            item.setTimestamp(addon.amount.getLongNumeric());
            item.setLabel(addon.amount.currencyCode);
            LocalyticsEvents.getInstance().tagPurchase(item);
        }
    }

    public interface IUsageComplexView extends IView {
        void showUsage(UsageComplexModel usageComplexModel);
    }
}
