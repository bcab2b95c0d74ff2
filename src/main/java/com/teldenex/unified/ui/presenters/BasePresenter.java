/*
 * Shared base for presenters behind fragment views: it turns server responses and network errors
 * into dialog text, maps button items to navigation events posted on the application's event bus,
 * and passes progress, empty and warning states to the view. The view field is the only shared
 * state. onStop clears it and attachView sets it again, so the view calls here check it for null
 * first and late callbacks skip their view updates. onCreate marks the view initialized, and
 * attachView reruns it when create ran with no view. A login-required response either logs in
 * again with stored credentials or sends the user back to the splash screen.
 */
package com.teldenex.unified.ui.presenters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.crashlytics.android.Crashlytics;
import com.teldenex.umw.model.Account;
import com.teldenex.umw.response.Response;
import com.teldenex.umw.response.StatusCode;
import com.teldenex.unified.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.data.service.LoginRequestFactory;
import com.teldenex.unified.global.AppPreferences;
import com.teldenex.unified.global.LocalyticsEvents;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.controllers.MainActivityNavController;
import com.teldenex.unified.navigation.events.ChangeToolbarEvent;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.navigation.events.ViewPagerNavigationEvent;
import com.teldenex.unified.ui.activites.SplashActivity;
import com.teldenex.unified.ui.dialogs.CustomDialogFragment;
import com.teldenex.unified.ui.events.EventsConstants;
import com.teldenex.unified.ui.interfaces.IRefreshListener;
import com.teldenex.unified.ui.interfaces.presenters.IPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.ui.widgets.ButtonItem;
import com.teldenex.unified.utils.AESCrypt;
import com.teldenex.unified.utils.L;
import com.teldenex.unified.utils.StringUtils;

/**
 * Base presenter contains repeatable functionality in every presenter
 */
public abstract class BasePresenter implements IPresenter {

  /**
   * True when onCreate ran with no view attached. attachView reads it to decide whether to rerun
   * onCreate, and that rerun resets it to false.
   */
  private boolean wasViewDetached;

  /**
   * The current screen. It is cast to a support Fragment wherever an activity, strings or a
   * fragment manager are needed, and it is null between onStop and the next attachView.
   */
  protected IView view;

  public BasePresenter(IView view) {
    this.view = view;
  }

