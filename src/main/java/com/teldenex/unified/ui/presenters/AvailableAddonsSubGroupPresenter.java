/*
 * Shows the subgroups of one addon group from the session response, titled with the group's title,
 * and forwards to the addon list screen when it was opened with group, subgroup and addon indices
 * that are all zero or more. That forward happens only while pendingRegistration is still true.
 * Because selectSubGroup clears it through registerView, onCreate stops forwarding after any
 * selection, and later activations just show the subgroups again.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;
import android.os.Bundle;

import com.teldenex.umw.model.AddonGroup;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.activites.MainActivity;
import com.teldenex.unified.ui.interfaces.presenters.IAvailableAddonsSubGroupPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;

import java.util.List;

public class AvailableAddonsSubGroupPresenter
    extends BasePresenter
    implements IAvailableAddonsSubGroupPresenter {

  public interface IAvailableAddonsSubGroupView extends IView {

    /**
     * Shows the sub-addons groups in ui.
     *
     * @param subGroups the collection of name section items
     */
    void showSubGroups (List<AddonGroup> subGroups);
  }

  private Activity activity;
  private IAvailableAddonsSubGroupView view;
  private List<AddonGroup> subGroups;
  /**
   * The index values come from the bundle that opened this screen; -1 means none was chosen.
   */
  private int groupIndex;
  private int subGroupIndex;
  private int addonIndex;
  /**
   * True until registerView adds the view to MainActivity; it also decides whether onCreate still
   * forwards to the list.
   */
  private boolean pendingRegistration;

  /**
   * Instantiates a new available addons sub group presenter.
   *
   * @param view the view
   */
  public AvailableAddonsSubGroupPresenter (Activity activity,
      IAvailableAddonsSubGroupView view, int mainGroupIndexNumber, int subGroupIndexNumber,
      int specificAddonIndexNumber) {
    super(view);
    this.activity = activity;
    this.view = view;
    pendingRegistration = true;
    this.groupIndex = mainGroupIndexNumber;
    this.subGroupIndex = subGroupIndexNumber;
    this.addonIndex = specificAddonIndexNumber;
  }

  /* (non-Javadoc)
   * @see com.teldenex.unified.ui.presenters.BasePresenter#onCreate()
   */
  @Override public void onCreate () {
    super.onCreate();
    if (Session.getInstance().getResponse().getAddons() != null
        && !Session.getInstance().getResponse().getAddons().isEmpty()) {
      // groupIndex must be a valid index into the session's groups, or get throws.
      if (Session.getInstance().getResponse().getAddons().get(groupIndex).addonsSubGroups != null
          && !Session.getInstance().getResponse().getAddons().get(groupIndex).addonsSubGroups.isEmpty()) {
        setToolbarTitle(Session.getInstance().getResponse().getAddons().get(groupIndex).title, activity);
        subGroups = Session.getInstance().getResponse().getAddons().get(groupIndex).addonsSubGroups;
        view.showSubGroups(subGroups);
        // Only a full deep link forwards. For example, (2, 1, 3) opens the list for subgroup 1 of
        // group 2, while (2, -1, -1) just shows the subgroups.
        if (groupIndex > -1 && subGroupIndex > -1 && addonIndex > -1) {
          if (pendingRegistration) {
            selectSubGroup(groupIndex, subGroupIndex, addonIndex);
          }
        }
      }
      else {
        view.showNoDataAvailable();
      }
    }
    else {
      view.showNoDataAvailable();
    }
  }

  /**
   * onCreate runs on every activation, redrawing the subgroups from the current Session.
   */
  @Override public void setActive (final boolean active) {
    super.setActive(active);
    onCreate();
  }

  @Override public void selectSubGroup (int mainGroupsIndex, int subGroupsIndex,
      int specificAddonsIndex) {
    registerView();
    Bundle bundle = new Bundle();
    bundle.putInt("mainGroupIndexNumber", groupIndex);
    bundle.putInt("subGroupIndexNumber", subGroupsIndex);
    bundle.putInt("specificAddonIndexNumber", specificAddonsIndex);
    ((UnifiedApp) activity.getApplication()).getEventBus()
        .post(new NavigationEvent(bundle, NavigationConstants.AVAILABLE_ADDONS_LIST_SCREEN));
  }

  public void registerView () {
    if (pendingRegistration && view != null) {
      ((MainActivity) activity).registeredViews.add(view);
      pendingRegistration = false;
    }
  }
}
