/*
 * Shows one add-on's details and handles its removal, its payment and changes to its auto-renewal.
 * loadItems copies values from the given Items into presenter fields and the items list, then
 * sends them to the view. The other actions read items, mostly its first element, so loadItems
 * must run before them. unsubscribeSelected and setAutoRenewal send network requests built from
 * items by buildAddons, store successful responses in Session and report the outcome to the view.
 * startPayment opens either card payment or the generic add-on payment screen by posting
 * navigation events on the application's event bus.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldenex.umw.model.Addon;
import com.teldenex.umw.model.NonUnifiedField;
import com.teldenex.umw.request.UpdateAddonRequest;
import com.teldenex.umw.response.StatusCode;
import com.teldenex.unified.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.data.service.DeactivateAddonRequest;
import com.teldenex.unified.global.LocalyticsEvents;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.configuration.addons.AvailableAddonsConfiguration;
import com.teldenex.unified.ui.interfaces.presenters.IAddOnDetailsPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.ui.viewmodel.Item;
import com.teldenex.unified.utils.L;
import com.teldenex.unified.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddOnDetailsPresenter extends BasePresenter implements IAddOnDetailsPresenter {

    private static String logTag = "AddOnDetailsPresenter";
    public static String addOnKey = "addOn";

    private Activity activity;
    /**
     * Holds the same object passed to super, but typed as AddOnDetailsView so its specific methods
     * can be called without casts.
     */
    private AddOnDetailsView view;

    private List<Item> items;
    private boolean active;
    private boolean removable;
    private String addonTitle;
    private String subtitle;
    private String price;
    private boolean renewable;
    private boolean renewableSelected;
    private String typeLabel = "";
    private String detailText = "";
    private List<NonUnifiedField> nonUnifiedFields;
    private String opaqueData;
    private boolean automaticallyRenewable;
    private String renewalFrequencyDescription;

    public AddOnDetailsPresenter(Activity activity, AddOnDetailsView view) {
        super(view);
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The arguments map to renew, remove, payment and show, so only the payment action is
        // hidden.
        view.setActionsVisible(true, true, false, true);
    }

    /**
     * Item fields are reused with other meanings here: code is the title, name the opaque data,
     * category the subtitle, status the price, editable the renewableSelected flag, visible the
     * renewable flag, expanded the removable flag, hidden the automaticallyRenewable flag, and
     * extra the frequency description. Each loop pass overwrites the scalar fields, so with
     * several entries the view shows the last entry in HashMap iteration order, which is
     * unspecified.
     */
    public void loadItems(HashMap<String, Item> addonsTemp) {
        Item temp = new Item();
        items = new ArrayList<>();

        for (Map.Entry<String, Item> entry : addonsTemp.entrySet()) {
            // items stores the map's own Item objects, so later calls such as setActive change the
            // caller's Items too.
            temp = entry.getValue();
            addonTitle = entry.getValue().getCode();
            opaqueData = entry.getValue().getName();
            subtitle = entry.getValue().getCategory();
            price = entry.getValue().getStatus();
            renewableSelected = entry.getValue().isEditable();
            renewable = entry.getValue().isVisible();
            removable = entry.getValue().isExpanded();
            automaticallyRenewable = entry.getValue().isHidden();
            renewalFrequencyDescription = entry.getValue().getExtra();
            active = entry.getValue().isActive();
            typeLabel = entry.getValue().getHint();
            detailText = entry.getValue().getHelpText();

            if (entry.getValue().getNonUnifiedFields() != null) {
                nonUnifiedFields = entry.getValue().getNonUnifiedFields();
            } else {
                nonUnifiedFields = null;
            }

            temp.setAttributes(entry.getValue().getAttributes());
            items.add(temp);
        }
        // With an empty map, the title and details keep the fields' previous values, which are
        // null or empty strings on the first call.
        super.setToolbarTitle(addonTitle, this.activity);
        view.showAddOnDetails(addonTitle, subtitle, opaqueData, price, nonUnifiedFields, renewableSelected, renewable, false, removable, typeLabel, detailText, automaticallyRenewable, renewalFrequencyDescription, active);
    }

    public void unsubscribeSelected() {
        L.logTagged(logTag, "unSubscribeSelected()");

        // A removing message is shown through showErrorMessage before the request goes out.
        showErrorMessage(activity.getString(R.string.key_removeaddon_removing));
        new DeactivateAddonRequest(activity, new Response.Listener<com.teldenex.umw.response.Response>() {
            @Override
            public void onResponse(com.teldenex.umw.response.Response response) {
                onUnsubscribed(response);
            }

            public void onUnsubscribed(com.teldenex.umw.response.Response response) {
                onPageStarted();
                if (view != null) {
                    if (response.isStatusSuccess()) {

                        // The analytics key and name come from the first item's code and
                        // description, and fall back to "" when either is null or empty.
                        String addonKey = (items != null && items.get(0).getCode() != null && !StringUtils.isNullOrEmpty(items.get(0).getCode())) ? items.get(0).getCode() : "";
                        String addonName = (items != null && items.get(0).getDescription() != null && !StringUtils.isNullOrEmpty(items.get(0).getDescription())) ? items.get(0).getDescription() : "";
                        LocalyticsEvents.getInstance().tagAddOnRemoved(addonKey, addonName);
                        showSoftUpdateMessage(response);
                        // On success, the account's current add-ons and the session response are
                        // replaced with the server's data before leaving the screen.
                        getAccount().currentAddons = response.getAddons();
                        Session.getInstance().updateResponse(response);
                        navigateToAddOns();
                    } else if (response.getStatusCode() == StatusCode.STATUS_CONFIRMATION_REQUIRED) {
                        getAccount().currentAddons = response.getAddons();
                        Session.getInstance().updateResponse(response);
                        view.showConfirmation(response.getStatusUserMessage());
                    } else {
                        view.showErrorDialog(response.getStatusUserMessage());
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                onPageStarted();
                if (view != null) {
                    view.showErrorDialog(activity.getString(R.string.err_client_network_error));
                }
            }
        }, buildAddons()).execute();
    }

    public void startPayment() {
        // Configuration decides the route. The non-card route sends only the first item, and it
        // does nothing when there are no items.
        if (AvailableAddonsConfiguration.getInstance(activity).isPaymentViaCard()) {
            startCardPayment();
        } else {
            Bundle bundle = new Bundle();
            List<Item> list = getItems();
            if (list != null && !list.isEmpty()) {
                Item item = list.get(0);
                bundle.putParcelable("addonsBundleForPayment", item);
                // 191: navigation action of the add-on payment screen
                ((UnifiedApp) activity.getApplication()).getEventBus().post(new NavigationEvent(bundle, NavigationConstants.ADDON_PAYMENT_SCREEN));
            }
        }
    }

    public void setAutoRenewal(final boolean autoRenewal) {
        hideProgress();
        List<Addon> buildList = buildAddons();

        // Only the first Addon in the request gets the renewal settings. The frequency description
        // comes from extra, the frequency from value, and the automatic-renewal flag from hidden.
        buildList.get(0).renewableSelected = autoRenewal;
        buildList.get(0).automaticRenewalFrequencyDescription = items.get(0).getExtra();
        buildList.get(0).automaticRenewalFrequency = items.get(0).getValue();
        buildList.get(0).isAutomaticRenewable = items.get(0).isHidden();

        new UpdateAddonRequest(activity,
                new Response.Listener<com.teldenex.umw.response.Response>() {
                    @Override
                    public void onResponse(com.teldenex.umw.response.Response response) {
                        onAddonUpdated(response);
                    }

                    public void onAddonUpdated(com.teldenex.umw.response.Response response) {

                        onPageStarted();
                        // On success, the session is updated and marked not initialized, and the
                        // first item's active flag follows the new setting. On failure, the switch
                        // is set back to !autoRenewal so it matches the unchanged server state.
                        if (response.isStatusSuccess()) {
                            Session.getInstance().updateResponse(response);
                            Session.getInstance().setInitialized(false);
                            items.get(0).setActive(autoRenewal);
                            view.setRenewableChecked(autoRenewal);
                            showToast(response.getStatusUserMessage());
                        } else {
                            view.showErrorDialog(response.getStatusUserMessage());
                            view.setRenewableChecked(!autoRenewal);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onPageStarted();
                        // After a network error the switch is also set back to its previous state.
                        view.setRenewableChecked(!autoRenewal);
                        if (view != null) {
                            view.showErrorDialog(activity.getString(R.string.err_client_network_error));
                        }
                    }
                }, buildList).execute();
    }

    public List<Item> getItems() {
        return items;
    }

    /**
     * Builds one Addon per item, keyed by the item's description (not its code), with the item's
     * attributes as opaque data.
     */
    private List<Addon> buildAddons() {
        List<Addon> list = new ArrayList<>();
        for (Item item : items) {
            Addon addon = new Addon();
            addon.setKey(item.getDescription());
            addon.setOpaqueData(item.getAttributes());
            list.add(addon);
        }

        return list;
    }

    /**
     * Sends the first item and its type, used as the selected title. With no items, it shows an
     * empty warning.
     */
    public void startCardPayment() {
        if (items != null && items.size() > 0) {
            Item item = items.get(0);
            Bundle bundle = new Bundle();
            bundle.putParcelable("addonsBundleForCardPayment", item);
            bundle.putString("selectedAddonsTitle", items.get(0).getType());
            // 128: navigation action of the credit card payment screen
            ((UnifiedApp) activity.getApplication()).getEventBus().post(new NavigationEvent(bundle, NavigationConstants.CARD_PAYMENT_FOR_ADDONS));
        } else {
            showWarning("");
        }
    }

    /**
     * Called after a successful removal. The event carries this presenter's view as generic data.
     */
    public void navigateToAddOns() {
        NavigationEvent event = new NavigationEvent();
        // 36: navigation action of the add-ons list
        event.setActionId(NavigationConstants.REMOVE_SELF);
        event.setGenericData(this.view);
        ((UnifiedApp) activity.getApplicationContext()).getEventBus().post(event);
    }

    public void showToast(String message){
        Toast.makeText(this.activity, message, Toast.LENGTH_LONG).show();
    }

    public interface AddOnDetailsView extends IView {
        void showAddOnDetails(String addonTitle, String subtitle, String opaqueData, String price, List<NonUnifiedField> nonUnifiedFields, boolean renewableSelected, boolean renewable, boolean editable, boolean removable, String typeLabel, String detailText, boolean automaticallyRenewable, String renewalFrequencyDescription, boolean active);

        void setActionsVisible(boolean renew, boolean remove, boolean payment, boolean show);

        void setRenewableChecked(boolean checked);

        void showConfirmation(String message);
    }

}
