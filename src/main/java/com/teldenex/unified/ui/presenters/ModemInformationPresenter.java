/*
 * Builds the modem information screen for one modem of the account and runs the modem restart.
 * populateCards reads the card layout for the account type from ModemInformationConfiguration. It
 * fills each modem information card from the device at the given index in the Session's internet
 * config. buildModemStatus stores that device in a field, and restartModem and openCustomerCare
 * then act on it. So a restart only works after a card has been built. A successful restart
 * navigates to the restart success screen, and every restart outcome is logged as an analytics
 * event.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldenex.umw.model.InernetDevices;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.data.service.ModemRestartRequest;
import com.teldenex.unified.global.LocalyticsEvents;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.configuration.Home.Card;
import com.teldenex.unified.ui.configuration.Modem.ModemInformationConfiguration;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.ui.viewmodel.CardEx;
import com.teldenex.unified.ui.viewmodel.ModemInformationModel;
import com.teldenex.unified.ui.widgets.BaseCardData;
import com.teldenex.unified.ui.widgets.Modem.ModemStatusCardData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModemInformationPresenter extends BasePresenter {

  private Activity activity;
  private IModemInformationView modemInformationView;

  /**
   * These are the event name and map keys/values for the analytics event sent once per restart
   * outcome. Status is success or failure, and the failure reason holds a message or a
   * placeholder.
   */
  private final String restartEventName = "RestartModemComplete";
  private final String statusKey = "status";
  private final String successValue = "success";
  private final String failureValue = "failure";
  private final String notApplicableValue = "not applicable";
  private final String failureReasonKey = "failure reason";
  /**
   * This is set only by buildModemStatus. It stays null until a card has been built for a valid
   * index.
   */
  private InernetDevices device;

  List<CardEx> cards;

  public interface IModemInformationView extends IView {
    void showModemInformation(ModemInformationModel model);
  }

  public ModemInformationPresenter(Activity activity, IModemInformationView modemStatusView) {
    super(modemStatusView);
    this.activity = activity;
    this.modemInformationView = modemStatusView;
    cards = new ArrayList<>();

  }

  @Override
  public void onCreate() {
    super.onCreate();
  }

  /**
   * An index of -1 shows the no-data view. Otherwise every configured card for the account type is
   * built, and the ones that receive data are given to the view.
   */
  public void populateCards(int modemIndex) {
    CardEx cardData;

    if (modemInformationView == null) {
      return;
    }

    if(modemIndex == -1) {
      modemInformationView.showNoDataAvailable();
      return;
    }

    // The account's type key picks which card list from the configuration map applies to this
    // account.
    String dashboardHeader = getAccount().typeKey;
    ModemInformationModel modemInformationModel = new ModemInformationModel();
    List<CardEx> cardDataList = new ArrayList<>();

    ModemInformationConfiguration modemStatusConfig = ModemInformationConfiguration.getInstance
        (activity);
    if (modemStatusConfig != null) {
      // The double cast re-types the configuration map's untyped list as a list of Card.
      List<Card> cards = (List<Card>) (List) modemStatusConfig.getCards().get(dashboardHeader);
      for (Card card : cards) {
        cardData = new CardEx(card);

        // Only the modem information card type gets data. Any other card type keeps null card data
        // and is dropped by the check below.
        switch (card.getCardType()) {
          case "modem_information_card":
            cardData.setCardData(buildModemStatus(modemIndex));
            break;
        }

        // A null here also covers buildModemStatus returning null for a missing device, so that
        // card is left out of the model.
        if (null != cardData.getCardData()) {
          final BaseCardData cardData1 = cardData.getCardData();
          cardData1.setPrimaryButton(card.getPrimaryButton());
          cardData1.setSecondaryButton(card.getSecondaryButton());

          // The buttons come from the card configuration. Clicking one hands it to
          // handleButtonItem with this activity.
          if(cardData1.getPrimaryButton() != null) {
            cardData1.getPrimaryButton().setListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                ModemInformationPresenter.this.handleButtonItem(activity, cardData1.getPrimaryButton());
              }
            });
          }

          if(cardData1.getSecondaryButton() != null) {
            cardData1.getSecondaryButton().setListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                ModemInformationPresenter.this.handleButtonItem(activity, cardData1.getSecondaryButton());
              }
            });
          }

          cardDataList.add(cardData);

          // Navigation binding uses the application object, which is cast to UnifiedApp.
          if (cardData.getPrimaryButton() != null) {

            bindButtonNavigation(cardData.getPrimaryButton(), (UnifiedApp) this.activity.getApplicationContext());
          }

          if (cardData.getSecondaryButton() != null) {

            bindButtonNavigation(cardData.getSecondaryButton(), (UnifiedApp) this.activity.getApplicationContext());
          }
        }

        modemInformationModel.setCards(cardDataList);
        modemInformationView.showModemInformation(modemInformationModel);
      }
    }
  }

  /**
   * Returns null when the Session has no response, internet config or device list, or when the
   * index is not below the list size. For example, with two devices, index 2 returns null. As side
   * effects it stores the device for restartModem and sets the toolbar title to the device name.
   */
  public ModemStatusCardData buildModemStatus(int index) {
    ModemStatusCardData data;

    if (Session.getInstance().getResponse() != null && Session.getInstance().getResponse().getInternetConfig() != null && Session.getInstance().getResponse().getInternetConfig().devices != null && Session.getInstance
        ().getResponse().getInternetConfig().devices.size() > index) {
      device = Session.getInstance().getResponse().getInternetConfig().devices.get(index);

    } else {
      return null;
    }

    data = new ModemStatusCardData();
    data.setModemActive(device.active);
    data.setSerialNumber(device.serialNumber);
    data.setModelNumber(device.model);
    data.setCustomerSupportNumber(device.customerSupportNumber);
    data.setModemIndexNumber(index);
    data.setModemInformation(true);
    data.setRestartAvailable(device.isRestartAvailable);

    setToolbarTitle(device.deviceName, activity);
    return data;
  }

  /**
   * Does nothing until buildModemStatus has stored a device. That device is passed to the request.
   */
  public void restartModem(){
    if (device != null) {
      modemInformationView.showProgress();

      new ModemRestartRequest(activity, new Response.Listener() {
        @Override
        public void onResponse(Object response) {
          handleResponse((com.teldenex.umw.response.Response) response);
        }

        public void handleResponse(
            com.teldenex.umw.response.Response response) {
          onPageStarted();

          // On success the app navigates to the restart success screen first, then logs success
          // with the failure reason marked not applicable.
          if (response.isStatusSuccess()) {
            openCustomerCare();
            // Localytics - restart modem complete
            Map<String, String> values = new HashMap<>();
            values.put(statusKey, successValue);
            values.put(failureReasonKey, notApplicableValue);
            LocalyticsEvents.getInstance().tagLocalyticsEvent(restartEventName, activity, values);

          } else {
            // Localytics - restart modem complete
            Map<String, String> values = new HashMap<>();
            values.put(statusKey, failureValue);
            // The server's user message serves both as the warning text and as the logged failure
            // reason. Without one, an empty warning is shown and a placeholder reason is logged.
            if (response.getStatusUserMessage() != null) {
              values.put(failureReasonKey, response.getStatusUserMessage());
              showWarning(response.getStatusUserMessage());
            } else {
              values.put(failureReasonKey, "error: no description available");
              showWarning("");
            }
            LocalyticsEvents.getInstance().tagLocalyticsEvent(restartEventName, activity, values);
          }
        }
      }, new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
          // A network failure also logs a failure event before the shared Volley error handling
          // runs.
          onPageStarted();
          // Localytics - restart modem complete
          Map<String, String> values = new HashMap<>();
          values.put(statusKey, failureValue);
          if (error != null && error.getMessage() != null) {
            values.put(failureReasonKey, error.getMessage());
          } else if (error != null && error.getLocalizedMessage() != null) {
            values.put(failureReasonKey, error.getMessage());
          } else {
            values.put(failureReasonKey, "error: no description available");
          }
          LocalyticsEvents.getInstance().tagLocalyticsEvent(restartEventName, activity, values);
          handleVolleyError(error);
        }
      }, device).execute();
    }
  }

  /**
   * Posts a navigation event to the restart success screen through the app's event bus. The
   * support number is added only when the device has one, so the receiver may find no
   * customerCareNumber key.
   */
  public void openCustomerCare() {
    Bundle args = new Bundle();
    if (device.customerSupportNumber != null) {
      args.putString("customerCareNumber", device.customerSupportNumber);
    }


    Application app = activity.getApplication();
    ((UnifiedApp) app).getEventBus().post(new NavigationEvent(args, NavigationConstants.MODEM_RESTART_SUCCESS_SCREEN));
  }

}
