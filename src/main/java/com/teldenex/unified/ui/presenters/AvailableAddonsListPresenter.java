/*
 * Builds the list of addons for one addon group or subgroup taken from the session's stored
 * response, turns each addon into an Item with an icon, and sends a chosen Item to either card
 * payment or the general addon payment screen through navigation events on the application event
 * bus. Each activation runs handleOrigin. With no origin, it reads the group and subgroup indices
 * from the view and builds the list at once. With origin "sos_recharge" or "credit_extension", it
 * first sends a network request, and on success it stores the response in Session, resets
 * groupIndex to 0 and rebuilds the list. registerView adds the view to MainActivity at most once
 * per presenter, guarded by needsRegistration.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;
import android.os.Bundle;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.atni.myaccount.gtt.R;
import com.teldenex.umw.model.Addon;
import com.teldenex.umw.model.AddonGroup;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.data.service.CustomCreditExtensionRequest;
import com.teldenex.unified.data.service.CustomSOSRechargeRequest;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.activites.MainActivity;
import com.teldenex.unified.ui.configuration.addons.AvailableAddonsConfiguration;
import com.teldenex.unified.ui.interfaces.presenters.IAvailableAddonsListPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.ui.viewmodel.Item;
import com.teldenex.unified.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AvailableAddonsListPresenter
    extends BasePresenter
    implements IAvailableAddonsListPresenter {

  private static final String TAG = "AvailableAddonsListPresenter";
  private List<Addon> addons;
  private List<Item> items;
  /**
   * The Item last passed to selectAddon, which both payment routes read.
   */
  private Item selectedItem;
  private Activity activity;
  private AddonGroup addonGroup;
  /**
   * Index into the session's addon groups, read from the view's enableButtons()[0] or reset to 0
   * after a successful request; it must be in range before onCreate runs.
   */
  private int groupIndex;
  /**
   * Subgroup index from enableButtons()[1]; -1 or less lists the group's own addons.
   */
  private int subGroupIndex;
  /**
   * Null or empty means list at once; "sos_recharge" and "credit_extension" (any case) start a
   * request first; any other value makes handleOrigin do nothing.
   */
  private String origin;
  /**
   * Starts true and becomes false once registerView has added the view to MainActivity.
   */
  private boolean needsRegistration;

  /**
   * Instantiates a new available addons list presenter.
   *
   * @param view the view
   */
  public AvailableAddonsListPresenter (Activity activity, IAvailableAddonsListView view,
      String origin) {
    super(view);
    this.activity = activity;
    this.view = view;
    this.origin = origin;
    needsRegistration = true;
  }

  /* (non-Javadoc)
   * @see com.teldenex.unified.ui.presenters.BasePresenter#onCreate()
   */
  @Override public void onCreate () {
    super.onCreate();
    // With no view there is nowhere to show items or the no-data state, so nothing is built.
    if (view == null) {
      return;
    }
    if (Session.getInstance().getResponse().getAddons() != null
        && !Session.getInstance().getResponse().getAddons().isEmpty()) {
      // A subGroupIndex of -1 or less, or a group without subgroups, means the group's own addons
      // are listed. Zero or more picks that subgroup within groupIndex, and its title becomes the
      // toolbar title.
      List<AddonGroup> subGroups = Session.getInstance().getResponse().getAddons().get(groupIndex).addonsSubGroups;
      if (subGroupIndex > -1 && subGroups != null && !subGroups.isEmpty()) {
        addons = Session.getInstance().getResponse().getAddons().get(groupIndex).addonsSubGroups
            .get(subGroupIndex).addons;
        addonGroup =
            Session.getInstance().getResponse().getAddons().get(groupIndex).addonsSubGroups
                .get(subGroupIndex);
        setToolbarTitle(addonGroup.title, activity);
      }
      else {
        addons = Session.getInstance().getResponse().getAddons().get(groupIndex).addons;
        addonGroup = Session.getInstance().getResponse().getAddons().get(groupIndex);
        setToolbarTitle(addonGroup.title, activity);
      }
      // A new list on each call, so the rebuilds after a request do not add items to an earlier
      // list.
      items = new ArrayList<Item>();
      // The toolbar title is already set here, but showItems is never called for an empty or
      // missing addon list.
      if (addons == null || addons.isEmpty()) {
        view.showNoDataAvailable();
        return;
      }
      for (Addon addon : addons) {
        Item item = createItem(addon);
        item.setType(addonGroup.title);
        // The group's typeKey, when present, becomes the item hint and also picks the icon;
        // without it the title picks the icon. Since the switch in getIconForType is
        // case-sensitive, a typeKey of "data" gives ic_addons_data, while a title of "Data" falls
        // to ic_addons_all.
        if (addonGroup.typeKey != null && !StringUtils.isNullOrEmpty(addonGroup.typeKey)) {
          item.setHint(addonGroup.typeKey);
        }
        if (addonGroup.typeKey != null && !StringUtils.isNullOrEmpty(addonGroup.typeKey)) {
          item.setQuantity(getIconForType(addonGroup.typeKey));
        }
        else {
          item.setQuantity(getIconForType(addonGroup.title));
        }
        items.add(item);
      }
      ((IAvailableAddonsListView) view).showItems(items);
    }
    else {
      view.showNoDataAvailable();
    }
  }

  /**
   * Select addon.
   *
   * @param item the item
   */
  @Override public void selectAddon (Item item) {
    // A null item shows an error dialog instead of starting payment, so selectedItem is left null.
    selectedItem = item;
    if (selectedItem != null) {
      proceedToPayment();
    }
    else {
      view.showErrorDialog("");
    }
  }

  /**
   * Proceed to payment.
   */
  public void proceedToPayment () {
    // The configuration decides the route; the non-card route puts the Item under
    // "addonsBundleForPayment" for the addon payment screen.
    if (AvailableAddonsConfiguration.getInstance(activity).isPaymentViaCard()) {
      proceedToCardPayment();
    }
    else {
      final Item item = selectedItem;
      final Bundle extras = new Bundle();
      extras.putParcelable("addonsBundleForPayment", item);
      ((UnifiedApp) activity.getApplication()).getEventBus()
          .post(new NavigationEvent(extras, NavigationConstants.ADDON_PAYMENT_SCREEN));
    }
  }

  /**
   * Creates the item.
   *
   * @param addon the addon
   * @return the item
   */
  public static Item createItem (Addon addon) {
    // Maps one Addon onto an Item by fixed field pairs. The code is the name, or the description
    // when the name is null or empty, so a name of "" with description "5GB" gives code "5GB".
    // Expiry text, cost text, description and icon URL fall back to "" when missing. selected is
    // forced false and expanded true, and the boolean addon flags are copied one to one.
    Item item = new Item();
    item.setCode(!StringUtils.isNullOrEmpty(addon.name) ? addon.name : addon.description);
    item.setDescription(addon.getKey());
    item.setAttributes(addon.getOpaqueData());
    if (addon.expiryDate != null) {
      item.setName(addon.expiryDate.getText());
    }
    else {
      item.setName("");
    }
    if (addon.costText != null) {
      item.setCategory(addon.costText);
    }
    else {
      item.setCategory("");
    }
    if (addon.description != null) {
      item.setStatus(addon.description);
    }
    else {
      item.setStatus("");
    }
    if (addon.additionalFields != null) {
      item.setNonUnifiedFields(addon.additionalFields);
    }
    else {
      item.setNonUnifiedFields(null);
    }
    item.setPrice(addon.costNumeric);
    item.setTimestamp(addon.costLongNumeric);
    if (addon.iconUrl != null && !StringUtils.isNullOrEmpty(addon.iconUrl)) {
      item.setHelpText(addon.iconUrl);
    }
    else {
      item.setHelpText("");
    }
    // Unlike the fields above, currency and the two renewal fields get no "" fallback; when
    // missing they keep the value new Item() gave them.
    if (addon.currencyCode != null && !StringUtils.isNullOrEmpty(addon.currencyCode)) {
      item.setLabel(addon.currencyCode);
    }
    if (addon.automaticRenewalFrequency != null
        && !StringUtils.isNullOrEmpty(addon.automaticRenewalFrequency)) {
      item.setValue(addon.automaticRenewalFrequency);
    }
    if (addon.automaticRenewalFrequencyDescription != null
        && !StringUtils.isNullOrEmpty(addon.automaticRenewalFrequencyDescription)) {
      item.setExtra(addon.automaticRenewalFrequencyDescription);
    }
    item.setSelected(false);
    item.setRequired(addon.hideDetails);
    item.setVisible(addon.renewable);
    item.setEditable(addon.removable);
    item.setHidden(addon.isAutomaticRenewable);
    item.setExpanded(true);
    return item;
  }

  /**
   * When origin is null or empty, enableButtons() is read twice, and its first two elements become
   * groupIndex and subGroupIndex before the list is built.
   */
  private void handleOrigin () {
    if (view != null) {
      if (StringUtils.isNullOrEmpty(origin)) {
        groupIndex = ((IAvailableAddonsListView) view).enableButtons()[0];
        subGroupIndex = ((IAvailableAddonsListView) view).enableButtons()[1];
        onCreate();
      }
      else if (origin != null) {
        if (origin.equalsIgnoreCase("sos_recharge")) {
          requestSosRecharge("sosRecharge");
        }
        else if (origin.equalsIgnoreCase("credit_extension")) {
          requestCreditExtension("creditExtension");
        }
      }
    }
  }

  /**
   * The request's success listener writes the response to Session and rebuilds from group 0; a
   * failed status goes to handleResponse and a network error to handleVolleyError. Both paths call
   * onPageStarted first.
   */
  public void requestSosRecharge (final String type) {
    hideProgress();
    final Response.Listener listener = new Response.Listener() {

      public void onResponse (final Object response) {
        processResponse((com.teldenex.umw.response.Response) response);
      }

      public void processResponse (final com.teldenex.umw.response.Response response) {
        onPageStarted();
        if (response.isStatusSuccess()) {
          showSoftUpdateMessage(response);
          Session.getInstance().updateResponse(response);
          groupIndex = 0;
          onCreate();
        }
        else {
          handleResponse(response);
        }
      }
    };
    final Response.ErrorListener errorListener = new Response.ErrorListener() {

      public void onErrorResponse (final VolleyError error) {
        onPageStarted();
        handleVolleyError(error);
      }
    };
    // create the request
    final CustomSOSRechargeRequest request =
        new CustomSOSRechargeRequest(activity, listener, errorListener, type);
    // execute it
    request.execute();
  }

  /**
   * Works like requestSosRecharge, but on success it also copies the response's addons to the
   * account's currentAddons before updating Session. It hides the view's progress instead of
   * calling onPageStarted.
   */
  public void requestCreditExtension (final String type) {
    hideProgress();
    final Response.Listener listener = new Response.Listener() {

      public void onResponse (final Object response) {
        processResponse((com.teldenex.umw.response.Response) response);
      }

      public void processResponse (final com.teldenex.umw.response.Response response) {
        view.hideProgress();
        if (response.isStatusSuccess()) {
          showSoftUpdateMessage(response);
          getAccount().currentAddons = response.getAddons();
          Session.getInstance().updateResponse(response);
          groupIndex = 0;
          onCreate();
        }
        else {
          handleResponse(response);
        }
      }
    };
    final Response.ErrorListener errorListener = new Response.ErrorListener() {

      public void onErrorResponse (final VolleyError error) {
        view.hideProgress();
        handleVolleyError(error);
      }
    };
    // create the request
    final CustomCreditExtensionRequest request =
        new CustomCreditExtensionRequest(activity, listener, errorListener, type);
    // execute it
    request.execute();
  }

  /**
   * Every activation runs handleOrigin again, so for an origin screen the request is sent each
   * time the presenter becomes active.
   */
  @Override public void setActive (final boolean active) {
    super.setActive(active);
    handleOrigin();
  }

  /**
   * Registers the view before posting the map under AddOnDetailsPresenter.addOnKey to the details
   * screen.
   */
  @Override public void showAddons (HashMap<String, Item> list) {
    registerView();
    Bundle bundle = new Bundle();
    bundle.putSerializable(AddOnDetailsPresenter.addOnKey, list);
    ((UnifiedApp) activity.getApplication()).getEventBus()
        .post(new NavigationEvent(bundle, NavigationConstants.ADD_ON_DETAILS_SCREEN));
  }

  /**
   * Besides the Item, passes its type, which onCreate set to the group title, as
   * "selectedAddonsTitle"; with nothing selected it shows a warning and posts no event.
   */
  public void proceedToCardPayment () {
    registerView();
    if (selectedItem != null) {
      final Item item = selectedItem;
      final Bundle extras = new Bundle();
      extras.putParcelable("addonsBundleForCardPayment", item);
      extras.putString("selectedAddonsTitle", selectedItem.getType());
      ((UnifiedApp) activity.getApplication()).getEventBus()
          .post(new NavigationEvent(extras, NavigationConstants.CARD_PAYMENT_FOR_ADDONS));
    }
    else {
      showWarning("");
    }
  }

  /**
   * activity must be a MainActivity, or the cast throws ClassCastException.
   */
  public void registerView () {
    if (needsRegistration && view != null) {
      ((MainActivity) activity).registeredViews.add(view);
      needsRegistration = false;
    }
  }

  /**
   * Matches the key exactly and case-sensitively. null and unknown keys get ic_addons_all, and
   * "special" gets ic_special_all rather than an ic_addons_ icon.
   */
  public static int getIconForType (String typeKey) {
    if (typeKey == null) {
      return R.drawable.ic_addons_all;
    }
    switch (typeKey) {
      case "data":
        return R.drawable.ic_addons_data;
      case "sms":
        return R.drawable.ic_addons_sms;
      case "voice":
        return R.drawable.ic_addons_voice;
      case "travelpass":
        return R.drawable.ic_addons_travelpass;
      case "special":
        return R.drawable.ic_special_all;
      default:
        return R.drawable.ic_addons_all;
    }
  }

  /**
   * The Interface IAvailableAddonsListView.
   */
  public interface IAvailableAddonsListView extends IView {

    /**
     * Show items.
     *
     * @param items the items
     */
    void showItems (List<Item> items);

    /**
     * handleOrigin reads element 0 as the group index and element 1 as the subgroup index, so the
     * array needs at least two elements.
     */
    int[] enableButtons ();

    void clearItems ();
  }

}
