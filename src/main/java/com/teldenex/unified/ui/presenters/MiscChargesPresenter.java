/*
 * Shows the account's miscellaneous charges. onStart fetches them over the network, stores the
 * reply in the shared Session, and calls onCreate again. onCreate turns the charges held in the
 * Session into a MiscChargesModel for the view. If the Session holds no charges, onCreate shows a
 * no-data message instead.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldenex.umw.model.AdditionalFields;
import com.teldenex.umw.model.Charges;
import com.teldenex.unified.R;
import com.teldenex.unified.data.service.MiscChargesRequest;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.ui.interfaces.presenters.IMiscChargesPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.ui.viewmodel.Item;
import com.teldenex.unified.ui.viewmodel.MiscChargesModel;
import com.teldenex.unified.ui.widgets.MiscCharges.MiscChargesCardData;
import com.teldenex.unified.utils.L;

import java.util.ArrayList;

public class MiscChargesPresenter extends BasePresenter implements IMiscChargesPresenter {

  private static final String logTag = "MiscChargesPresenter";
  private Activity activity;

  public interface IMiscChargesView extends IView {
    void showMiscCharges(MiscChargesModel miscChargesModel);

  }

  public MiscChargesPresenter(Activity activity, IMiscChargesView view) {
    super(view);
    this.activity = activity;
    this.view = view;
  }

  @Override
  public void onCreate() {
    super.onCreate();

    // The view can be gone by the time a network callback re-enters onCreate, so building stops
    // here rather than touching a missing view.
    if (view == null) {
      L.logMessage("bind() called after onStop(). Ignoring.");
      return;
    }
    setToolbarTitleRes(R.string.misc_charges_title, activity);

    // Every value below is read from the Session's current response, so onCreate shows whatever
    // the most recent updateResponse stored.
    if (Session.getInstance().getResponse().getMiscCharges() != null) {
      MiscChargesModel miscChargesModel = new MiscChargesModel();
      miscChargesModel.setTotal(Session.getInstance().getResponse().getMiscCharges()
                                    .totalMiscChargesDescription);
      miscChargesModel.setTitle(Session.getInstance().getResponse().getMiscCharges()
                                    .totalMiscCharges.getText());

      ArrayList<MiscChargesCardData> miscChargesCardDatas = new ArrayList<>();
      // Each Charges entry becomes one card titled by the charge. Each of its additional fields
      // becomes one Item row on that card.
      for (Charges miscCharge : Session.getInstance().getResponse().getMiscCharges().charges) {
        MiscChargesCardData miscChargesCardData = new MiscChargesCardData();
        miscChargesCardData.setCardTitle(miscCharge.getTitle());

        ArrayList<Item> items = new ArrayList<>();
        for (AdditionalFields additionalField : miscCharge.getAdditionalFields()) {
          Item item = new Item();
          // The fields are mapped crosswise: the label goes into code, the value into name, and
          // the field's code into description.
          item.setCode(additionalField.label);
          item.setName(additionalField.value);
          item.setDescription(additionalField.code);
          items.add(item);
        }
        miscChargesCardData.setCharges(items);
        miscChargesCardDatas.add(miscChargesCardData);
        miscChargesModel.setCharges(miscChargesCardDatas);

        ((IMiscChargesView) view).showMiscCharges(miscChargesModel);
      }
    } else {
      view.showNoData(activity.getString(R.string.misc_charges_no_data));
    }
  }

  /**
   * The progress indicator is hidden before the request is sent, and onPageStarted runs in both
   * callbacks.
   */
  @Override public void onStart() {
    hideProgress();
    new MiscChargesRequest(activity, new Response.Listener() {
      @Override public void onResponse(Object response) {
        handleResponse((com.teldenex.umw.response.Response) response);
      }

      public void handleResponse(
        com.teldenex.umw.response.Response updRes) {
        onPageStarted();
        // The Session is updated first so that the following onCreate rebuilds the model from the
        // new charges.
        Session.getInstance().updateResponse(updRes);
        onCreate();

      }
    }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        onPageStarted();
        L.logTagged(logTag, "Error in Network request");
        handleVolleyError(error);
      }
    }).execute();
  }

}