  /**
   * Picks the text for an error dialog from a failed response. With no status code it uses the
   * display message. For the listed error codes it skips the display message, and for any other
   * code it tries the display message first. In both cases it then falls back to the status user
   * message and then the status message. Example: STATUS_INSUFFICIENT_FUNDS with an empty user
   * message and the status message "Low balance" shows "Low balance".
   */
  public void handleResponse(Response response) {
    // A null view gives a null fragment, which skips the login handling and the generic fallback
    // text.
    Fragment fragment = (Fragment) view;

    String errorMessage = null;

    StatusCode statusCode = response.getStatusCode();
    if (statusCode == null) {
      errorMessage = response.getDisplayMessage();
    } else {
      switch (statusCode) {
        // Login-required handling always returns without calling showErrorDialog; with saved
        // credentials it logs in again silently, otherwise it shows a blocking dialog.
        case STATUS_LOGIN_REQUIRED:
          L.logMessage("BasePresenter STATUS_LOGIN_REQUIRED");

          // reset variables for Localytics
          LocalyticsEvents.getInstance().resetCustomDimensions();

          if (fragment != null) {
            CheckSavedCredentials checkSavedCredentials = new CheckSavedCredentials(fragment.getActivity());

            if (!checkSavedCredentials.hasSavedCredentials()) {
              // With no stored login, this builds a non-cancelable one-button dialog. Its only
              // exit tears down navigation and restarts at the splash screen in a fresh task, so
              // the user has to sign in again.
              CustomDialogFragment cdf = new CustomDialogFragment();
              Bundle b1 = new Bundle();
              b1.putInt("requesttag", 0);
              b1.putString("titletext", fragment.getString(R.string.key_loginrequired_title));
              b1.putString("messageText", fragment.getString(R.string.key_loginrequired_message));
              b1.putInt("button1id", R.string.ok);
              cdf.setArguments(b1);
              cdf.setCancelable(false);
              cdf.setListener(new CustomDialogFragment.CustomDialogFragmentListener() {
                @Override public void onButtonClicked(int requestCode, int resultCode) {
                  MainActivityNavController.cleanup(fragment.getActivity());
                  Intent launchIntent = new Intent(fragment.getActivity(), SplashActivity.class);
                  launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                  // add deep link path to indicate the session has expired
                  if (!StringUtils.isNullOrEmpty(Session.getInstance().getAccountNumber())) {
                    launchIntent.putExtra("deep_link_path", "sessionExpiredPath_" + Session.getInstance().getAccountNumber());
                  }
                  fragment.getActivity().startActivity(launchIntent);
                  fragment.getActivity().finish();
                }
              });
              cdf.show(fragment.getChildFragmentManager(), "Error");
            } else {
              // Shows the progress indicator before the background login, which reports its own
              // state through the refresh listener.
              hideProgress();
              // Decryption takes the username, so both stored values are read before the password
              // is decrypted.
              String encodedPassword = AppPreferences.getInstance(fragment.getActivity()).getValue("password");
              final String username = AppPreferences.getInstance(fragment.getActivity()).getValue("username");
              String decodedPassword = new AESCrypt(username, fragment.getActivity()).decrypt(encodedPassword);
              IRefreshListener listener = new IRefreshListener() {
                @Override public void onRefreshStarted(Object updateResponse) {
                  // After a successful refresh the session takes the new response and this
                  // presenter reruns its start logic; after onStop, the next resume reruns it.
                  Session.getInstance().updateResponse((Response) updateResponse);
                  if (view != null) {
                    BasePresenter.this.onStart();
                  }
                }

                @Override public void onRefreshFinished(Object response) {
                  // When the fragment has already lost its activity there is nothing to restart
                  // from, so it returns. Otherwise it restarts at the splash screen in a cleared
                  // task.
                  hideProgress();
                  if (fragment.getActivity() == null) {
                    return;
                  }
                  Intent launchIntent = new Intent(fragment.getActivity(), SplashActivity.class);
                  launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                  fragment.getActivity().startActivity(launchIntent);
                  fragment.getActivity().finish();
                }
              };

              // Runs the login with the decrypted password, and its progress and result arrive
              // through the listener above.
              LoginRequestFactory.execute(fragment.getActivity(), listener, username, decodedPassword, true);
            }
          }

          // Returning here keeps the error dialog at the end from opening on top of the relogin or
          // the sign-in prompt.
          return;

        case STATUS_ERROR:
        case STATUS_CONNECTION_ERROR:
        case STATUS_INVALID_CREDENTIALS:
        case STATUS_UNSUPPORTED_TYPE:
        case STATUS_PASSWORD_TOO_WEAK:
        case STATUS_INVALID_PIN:
        case STATUS_INVALID_VOUCHER:
        case STATUS_INSUFFICIENT_FUNDS:
        case STATUS_BACKEND_UNAVAILABLE:
        case STATUS_UNEXPECTED_RESULT:
        case STATUS_ACCESS_DENIED:
        case STATUS_INVALID_PARAMETER:
        case STATUS_MISSING_PARAMETER:
        case STATUS_SECURITY_ERROR:
        case STATUS_FORM_ERROR:
          errorMessage = null; // fall back to the status messages below
          break;

        default:
          errorMessage = response.getDisplayMessage();
          break;
      }

      // Each empty or null text moves on to the next source in the chain.
      if(StringUtils.isNullOrEmpty(errorMessage)) {
        errorMessage = response.getStatusUserMessage();
      }

      if(StringUtils.isNullOrEmpty(errorMessage)) {
        errorMessage = response.getStatusMessage();
      }
    }

    //Replace error message with a generic errorMessage if not present.
    if (StringUtils.isNullOrEmpty(errorMessage) && fragment != null && fragment.getActivity() != null) {
      errorMessage = fragment.getActivity().getString(R.string.err_unknown_error);
    }

    // If the view is set but its activity is gone, the message can still be null or empty at this
    // point.
    if (view != null) {
      view.showErrorDialog(errorMessage);
    }
  }

  /**
   * Reports a failed Volley request to the view with the unreachable-server text from resources,
   * logging the error's own message first. Nothing is shown when the view or its activity is gone.
   */
  public void handleVolleyError(VolleyError error) {
    Fragment fragment = (Fragment) view;

    int status = -1;
    try {
      if (error.networkResponse != null) {
        status = error.networkResponse.statusCode;
      }
    } catch (NullPointerException npe) {
      Crashlytics.logException(npe);
    }

    String errorMessage = null;
    if (error.getClass().equals(TimeoutError.class)) {
      //Timeout
    } else if (error.getClass().equals(NetworkError.class)) {
      //Network error
    } else if (error.getClass().equals(NoConnectionError.class)) {
      //Networkerror no connection
    } else if (error.getClass().equals(ParseError.class)) {
    } else if (error.getClass().equals(ServerError.class)) {
    }

    // Use generic error message
    if (fragment != null && fragment.getActivity() != null) {
      if (errorMessage == null) {
        errorMessage = fragment.getActivity().getString(R.string.key_request_error_message_unreachable);
      }
      L.logMessage(error.getMessage());
      view.showErrorDialog(errorMessage);
    }
  }

