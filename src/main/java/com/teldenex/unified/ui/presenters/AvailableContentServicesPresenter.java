/*
 * Lists the titles of the services in one content services group from the session response and, on
 * a tap, opens service details with that group and the tapped position. loadServices must run
 * before onCreate can show anything, since serviceTitles stays null until then. onItemClick sends
 * the groupIndex stored by the most recent loadServices.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.teldenex.umw.model.ContentServicesList;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.interfaces.presenters.IAvailableContentServicesPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AvailableContentServicesPresenter
    extends BasePresenter
    implements IAvailableContentServicesPresenter {

  public static String contentServiceType = "contentService";
  private Activity activity;
  private Response contentResponse;
  private IAvailableContentServicesView view;
  private List<String> serviceTitles;
  private int groupIndex;
  private int itemPosition;
  /**
   * Keyed by ServiceDetailsPresenter's constants and rebuilt on each tap; it is null until the
   * first tap.
   */
  private HashMap<String, Integer> serviceExtras;

  /**
   * Instantiates a new available content services presenter.
   *
   * @param view the view
   */
  public AvailableContentServicesPresenter (Activity activity,
      IAvailableContentServicesView view) {
    super(view);
    this.activity = activity;
    this.view = view;
  }

  /* (non-Javadoc)
   * @see com.teldenex.unified.ui.presenters.BasePresenter#onCreate()
   */
  @Override public void onCreate () {
    super.onCreate();
    if (serviceTitles != null) {
      view.showServices(serviceTitles);
    }
  }

  /**
   * For group 2 and a tap at position 4, the extras map becomes SELECTED_ITEM_KEY to 2 and
   * DETAIL_POSITION_KEY to 4. The view parameter hides the field of the same name inside this
   * method.
   */
  public void onItemClick (final AdapterView<?> parent, View view,
      final int position, final long id) {
    itemPosition = position;
    serviceExtras = new HashMap<>();
    serviceExtras.put(ServiceDetailsPresenter.SELECTED_ITEM_KEY, groupIndex);
    serviceExtras.put(ServiceDetailsPresenter.DETAIL_POSITION_KEY, itemPosition);
    openServiceDetails();
  }

  /**
   * groupNumber must be a valid index into the session's content services list. The titles are
   * rebuilt in service order on each call and then shown through onCreate.
   */
  public void loadServices (final int groupNumber) {
    this.groupIndex = groupNumber;
    serviceTitles = new ArrayList<String>();
    contentResponse = Session.getInstance().getResponse();
    for (int i = 0; i < contentResponse.getContentServicesList().get(groupNumber).services.size(); i++) {
      serviceTitles.add(contentResponse.getContentServicesList().get(groupNumber).services.get(i).
          getTitle());
    }
    onCreate();
  }

  /**
   * Relies on serviceExtras from onItemClick, which it posts as a Serializable under
   * SERVICE_DETAILS_KEY.
   */
  public void openServiceDetails () {
    final Bundle extras = new Bundle();
    extras.putSerializable(ServiceDetailsPresenter.SERVICE_DETAILS_KEY, serviceExtras);
    ((UnifiedApp) activity.getApplication()).getEventBus()
        .post(new NavigationEvent(extras, NavigationConstants.SERVICE_DETAILS_SCREEN));
  }

  /**
   * The Interface IAvailableContentServicesView.
   */
  public interface IAvailableContentServicesView extends IView {

    /**
     * Show services.
     *
     * @param addonService the service titles
     */
    void showServices (List<String> addonService);
  }
}
