/*
 * Shows the top-level addon groups from the session response, keeping the group with typeKey
 * "special" apart as its own addon list, or jumps straight to the group, subgroup and addon named
 * by typeKey, subTypeKey and addonKey. Every activation fetches addons over the network, stores a
 * successful response in Session and lets onCreate decide what to show. The jumps post index
 * bundles to the sub group, list or top-level list screens and clear all three keys, so a later
 * onCreate shows the groups instead of jumping again. hasSpecialGroup, set when special addons are
 * shown, shifts the group index the view reports by one.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;
import android.os.Bundle;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldenex.umw.model.Addon;
import com.teldenex.umw.model.AddonGroup;
import com.teldenex.unified.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.data.service.AvailableAddonsRequest;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.activites.MainActivity;
import com.teldenex.unified.ui.interfaces.presenters.IAvailableAddonsMainGroupPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.ui.viewmodel.Item;
import com.teldenex.unified.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AvailableAddonsMainGroupPresenter
    extends BasePresenter
    implements IAvailableAddonsMainGroupPresenter {

  public interface IAvailableAddonsMainGroupView extends IView {

    /**
     * Shows the main addons groups in ui.
     *
     * @param groupList the collection of name section items
     */
    void showGroups (List<AddonGroup> groupList);

    /**
     * Show special addons.
     *
     * @param addonList the addon list
     */
    void showSpecialAddons (List<Addon> addonList);
  }

  public static String defaultGroup = "travelpass_sidenav";
  private List<AddonGroup> addonGroups;
  private Activity activity;
  /**
   * Number of groups, less one when a "special" group exists; computeGroupCount sets it.
   */
  private int groupCount;
  /**
   * Set true only by showSpecialGroup when it finds a "special" group, and never set back to false
   * here.
   */
  private boolean hasSpecialGroup;
  /**
   * Passed on as "from_sidenav" only in the bundle for the sub group screen.
   */
  private boolean fromSidenav = false;
  private IAvailableAddonsMainGroupView view;
  private String typeKey;
  private String subTypeKey;
  private String addonKey;

  /**
   * Instantiates a new available addons main group presenter.
   *
   * @param view the view
   */

  public AvailableAddonsMainGroupPresenter (Activity activity, IAvailableAddonsMainGroupView view,
      String typeKey, String subTypeKey, String addonKey) {
    super(view);
    this.activity = activity;
    this.view = view;
    this.typeKey = typeKey;
    this.subTypeKey = subTypeKey;
    this.addonKey = addonKey;
    setToolbarTitleRes(R.string.available_addons, activity);
    // A "_sidenav" suffix marks entry from the side navigation. It is removed from the key, so
    // "travelpass_sidenav" becomes typeKey "travelpass" with fromSidenav true.
    if (!StringUtils.isNullOrEmpty(typeKey) && typeKey.contains("_sidenav")) {
      this.typeKey = typeKey.replace("_sidenav", "");
      fromSidenav = true;
    }
    else {
      fromSidenav = false;
    }
  }

  /* (non-Javadoc)
   * @see com.teldenex.unified.ui.presenters.BasePresenter#onCreate()
   */
  @Override public void onCreate () {
    super.onCreate();
    if (Session.getInstance().getResponse().getAddons() != null
        && !Session.getInstance().getResponse().getAddons().isEmpty()) {
      setToolbarTitleRes(R.string.available_addons, activity);
      addonGroups = Session.getInstance().getResponse().getAddons();
      computeGroupCount();
      if (StringUtils.isNullOrEmpty(typeKey)) {
        // With several non-special groups, showSpecialGroup runs first so that hasSpecialGroup is
        // set before the user can pick a group.
        if (groupCount > 1) {
          showSpecialGroup(addonGroups);
          showGroupsWithoutSpecial(addonGroups);
        }
        else if (groupCount == 1) {
          // With a single non-special group, it sits at index 1 when the first group is special
          // and at 0 otherwise. For example, [special, data] gives 1 and [data, special] gives 0.
          int singleIndex = addonGroups.get(0).typeKey.equalsIgnoreCase("special") ? 1 : 0;
          // A group with subgroups goes through openSpecificAddon, and one with only addons opens
          // the top-level list screen directly, skipping the group list.
          if (addonGroups.get(singleIndex).addonsSubGroups != null) {
            openSpecificAddon(singleIndex, -1, -1);
          }
          else if (addonGroups.get(singleIndex).addons != null) {
            openAddonGroup(singleIndex, -1);
          }
          else {
            view.showNoDataAvailable();
          }
        }
        else {
          view.showNoDataAvailable();
        }
      }
      else {
        // A deep-link key set in the constructor, or left over when no jump has cleared it,
        // bypasses the group list.
        selectByTypeKey();
      }
    }
    else {
      view.showNoDataAvailable();
    }
  }

  /**
   * On a successful response it updates Session and reruns onCreate; a failed status goes to
   * handleResponse and a network error to handleVolleyError, each after onPageStarted.
   */
  public void fetchAddons () {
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
    final AvailableAddonsRequest request =
        new AvailableAddonsRequest(activity, listener, errorListener);
    // execute it
    request.execute();
  }

  /**
   * The view's index does not count the special group, so it is raised by one when that group was
   * shown. With [special, data, sms], view index 0 becomes 1, which is data. A group with
   * subgroups opens them, one with only addons opens the list screen, and one with neither does
   * nothing.
   */
  @Override public void selectMainGroup (int mainGroupsIndex) {
    if (hasSpecialGroup) {
      ++mainGroupsIndex;
    }
    if (addonGroups != null) {
      if (addonGroups.get(mainGroupsIndex).addonsSubGroups != null) {
        openSpecificAddon(mainGroupsIndex, -1, -1);
      }
      else if (addonGroups.get(mainGroupsIndex).addons != null) {
        openSubGroup(mainGroupsIndex, -1);
      }
    }
  }

  /**
   * Hides MainActivity's chrome and registers the view, then shows the chrome again when there is
   * only one group. A group with exactly one subgroup skips the sub group screen and opens the
   * list for subgroup 0 directly; otherwise the sub group screen gets the given indices plus
   * fromSidenav.
   */
  public void openSpecificAddon (int mainGroupsIndex, int subGroupsIndex,
      int specificAddonsIndex) {
    hideActivityChrome();
    addViewToActivity();
    if (addonGroups.size() == 1) {
      showActivityChrome();
    }
    typeKey = "";
    addonKey = "";
    subTypeKey = "";
    List<AddonGroup> sub = Session.getInstance().getResponse().getAddons().get(mainGroupsIndex).addonsSubGroups;
    if (sub != null && !sub.isEmpty() && sub.size() == 1) {
      Bundle bundle = new Bundle();
      bundle.putInt("mainGroupIndexNumber", mainGroupsIndex);
      bundle.putInt("subGroupIndexNumber", 0);
      bundle.putInt("specificAddonIndexNumber", specificAddonsIndex);
       ((UnifiedApp) activity.getApplication()).getEventBus()
          .post(new NavigationEvent(bundle, NavigationConstants.AVAILABLE_ADDONS_LIST_SCREEN));
    }
    else {
      Bundle bundle = new Bundle();
      bundle.putInt("mainGroupIndexNumber", mainGroupsIndex);
      bundle.putInt("subGroupIndexNumber", subGroupsIndex);
      bundle.putInt("specificAddonIndexNumber", specificAddonsIndex);
      bundle.putBoolean("from_sidenav", fromSidenav);
      ((UnifiedApp) activity.getApplication()).getEventBus()
          .post(new NavigationEvent(bundle, NavigationConstants.AVAILABLE_ADDONS_SUB_GROUP_SCREEN));
    }
  }

  /**
   * Subgroup -1 tells the list screen to show the group's own addons rather than a subgroup's.
   */
  public void openSubGroup (int mainGroupsIndex, int specificAddonsIndex) {
    hideActivityChrome();
    addViewToActivity();
    if (addonGroups.size() == 1) {
      showActivityChrome();
    }
    typeKey = "";
    addonKey = "";
    subTypeKey = "";
    Bundle bundle = new Bundle();
    bundle.putInt("mainGroupIndexNumber", mainGroupsIndex);
    bundle.putInt("subGroupIndexNumber", -1);
    bundle.putInt("specificAddonIndexNumber", specificAddonsIndex);
    ((UnifiedApp) activity.getApplication()).getEventBus()
        .post(new NavigationEvent(bundle, NavigationConstants.AVAILABLE_ADDONS_LIST_SCREEN));
  }

  /**
   * Unlike openSubGroup, it leaves the chrome and the registered views alone and targets the
   * top-level list screen.
   */
  public void openAddonGroup (int mainGroupsIndex, int specificAddonsIndex) {
    typeKey = "";
    addonKey = "";
    subTypeKey = "";
    Bundle bundle = new Bundle();
    bundle.putInt("mainGroupIndexNumber", mainGroupsIndex);
    bundle.putInt("subGroupIndexNumber", -1);
    bundle.putInt("specificAddonIndexNumber", specificAddonsIndex);
    ((UnifiedApp) activity.getApplication()).getEventBus()
        .post(new NavigationEvent(bundle, NavigationConstants.AVAILABLE_ADDONS_LIST_SCREEN_TOP_LEVEL));
  }

  /**
   * Opens the first group whose typeKey equals typeKey ignoring case, then stops looking. Inside
   * it, a matching subTypeKey sets subGroupIndex, and the last addon whose key matches addonKey
   * sets addonIndex; anything unmatched stays -1. For example, typeKey "data" with an unknown
   * subTypeKey opens openSpecificAddon(index, -1, -1).
   */
  private void selectByTypeKey () {
    boolean found = false;
    int addonIndex = -1;
    int subGroupIndex = -1;
    for (int index = 0; index < Session.getInstance().getResponse().getAddons().size(); index++) {
      if (Session.getInstance().getResponse().getAddons() != null
          && Session.getInstance().getResponse().getAddons().get(index).typeKey != null
          && Session.getInstance().getResponse().getAddons().get(index).typeKey
          .equalsIgnoreCase(typeKey)) {
        found = true;
        if (Session.getInstance().getResponse().getAddons().get(index).addonsSubGroups != null) {
          if (subTypeKey != null && !StringUtils.isNullOrEmpty(subTypeKey)) {
            for (int subIndex = 0; subIndex < Session.getInstance().getResponse().getAddons().get(index).addonsSubGroups.size(); subIndex++) {
              if (Session.getInstance().getResponse().getAddons().get(index).addonsSubGroups.get(subIndex).typeKey
                  .equalsIgnoreCase(subTypeKey)) {
                subGroupIndex = subIndex;
                if (addonKey != null && !StringUtils.isNullOrEmpty(addonKey)) {
                  for (int addon = 0; addon < Session.getInstance().getResponse().getAddons().get(index).addonsSubGroups.get(subIndex).addons.size(); addon++) {
                    if (Session.getInstance().getResponse().getAddons().get(index).addonsSubGroups.get(subIndex).addons.get(
                        addon).getKey().equalsIgnoreCase(addonKey)) {
                      addonIndex = addon;
                    }
                  }
                }
              }
            }
          }
          openSpecificAddon(index, subGroupIndex, addonIndex);
        }
        else if (Session.getInstance().getResponse().getAddons().get(index).addons != null) {
          if (addonKey != null && !StringUtils.isNullOrEmpty(addonKey)) {
            for (int addon = 0; addon < Session.getInstance().getResponse().getAddons().get(index).addons.size(); addon++) {
              if (Session.getInstance().getResponse().getAddons().get(index).addons.get(
                  addon).getKey().equalsIgnoreCase(addonKey)) {
                addonIndex = addon;
              }
            }
          }
          openSubGroup(index, addonIndex);
        }
        else {
          // A matched group with neither subgroups nor addons shows the full group list, including
          // the special group.
          view.showGroups(Session.getInstance().getResponse().getAddons());
        }
        break;
      }
    }
    // An unknown typeKey falls back to the group list without the special group plus the special
    // addons.
    if (!found) {
      showGroupsWithoutSpecial(addonGroups);
      showSpecialGroup(addonGroups);
    }
  }

  /**
   * Each activation fetches again, so the screen always rebuilds from a fresh response.
   */
  @Override public void setActive (final boolean active) {
    super.setActive(active);
    fetchAddons();
  }

  /**
   * No guard here, so the view is added on every call.
   */
  public void addViewToActivity () {
    if (view != null) {
      ((MainActivity) activity).registeredViews.add(view);
    }
  }

  public void hideActivityChrome () {
    if (view != null) {
      ((MainActivity) activity).hideChrome();
    }
  }

  public void showActivityChrome () {
    if (view != null) {
      ((MainActivity) activity).showChrome();
    }
  }

  /**
   * Filters a copy, so the caller's list keeps its special group. Only the first group with
   * typeKey "special" is removed.
   */
  private void showGroupsWithoutSpecial (List<AddonGroup> addonGroups) {
    List<AddonGroup> filteredGroups = new ArrayList<>(addonGroups);
    for (AddonGroup addonGroup : addonGroups) {
      if (addonGroup.typeKey.equalsIgnoreCase("special")) {
        filteredGroups.remove(addonGroup);
        break;
      }
    }
    view.showGroups(filteredGroups);
  }

  /**
   * A null or empty list sends null to the view. A non-empty list with no special group shows
   * nothing and leaves hasSpecialGroup unchanged.
   */
  private void showSpecialGroup (List<AddonGroup> addonGroups) {
    if (addonGroups != null && !addonGroups.isEmpty()) {
      for (AddonGroup addonGroup : addonGroups) {
        if (addonGroup.typeKey.equalsIgnoreCase("special")) {
          view.showSpecialAddons(addonGroup.addons);
          hasSpecialGroup = true;
          return;
        }
      }
    }
    else {
      view.showSpecialAddons(null);
    }
  }

  @Override public void showMainGroups (HashMap<String, Item> list) {
    Bundle bundle = new Bundle();
    bundle.putSerializable(AddOnDetailsPresenter.addOnKey, list);
    ((UnifiedApp) activity.getApplication()).getEventBus()
        .post(new NavigationEvent(bundle, NavigationConstants.ADD_ON_DETAILS_SCREEN));
  }

  /**
   * Subtracts at most one special group, so [special, data, sms] gives 2. Every group's typeKey
   * must be non-null up to the first special one.
   */
  int computeGroupCount () {
    groupCount = Session.getInstance().getResponse().getAddons().size();
    for (AddonGroup addonGroup : Session.getInstance().getResponse().getAddons()) {
      if (addonGroup.typeKey.equalsIgnoreCase("special")) {
        --groupCount;
        break;
      }
    }
    return groupCount;
  }
}
