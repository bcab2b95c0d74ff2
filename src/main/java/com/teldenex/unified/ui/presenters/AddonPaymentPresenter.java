/*
 * Drives the purchase screen for one add-on Item. It shows the item's details in the view. When
 * payment is triggered, it either places a phone call to the add-on key with ACTION_CALL or sends
 * an ActivateAddonRequest. While the server answers that confirmation is required, the request
 * listener calls setPaymentEnabled again and sends the stored response's confirmation data with
 * the next request. A successful response records analytics events, updates the Session and posts
 * navigation events that clear non-top-level screens and open the success screen. Any other status
 * is shown in an error dialog.
 */
package com.teldenex.unified.ui.presenters;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.android.volley.VolleyError;
import com.teldenex.umw.model.Addon;
import com.teldenex.umw.response.Response;
import com.teldenex.umw.response.StatusCode;
import com.teldenex.unified.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.data.service.ActivateAddonRequest;
import com.teldenex.unified.global.LocalyticsEvents;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.configuration.addons.AvailableAddonsConfiguration;
import com.teldenex.unified.ui.interfaces.presenters.IAddonPaymentPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.ui.viewmodel.Item;
import com.teldenex.unified.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddonPaymentPresenter extends BasePresenter implements IAddonPaymentPresenter {

    private Activity activity;
    private Item item;
    private IAddonPaymentPresenterView paymentView;
    /**
     * Most recent confirmation-required response. It is null until the first one arrives, so the
     * first ActivateAddonRequest is sent with null confirmation data.
     */
    private Response lastResponse;

    public AddonPaymentPresenter(Activity activity, IAddonPaymentPresenterView paymentView, Item item) {
        super(paymentView);
        this.activity = activity;
        this.paymentView = paymentView;
        this.item = item;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Every detail field comes from the item, so a missing item falls back to empty strings
        // and false flags rather than leaving the view unset.
        if (null != item) {
            paymentView.showAddonDetails(item.getCode(), item.getCategory(), item.isHidden(),item.getExtra(),item.isActive());
        } else {
            paymentView.showAddonDetails("", "", false,"",false);
        }
    }

    @Override
    @SuppressLint("MissingPermission")
    public void setPaymentEnabled(final boolean renewableSelected) {
        // The configuration decides the whole payment path: a direct phone call here, or a server
        // request in the else branch.
        if (AvailableAddonsConfiguration.getInstance(activity).useUssdCode()) {

            // The key is the description of the single Addon built from the item. Uri.encode
            // escapes characters such as '#', which would otherwise start a URI fragment and cut
            // the dialled string short.
            String ussdCode = Uri.encode(buildAddonList(renewableSelected).get(0).getKey());
            // ACTION_CALL needs CALL_PHONE. Without that grant no call is placed and the view's
            // items are cleared instead.
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ((AvailableAddonsListPresenter.IAvailableAddonsListView) paymentView).clearItems();
                return;
            }
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussdCode));
            activity.startActivity(intent);

        } else {
            // The key_buyaddon_adding string is shown through showErrorMessage before the request
            // goes out.
            showErrorMessage(activity.getString(R.string.key_buyaddon_adding));
            Map opaque = lastResponse == null ? null : lastResponse.getConfirmationData();
            new ActivateAddonRequest(activity, new com.android.volley.Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    handleResponse((Response) response);
                }

                // onPageStarted is called first on every response path, and the error listener
                // also calls it first.
                public void handleResponse(Response response) {
                    onPageStarted();
                    // Stores the response and re-enters setPaymentEnabled with the same renewable
                    // choice, so the next request carries this response's confirmation data. This
                    // repeats until the status is no longer confirmation-required.
                    if (response.getStatusCode() == StatusCode.STATUS_CONFIRMATION_REQUIRED) {
                        lastResponse = response;
                        Session.getInstance().updateResponse(lastResponse);
                        setPaymentEnabled(renewableSelected);
                    } else if (response.isStatusSuccess()) {
                        Session.getInstance().setTouchIdPrompted(true);
                        String addOnName = "";
                        String productType = "addons";

                        // The analytics name and purchase state fall back to empty strings when
                        // the item or its fields are missing.
                        if (item != null && item.getCode() != null && !StringUtils.isNullOrEmpty(item.getCode())) {
                            addOnName = item.getCode();
                        }

                        String purchaseState = "";
                        if (item != null && item.getDescription() != null && !StringUtils.isNullOrEmpty(item.getDescription())) {
                            purchaseState = item.getDescription();
                        }

                        LocalyticsEvents.getInstance().tagAddOnPurchased(addOnName, productType, purchaseState);
                        // The detailed purchase event is tagged only for items with a positive
                        // timestamp.
                        if (null != item && item.getTimestamp() > 0) {
                            LocalyticsEvents.getInstance().tagPurchase(item);
                        }
                        // The Session is updated before navigation so that it holds the successful
                        // response when the success screen opens.
                        Session.getInstance().updateResponse(response);
                        showSuccessScreen(response.getStatusUserMessage());
                    } else {
                        paymentView.showErrorDialog(response.getStatusUserMessage());
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    onPageStarted();
                    handleVolleyError(error);
                }
            }, buildAddonList(renewableSelected), opaque).execute();
        }
    }

    /**
     * Wraps the item in a one-element list. The item must be non-null here because every Addon
     * field is read from it: description becomes the key, attributes become the opaque data, extra
     * the renewal frequency description, value the frequency, and hidden the auto-renewable flag.
     */
    private List<Addon> buildAddonList(boolean renewableSelected) {
        List<Addon> addons = new ArrayList();
        Addon addon = new Addon();
        addon.setKey(item.getDescription());
        addon.setOpaqueData(item.getAttributes());
        addon.renewableSelected = renewableSelected;
        addon.automaticRenewalFrequencyDescription = item.getExtra();
        addon.automaticRenewalFrequency = item.getValue();
        addon.isAutomaticRenewable = item.isHidden();
        addons.add(addon);
        return addons;
    }


    /**
     * Collects display fields for the success screen. The name falls back from code to status. The
     * price comes from the category, the icon from the hint, and the icon URL from the help text.
     * Unlike the analytics code, this dereferences item without a null check.
     */
    public void showSuccessScreen(String message) {

        String addonName = "";
        String addonPrice = "";
        String addonIcon = "";
        if (item.getCode() != null && !StringUtils.isNullOrEmpty(item.getCode())) {
            addonName = item.getCode();
        } else if (item.getStatus() != null && !StringUtils.isNullOrEmpty(item.getStatus())) {
            addonName = item.getStatus();
        }

        if (item.getCategory() != null && !StringUtils.isNullOrEmpty(item.getCategory())) {
            addonPrice = item.getCategory();
        }

        if (item.getHint() != null && !StringUtils.isNullOrEmpty(item.getHint())) {
            addonIcon = item.getHint();
        }

        Bundle extras = new Bundle();
        extras.putString(SuccessAddonsSubscriptionPresenter.addonName, addonName);
        extras.putString(SuccessAddonsSubscriptionPresenter.addonPrice, addonPrice);
        extras.putString(SuccessAddonsSubscriptionPresenter.addonIcon, addonIcon);
        extras.putString(SuccessAddonsSubscriptionPresenter.confirmationTitle, message);
        extras.putString(SuccessAddonsSubscriptionPresenter.iconUrl, item.getHelpText());
        AvailableAddonsConfiguration configuration = AvailableAddonsConfiguration.getInstance(activity);
        // The header and footer flags are added only when a configuration instance exists.
        if (null != configuration) {
            extras.putBoolean(SuccessAddonsSubscriptionPresenter.removeHeader, configuration.isRemoveHeader());
            extras.putBoolean(SuccessAddonsSubscriptionPresenter.removeFooter, configuration.isRemoveFooter());
        }
        NavigationEvent event = new NavigationEvent();
        // The event that removes non-top-level screens is posted before the success-screen event,
        // so the two reach the bus in that order.
        event.setActionId(NavigationConstants.REMOVE_ALL_NO_TOP_LEVEL);
        ((UnifiedApp) activity.getApplicationContext()).getEventBus().post(event);
        ((UnifiedApp) activity.getApplication()).getEventBus().post(new NavigationEvent(extras, NavigationConstants.SUCCESS_ADDON_SCREEN));

    }

    @Override
    public void setActive(boolean active) {
        super.setActive(active);
        onCreate();
    }

    public interface IAddonPaymentPresenterView extends IView {

        void showAddonDetails(String name, String status, boolean renewable,String renewablePrice,boolean active);
    }
}