  /**
   * Reads the session singleton on each call, so it returns whatever account the session holds at
   * that moment.
   */
  public Account getAccount() {
    return Session.getInstance().getCurrentAccount();
  }

  /**
   * Acts on a server-defined button. Its event string maps to an id, where 1 means navigate and 2
   * means switch a view pager page. Any other id does nothing, including the 0 left when the
   * lookup throws.
   */
  public void handleButtonItem(Context context, ButtonItem buttonItem) {
    int eventType = 0;
    try {
      String event = buttonItem.getEvent();
      eventType = EventsConstants.InternalEventMappings.getEventId(event);
    } catch (Exception e) {
      L.logMessage("BasePresenter" + " : something goes wrong with event :" + buttonItem);
    }

    switch (eventType) {
      case 1: // navigate
        // Bill card payment gets a navigation event carrying "refresh_home" as generic data,
        // unlike the plain navigation further down.
        if ("card_payment_for_bills".equalsIgnoreCase(buttonItem.getNavigation())) {
          int action = NavigationConstants.InternalRedirectMapings.lookup(buttonItem.getNavigation());
          NavigationEvent navigationEvent = new NavigationEvent();
          navigationEvent.setActionId(action);
          navigationEvent.setGenericData("refresh_home");
          ((UnifiedApp) context.getApplicationContext()).getEventBus().post(navigationEvent);
        } else if ("payment_via_customer_care".equalsIgnoreCase(buttonItem.getNavigation())) {
          // Customer-care payment opens the dialer with the session's contact phone number.
          // ACTION_DIAL only fills in the number and does not place the call. Without a number
          // nothing happens and no analytics event is tagged.
          if (Session.getInstance().getResponse() != null
              && Session.getInstance().getResponse().getContactUs() != null
              && Session.getInstance().getResponse().getContactUs().getPhoneNumber() != null
              && !StringUtils.isNullOrEmpty(Session.getInstance().getResponse().getContactUs().getPhoneNumber())) {
          LocalyticsEvents.getInstance().tagLocalyticsEvent("bill_pay_started", context, null);
            String phoneNumber = Session.getInstance().getResponse().getContactUs().getPhoneNumber();
            Intent dial = new Intent(Intent.ACTION_DIAL);
            dial.setData(Uri.parse("tel:" + phoneNumber));
            context.startActivity(dial);
          }
        } else {
          // Any other navigation key is looked up and posted as is, and a null key posts nothing.
          if (buttonItem.getNavigation() != null) {
            ((UnifiedApp) context.getApplicationContext())
                .getEventBus().post(new NavigationEvent(NavigationConstants.InternalRedirectMapings.lookup(buttonItem.getNavigation())));
          }
        }
        break;
      case 2: // change pager
        ((UnifiedApp) context.getApplicationContext()).getEventBus().post(new ViewPagerNavigationEvent(buttonItem.getPagerId()));
        break;
    }
  }

  @Override
  public void onStop() {
    // Detaching the view makes later callbacks, such as a slow login refresh, skip their view
    // updates.
    view = null;
  }

  @Override
  public void onCreate() {
    // Example: onCreate with a null view sets the flag. A later attachView(v) reruns this method,
    // which marks v initialized and clears the flag.
    wasViewDetached = view == null ? true : false;
    if (view != null) {
      view.setInitialized(true);
    }
  }

  @Override
  public void attachView(IView view) {
    this.view = view;
    // Reruns onCreate for a view attached after a detached create, so the view gets marked
    // initialized.
    if (wasViewDetached) {
      onCreate();
    }
  }

  /**
   * Does nothing in the base class. It is called after a successful session refresh and from
   * setActive(false), so an override hooks into both.
   */
  @Override public void onStart() {
    //onSetActive helper
  }

  protected void setToolbarTitle(String toolbarTitle, Context context) {
    // The toolbar is changed indirectly, by posting the title on the application event bus as a
    // ChangeToolbarEvent.
    UnifiedApp unifiedApp = (UnifiedApp) (context.getApplicationContext().getApplicationContext());
    unifiedApp.getEventBus().post(new ChangeToolbarEvent(toolbarTitle));
  }

  /**
   * Resolves the string resource with the given context before posting it.
   */
  protected void setToolbarTitleRes(int titleStringResId, Context context) {
    setToolbarTitle(context.getString(titleStringResId), context);
  }

