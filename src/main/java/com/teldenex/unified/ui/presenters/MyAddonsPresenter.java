/*
 * Presents the account's current add-ons and handles removing them. The Session's initialized flag
 * decides what onStart does: when the flag is false, loadAddons fires two parallel requests, one
 * for current and one for available add-ons. When the flag is true, or once both requests have
 * answered, onCreate builds grouped Item rows into a MyAddonsModel for the view. Removal uses the
 * items handed in through setMyAddons. On success it clears the initialized flag, so the next
 * onStart reloads from the server.
 */
package com.teldenex.unified.ui.presenters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldenex.umw.model.Addon;
import com.teldenex.umw.model.AddonGroup;
import com.teldenex.umw.response.StatusCode;
import com.teldenex.unified.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.data.service.AvailableAddonsRequest;
import com.teldenex.unified.data.service.DeactivateAddonRequest;
import com.teldenex.unified.data.service.MyAddonsRequest;
import com.teldenex.unified.global.LocalyticsEvents;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.activites.SplashActivity;
import com.teldenex.unified.ui.configuration.MyPlan.MyAddons;
import com.teldenex.unified.ui.interfaces.presenters.IMyAddonsPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.ui.viewmodel.GroupItem;
import com.teldenex.unified.ui.viewmodel.Item;
import com.teldenex.unified.ui.viewmodel.MyAddonsModel;
import com.teldenex.unified.utils.L;
import com.teldenex.unified.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyAddonsPresenter extends BasePresenter implements IMyAddonsPresenter {

  private static final String logTag = "MyAddonsPresenter";
  protected List<Item> items;
  protected Activity activity;
  /**
   * Holds a flat copy of every row built by onCreate, with a null entry before each group's rows.
   */
  private List<Item> addonItems;
  private MyAddonsModel model;
  /**
   * These flags record which of the two loadAddons requests has answered. Whichever answers second
   * triggers onCreate.
   */
  private boolean addonsLoaded = false;
  private boolean availableLoaded = false;
  private MyAddons myAddons;
  /**
   * The first removed add-on's name and key, captured by buildAddonList and sent with the removal
   * analytics event. They start empty so the event never receives null.
   */
  private String selectedAddonName;
  private String selectedAddonKey;

  public MyAddonsPresenter(Activity activity, IMyAddonsView view) {
    super(view);
    this.activity = activity;
    this.view = view;
    this.selectedAddonName = "";
    this.selectedAddonKey = "";
    setToolbarTitleRes(R.string.addons, activity);

    // Trigger an api call to get response changes
    Session.getInstance().setInitialized(false);
  }

  public interface IMyAddonsView extends IView {
    void showMessage(String msg);
    void showList();
    void showModel(MyAddonsModel model);
  }

  protected String getNoDataMessage() {
    return this.activity.getString(R.string.addon_no_data_available_error);
  }

  protected String getNoAddonsMessage() {
    return this.activity.getString(R.string.addon_no_available_addons_error);
  }

  /**
   * Does not call the superclass onCreate. It only rebuilds the view from the account and the
   * Session.
   */
  @SuppressLint("MissingSuperCall") @Override
  public void onCreate() {

    if (view == null) {
      L.logMessage("bind() called after onStop(). Ignoring.");
      return;
    }
    // Marking the data as used means the next onStart rebuilds from memory instead of calling the
    // server again.
    Session.getInstance().setInitialized(true);
    List<AddonGroup> currentAddons = getAccount().currentAddons;
    List<AddonGroup> availableAddons = Session.getInstance().getResponse().getAddons();
    myAddons = MyAddons.getInstance(activity);

    // Stays true unless at least one current group has add-ons or sub-groups. A list made only of
    // empty groups therefore still counts as having no add-ons.
    boolean hasErrors = true;

    // The list container is shown whenever add-ons can be bought, even if the account has none
    // yet.
    if (availableAddons != null && availableAddons.size() > 0)
      ((IMyAddonsView) view).showList();

    if (currentAddons != null && currentAddons.size() >= 1) {
      for (AddonGroup addonGroup : currentAddons) {
        if (addonGroup.addons != null && addonGroup.addons.size() > 0) {
          hasErrors = false;
        }

        if (addonGroup.addonsSubGroups != null && addonGroup.addonsSubGroups.size() > 0)
          hasErrors = false;
      }
    }

    if (!hasErrors) {
      model = new MyAddonsModel();
      model.setCanAddAddon(myAddons.isFloatingButtonRequired());
      model.setShowHeader(myAddons.isRemoveOnlyOneAddon());
      List<GroupItem> groups = new ArrayList<>();

      addonItems = new ArrayList<>();

      for (AddonGroup addonGroup : currentAddons) {

        // The null marks a group boundary. For example, groups with 2 and 1 add-ons give [null, a,
        // b, null, c].
        addonItems.add(null);

        GroupItem group = new GroupItem();
        List<Item> items = new ArrayList<>();

        group.setTitle(addonGroup.title);

        // A group with a null add-on list still produces a titled group with no rows.
        for (Addon addon : addonGroup.addons != null ? addonGroup.addons : new ArrayList<Addon>()) {
          Item item = new Item();

          if (!StringUtils.isNullOrEmpty(addonGroup.title)) {
            item.setType(addonGroup.title);
          }

          // The row's code falls back to the description when the add-on has no name.
          // buildAddonList later reads this code back as the add-on name for removal.
          if (!StringUtils.isNullOrEmpty(addon.name)) {
            item.setCode(addon.name);
          } else {
            item.setCode(addon.description);
          }

          item.setDescription(addon.getKey());

          if (addon.expiryDate != null) {
            item.setName(addon.expiryDate.getText());
          } else {
            item.setName("");
          }

          if (addon.costText != null) {
            item.setCategory(addon.costText);
          } else {
            item.setCategory("");
          }

          if (addon.description != null) {
            item.setStatus(addon.description);
          } else {
            item.setStatus("");
          }

          if (addon.additionalFields != null) {
            item.setNonUnifiedFields(addon.additionalFields);
          } else {
            item.setNonUnifiedFields((List) null);
          }


          // The numeric cost goes into the timestamp field, and the currency code into the label
          // only when it is non-empty.
          item.setTimestamp(addon.costLongNumeric);
          if (addon.currencyCode != null && !StringUtils.isNullOrEmpty(addon.currencyCode)) {
            item.setLabel(addon.currencyCode);
          }

          // The icon is looked up by the group's type key, or by its title when the key is empty.
          if (addonGroup.typeKey != null && !StringUtils.isNullOrEmpty(addonGroup.typeKey)) {
            item.setValue(AvailableAddonsListPresenter.getIconForType(addonGroup.typeKey));
          } else {
            item.setValue(AvailableAddonsListPresenter.getIconForType(addonGroup.title));
          }

          // Removable drives selected and editable, renewable drives visible, and the other flags
          // are copied one-to-one.
          item.setSelected(addon.removable);
          item.setEditable(addon.removable);
          item.setRequired(addon.hideDetails);
          item.setVisible(addon.renewable);
          item.setHidden(addon.isAutomaticRenewable);
          item.setActive(addon.renewableSelected);

          if (addon.removable) {
            item.setEditable(true);
          } else {
            item.setEditable(false);
          }
          if (addon.renewable) {
            item.setVisible(true);
          } else {
            item.setVisible(false);
          }

          // The opaque data is kept on the row so that buildAddonList can send it back unchanged
          // with a removal.
          item.setAttributes(addon.getOpaqueData());

          if (addonGroup.typeKey != null && !StringUtils.isNullOrEmpty(addonGroup.typeKey)) {
            item.setHint(addonGroup.typeKey);
          }

          if (addon.iconUrl != null && !StringUtils.isNullOrEmpty(addon.iconUrl)) {
            item.setHelpText(addon.iconUrl);
          } else {
            item.setHelpText("");
          }
          if (addon.automaticRenewalFrequencyDescription != null && !StringUtils.isNullOrEmpty(addon.automaticRenewalFrequencyDescription)) {
            item.setExtra(addon.automaticRenewalFrequencyDescription);
          }

          items.add(item);
          addonItems.add(item);

        }

        group.setItems(items);
        groups.add(group);
      }

      // These four display switches come straight from the MyAddons configuration, not from the
      // account data.
      model.setHasActiveAddons(myAddons.isDisableChildDivider());
      model.setShowFooter(myAddons.isShowCustomChildDivider());
      model.setError(myAddons.isEnableAmountContainer());
      model.setLoading(myAddons.isDisableCheckBoxContainer());

      model.setGroups(groups);
      ((IMyAddonsView) view).showModel(model);
    } else {
      // With no current add-ons, the message depends on whether any add-ons are available to buy.
      if (availableAddons != null && availableAddons.size() != 0) {
        view.showNoData(getNoDataMessage());
      } else {
        view.showNoData(getNoAddonsMessage());
      }
    }
  }

  /**
   * Activation always runs onStart, whether becoming active or inactive, so the reload-or-rebuild
   * choice is made again.
   */
  @Override public void setActive(boolean isActive) {
    this.onStart();
  }

  @Override
  public void onStart() {
    super.onStart();
    // The constructor and a successful removal clear this flag, so those cases trigger a reload.
    // Otherwise onCreate reuses the loaded data.
    if (!Session.getInstance().getInitialized()) {
      loadAddons();
    } else {
      onCreate();
    }
  }

  /**
   * Sends both requests without waiting. Each success callback sets its own flag and calls
   * onCreate only if the other flag is already set, so the view is built once both answers are in.
   */
  public void loadAddons() {
    if (view != null)
      ((IMyAddonsView) view).showProgress();

    setToolbarTitleRes(R.string.addons, activity);

    new MyAddonsRequest(activity, new Response.Listener() {
      @Override public void onResponse(Object response) {
        handleResponse((com.teldenex.umw.response.Response) response);
      }

      public void handleResponse(
          com.teldenex.umw.response.Response updRes) {
        addonsLoaded = true;

        if (updRes.isStatusSuccess()) {
          showSoftUpdateMessage(updRes);

          // A successful reply replaces the account's current add-ons. A failed status leaves the
          // old list in place but still counts as loaded.
          if (getAccount() != null)
            getAccount().currentAddons = updRes.getAddons();
        }

        if (availableLoaded && view != null) {
          ((IMyAddonsView) view).hideProgress();
          onCreate();
        }
      }
    }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        if (view != null) {
          // A network error reloads the MyAddons configuration and shows an error dialog. It does
          // not set addonsLoaded, so the available-add-ons callback will not call onCreate
          // afterwards.
          myAddons = MyAddons.newInstance(activity);
          ((IMyAddonsView) view).hideProgress();
          view.showErrorDialog(activity.getString(R.string.key_request_error_message_unreachable));
        }
      }
    }).execute();

    // The cached available add-ons are cleared, so onCreate sees none unless the available-add-ons
    // request succeeds.
    Session.getInstance().getResponse().setAddons(null);

    new AvailableAddonsRequest(activity, new Response.Listener() {
      @Override public void onResponse(Object response) {
        handleResponse((com.teldenex.umw.response.Response) response);
      }

      public void handleResponse(
          com.teldenex.umw.response.Response updRes) {
        availableLoaded = true;
        if (updRes.isStatusSuccess()) {
          Session.getInstance().updateResponse(updRes);
        }

        if (addonsLoaded && view != null) {
          ((IMyAddonsView) view).hideProgress();
          onCreate();
        }
      }
    }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        // A failed available-add-ons request still counts as loaded, so the page is built from the
        // current add-ons if those have already arrived.
        availableLoaded = true;
        if (view != null) {
          ((IMyAddonsView) view).hideProgress();
          if (addonsLoaded)
            onCreate();
          view.showErrorDialog(activity.getString(R.string.key_request_error_message_unreachable));
        }
      }
    }).execute();

    // Both flags are cleared after the two requests are queued, and each callback then sets its
    // own flag.
    addonsLoaded = false;
    availableLoaded = false;
  }

  @Override
  public void loadMyAddons() {
    showErrorMessage(this.activity.getString(R.string.key_removeaddon_removing));

    new DeactivateAddonRequest(this.activity, new Response.Listener() {
      @Override public void onResponse(Object response) {
        handleResponse((com.teldenex.umw.response.Response) response);
      }

      public void handleResponse(
          com.teldenex.umw.response.Response updRes) {

        onPageStarted();

        if (updRes.isStatusSuccess()) {

          // Localytics - addon removed
          LocalyticsEvents.getInstance().tagAddOnRemoved(selectedAddonName, selectedAddonKey);

          showSoftUpdateMessage(updRes);
          // Clearing the initialized flag makes the next onStart fetch the changed add-on list
          // from the server.
          Session.getInstance().setInitialized(false);
          ((IMyAddonsView) view).showMessage(updRes.getStatusUserMessage());
        } else {
          // A confirmation-required status only shows the server message. A login-required status
          // resets analytics dimensions and restarts the app at the splash screen with the task
          // cleared.
          if (updRes.getStatusCode() == StatusCode.STATUS_CONFIRMATION_REQUIRED) {
            view.showErrorDialog(updRes.getStatusUserMessage());
          } else if (updRes.getStatusCode() == StatusCode.STATUS_LOGIN_REQUIRED) {
            // Localytics - reset custom dimensions
            LocalyticsEvents.getInstance().resetCustomDimensions();
            // Send user to splash activity
            Intent splashIntent = new Intent(MyAddonsPresenter.this.activity, SplashActivity.class);
            splashIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            MyAddonsPresenter.this.activity.startActivity(splashIntent);
            MyAddonsPresenter.this.activity.finish();
          } else {

            // Any other failure resets the row prices and the selection before showing the
            // server's message.
            refreshMyAddons();
            view.showErrorDialog(updRes.getStatusUserMessage());
          }
        }
      }
    }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        if (view != null) {
          onPageStarted();
          view.showErrorDialog(activity.getString(R.string.key_request_error_message_unreachable));
        }
      }
    }, buildAddonList()).execute();
  }

  @Override
  public void showMyAddons(HashMap<String, Item> selectedItems) {
    Bundle bundle = new Bundle();
    bundle.putSerializable(AddOnDetailsPresenter.addOnKey, selectedItems);
    Application app = this.activity.getApplication();
    ((UnifiedApp) app).getEventBus().post(new NavigationEvent(bundle, NavigationConstants.ADD_ON_DETAILS_SCREEN));
  }

  @Override
  public List<Item> getMyAddons() {
    return items;
  }

  @Override
  public void setMyAddons(List<Item> items) {
    this.items = items;
  }

  /**
   * Rebuilds minimal Addon objects from the selected rows. The code becomes the name, the
   * description becomes the key, and the attributes become the opaque data, reversing the mapping
   * in onCreate.
   */
  protected List<Addon> buildAddonList() {
    ArrayList<Addon> list = new ArrayList<>();

    for (Item item : items) {
      Addon addon = new Addon();
      addon.name = item.getCode();
      addon.setKey(item.getDescription());
      addon.setOpaqueData(item.getAttributes());
      list.add(addon);
    }

    // Localytics - storing name and key for first addon (possibly only one addon)
    if (!list.isEmpty()) {
      // Only the first add-on is recorded for analytics. Empty values leave the previously stored
      // name or key unchanged.
      if (list.get(0).name != null && !StringUtils.isNullOrEmpty(list.get(0).name))
        this.selectedAddonName = list.get(0).name;
      if (list.get(0).getKey() != null && !StringUtils.isNullOrEmpty(list.get(0).getKey()))
        this.selectedAddonKey = list.get(0).getKey();
    }
    return list;
  }

  @Override
  public void refreshMyAddons() {
    for (GroupItem group : model.getGroups()) {
      for (Item addon : group.getItems()) {
        addon.setPrice(0.00);
      }
    }
    if (items != null)
      items.clear();
  }
}