  /**
   * Attaches a click listener that posts a fixed navigation event chosen by the button's key. The
   * event is built once here and reused on every click. key_balance_recharge and
   * key_bill_top_up_side_nav both lead to the top-up screen.
   */
  protected void bindButtonNavigation(ButtonItem buttonItem, final UnifiedApp app) {
		NavigationEvent clickEvent;
		switch (buttonItem.getKey()) {
			case "key_bill_payment":
				clickEvent = new NavigationEvent();
				clickEvent.setActionId(NavigationConstants.BILL_PAYMENT_SCREEN);
				break;
			case "key_balance_recharge":
				clickEvent = new NavigationEvent();
				clickEvent.setActionId(NavigationConstants.TOP_UP_SCREEN);
				break;
			case "key_bill_topup":
				clickEvent = new NavigationEvent();
				clickEvent.setActionId(NavigationConstants.RECHARGE_FOR_TOPUP_SCREEN);
				break;
      case "usage_card_button_title":
        clickEvent = new NavigationEvent();
        clickEvent.setActionId(NavigationConstants.USAGE_SCREEN);
        break;
			case "recharge_history_list":
				clickEvent = new NavigationEvent();
				clickEvent.setActionId(NavigationConstants.RECHARGE_HISTORY_LIST);
				break;
      case "key_bill_top_up_side_nav":
        clickEvent = new NavigationEvent();
        clickEvent.setActionId(NavigationConstants.TOP_UP_SCREEN);
        break;
      case "key_top_up_web_view":
        clickEvent = new NavigationEvent();
        clickEvent.setActionId(NavigationConstants.TOPUP_WEBVIEW_SCREEN);
        break;
      case "key_gift_a_payment":
        clickEvent = new NavigationEvent();
        clickEvent.setActionId(NavigationConstants.GIFT_PAYMENT_SCREEN);
        break;
      case "key_plan_details_heading":
        clickEvent = new NavigationEvent();
        clickEvent.setActionId(NavigationConstants.PLANS_SCREEN);
        break;
      // Unknown keys are logged, and the button gets no new listener.
      default:
        L.logFormatted("ButtonEvents","no event found for " + buttonItem.getKey(), new Object[0]);
        return;
    }

		// Copied into a final local so the anonymous listener can capture it.
		final NavigationEvent finalClickEvent = clickEvent;

		buttonItem.setListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				app.postNavigationEvent(finalClickEvent);
			}
		});
	}

  /**
   * Shows the soft-update dialog at most once per stored preference key. It does so only for
   * STATUS_APP_SOFT_UPDATE responses while a view is attached.
   */
  protected void showSoftUpdateMessage(Response response) {
    if (response != null && view != null) {
      // Show soft update message. return if dialog not shown.
      if(response.getStatusCode() == StatusCode.STATUS_APP_SOFT_UPDATE) {
        SharedPreferences preferences = ((Fragment) view).getActivity().getSharedPreferences("update_message_displayed", Context.MODE_PRIVATE);

        // Check if update message was already displayed for current app version
        boolean isDisplayed = preferences.getBoolean("6.11.0.266", false);
        if (isDisplayed) {
          // Exit if the update message had been shown for this current app version
          return;
        }

        view.showSoftUpdateDialog(response.getStatusUserMessage());  //show message
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("6.11.0.266", true);
        // commit writes synchronously, so the flag is saved before this method returns.
        editor.commit();
      }
    }
  }

  public void onPageStarted() {
    // Presenters call this when a reply arrives; it clears what hideProgress showed.
    if (view != null) {
      view.hideProgress();
    }
  }

  /**
   * Passes the flag straight to the view, so here the caller decides whether progress shows,
   * unlike hideProgress and onPageStarted.
   */
  public void setLoading(boolean showLoading) {
    if (view == null) {
      return;
    }
    view.showProgress(showLoading);
  }

  public void hideProgress() {
    // Presenters call this before a request starts, so it shows the progress indicator.
    if (view == null) {
      return;
    }
    view.showProgress();
  }

  /**
   * The text goes to the view's progress message, not to an error dialog.
   */
  public void showErrorMessage(String message) {
    if (view == null) {
      return;
    }
    view.showProgressMessage(message);
  }

  /**
   * Switches the view to its no-data state when one is attached.
   */
  public void showEmpty() {
    if (view == null) {
      return;
    }
    view.showNoDataAvailable();
  }

  /**
   * Uses the same error dialog as handleResponse, but with the caller's text as given and no
   * fallback.
   */
  public void showWarning(String message) {
    if (view == null) {
      return;
    }
    view.showErrorDialog(message);
  }

  /**
   * Activation reruns onCreate, which marks an attached view initialized. Deactivation calls
   * onStart, which does nothing here unless it is overridden.
   */
  @Override
  public void setActive(boolean active) {
    if (active) {
      onCreate();
    } else {
      onStart();
    }
  }

}
