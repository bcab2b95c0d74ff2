/*
 * Runs the second step of SMS login: the typed code is sent with the stored phone number in an
 * ActivateCodeRequest, and a successful reply fills the Session, stores the auth token as the
 * password in new credentials, saves the line number, tags analytics and navigates onward.
 * resendSmsCode submits the number again and asks the view to show the code input when the reply
 * allows it. Failures show a warning, a forced-update dialog or the shared Volley error handling,
 * and activation failures are also tagged as login failures. The activity must be a BaseActivity
 * for the mandatory-update path, and its application must be a UnifiedApp for navigation events.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;
import android.content.SharedPreferences;
import android.net.Uri;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldenex.umw.model.Account;
import com.teldenex.umw.response.StatusCode;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.data.service.ActivateCodeRequest;
import com.teldenex.unified.data.service.SMSLoginSubmitNumberRequest;
import com.teldenex.unified.global.AppPreferences;
import com.teldenex.unified.global.GoogleAnalyticsEvents;
import com.teldenex.unified.global.LocalyticsEvents;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.activites.BaseActivity;
import com.teldenex.unified.ui.configuration.Login.LoginConfiguration;
import com.teldenex.unified.ui.interfaces.presenters.ISMSLoginActivateCodePresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.utils.L;
import com.teldenex.unified.utils.StringUtils;

public class SMSLoginActivateCodePresenter extends BasePresenter
    implements ISMSLoginActivateCodePresenter {

  /**
   * Localytics event name, tagged on every resend tap before the request is sent.
   */
  private final String resendClickedEvent = "LoginSMSCodeResendClicked";
  /**
   * Channel name passed to every login success and failure tag in this class.
   */
  private final String channelType = "SMS";
  private final String failureValue = "failure";
  /**
   * ipValue is passed when the server's reply reports a failure status; nonIpValue is passed when
   * Volley reports an error.
   */
  private final String ipValue = "ip";
  private final String nonIpValue = "non-ip";
  /**
   * Set once in the constructor and sent with every activation code; resendSmsCode takes its
   * number as an argument instead.
   */
  private String phoneNumber;
  private Activity activity;
  /**
   * Optional link forwarded to the home screen after login; null or Uri.EMPTY means the home
   * screen opens without it.
   */
  private Uri activationUri;
  /**
   * Holds the most recently posted navigation event; it is replaced on each navigation.
   */
  private NavigationEvent navigationEvent;

  public SMSLoginActivateCodePresenter(Activity activity,
      ISMSLoginActivateCodePresenterView view, String number, Uri uri) {
    super(view);
    this.activity = activity;
    phoneNumber = number;
    activationUri = uri;
  }

  @Override public void onCreate() {
    super.onCreate();
  }

  /**
   * Re-running onCreate after the base activation repeats the creation steps each time the
   * presenter is activated.
   */
  @Override public void setActive(boolean active) {
    super.setActive(active);

    onCreate();
  }

  //
  // ISMSLoginActivateCodePresenter Implementation
  //
  @Override public void activateSmsCode(String smsCode) {

    hideProgress();

    ActivateCodeRequest activateCodeRequest = new ActivateCodeRequest(activity,

        new Response.Listener<com.teldenex.umw.response.Response>() {
          @Override
          public void onResponse(com.teldenex.umw.response.Response response) {
            handleActivateResponse(response);
          }

          public void handleActivateResponse(com.teldenex.umw.response.Response response) {
            onPageStarted();

            // A reply that arrives after the view is gone is dropped, so the session and
            // credentials are left unchanged.
            if (view == null) {
              return;
            }

            if (response.isStatusSuccess()) {
              // Update the app session
              if ((response.getStatusCode() == StatusCode.STATUS_APP_SOFT_UPDATE)) {
                // A soft-update status still counts as success; its user message is stored as the
                // session tag and login continues.
                Session session = Session.getInstance();
                session.setSessionTag(response.getStatusUserMessage());
              }

              L.logMessage(response.getStatusMessage());
              // The whole reply goes into the Session before the credentials and the selected
              // account are replaced below.
              Session.getInstance().updateResponse(response);

              // Now save out username
              Account primary = response.getAccounts().get(response.getDefaultAccountKey());
              // A default account without a key gets its msisdn as its key; a missing default
              // account is skipped.
              if (primary != null && primary.getKey() == null) {
                primary.setKey(primary.msisdn);
              }
              // The username is kept from the credentials already in the Session; only the
              // password changes, to the reply's auth token.
              String smsLineName = Session.getInstance().getCredentials().getUsername();
              Session.Credentials cred = new Session.Credentials();
              cred.setPassword(response.getAuthToken());
              cred.setUsername(smsLineName);

              Session.getInstance().setCredentials(cred);
              Session.getInstance().setSelectedAccountKey(response.getDefaultAccountKey());

              // The same username is written to the SMSRememberMe preferences through
              // saveLineNumber.
              saveLineNumber(smsLineName);
              LocalyticsEvents.getInstance().setSubscriptionProfile();

              // The customer id and the login-complete tracking are sent only when the hashed id
              // is neither null nor empty.
              if (response.getHashedCustomerId() != null) {
                if (!StringUtils.isNullOrEmpty(response.getHashedCustomerId())) {
                  LocalyticsEvents.getInstance().setCustomerId(response.getHashedCustomerId());
                  GoogleAnalyticsEvents.getInstance()
                      .trackLoginComplete(response.getHashedCustomerId());
                }
              }
              LocalyticsEvents.getInstance().tagLoggedInWithAuth(channelType, false, false);
              LocalyticsEvents.getInstance().tagLoginSuccess(channelType, false, false, activity);

              // The session username is set to "sms" after the credentials, and before navigation
              // starts.
              Session.getInstance().setUsername("sms");

              navigateAfterLogin();
            } else {
              // A mandatory-update status opens the forced-update dialog on the activity; every
              // other failure shows the server's user message as a warning.
              if (response.getStatusCode() == StatusCode.STATUS_APP_MANDATORY_UPDATE) {
                ((BaseActivity) activity).showForceUpdateDialog(response.getStatusUserMessage());
              } else {
                showWarning(response.getStatusUserMessage());
              }
              // The failure tag carries the server's user message, or an empty string when it is
              // null or empty.
              if (response.getStatusUserMessage() != null
                  && !StringUtils.isNullOrEmpty(response.getStatusUserMessage())) {
                LocalyticsEvents.getInstance()
                    .tagLoginFailure(channelType, response.getStatusUserMessage(), false, false,
                        ipValue, activity);
              } else {
                LocalyticsEvents.getInstance()
                    .tagLoginFailure(channelType, "", false, false, ipValue, activity);
              }
            }
          }
        }, new Response.ErrorListener() {
      @Override public void onErrorResponse(VolleyError volleyError) {
        onPageStarted();
        handleVolleyError(volleyError);
        // let's tag localytic event
        if (volleyError.getMessage() != null
            && !StringUtils.isNullOrEmpty(volleyError.getMessage())) {
          LocalyticsEvents.getInstance()
              .tagLoginFailure(channelType, volleyError.getMessage(), false, false, nonIpValue,
                  activity);
        } else if (volleyError.getLocalizedMessage() != null
            && !StringUtils.isNullOrEmpty(volleyError.getLocalizedMessage())) {
          LocalyticsEvents.getInstance()
              .tagLoginFailure(channelType, volleyError.getLocalizedMessage(), false, false,
                  nonIpValue, activity);
        } else {
          LocalyticsEvents.getInstance()
              .tagLoginFailure(channelType, "", false, false, nonIpValue, activity);
        }
      }
    }, smsCode, phoneNumber);

    // The request carries the code and phoneNumber; the listeners above run later, when the reply
    // arrives.
    activateCodeRequest.execute();
  }

  @Override public void resendSmsCode(String smsNumber) {

    // The resend tap is tagged before the request, so it is counted whatever the outcome.
    LocalyticsEvents.getInstance().tagLocalyticsEvent(resendClickedEvent, activity, null);

    hideProgress();

    SMSLoginSubmitNumberRequest smsNumberRequest = new SMSLoginSubmitNumberRequest(activity,

        new Response.Listener<com.teldenex.umw.response.Response>() {
          @Override
          public void onResponse(com.teldenex.umw.response.Response response) {
            handleResendResponse(response);
          }

          public void handleResendResponse(com.teldenex.umw.response.Response response) {
            onPageStarted();

            if (view == null) {
              return;
            }
            // The code input is shown when the reply succeeds or carries the
            // activation-code-required status, even if that status is not a success; any other
            // status shows the warning.
            if (response.getStatusCode() != StatusCode.STATUS_ACTIVATION_CODE_REQUIRED
                && !response.isStatusSuccess()) {
              showWarning(response.getStatusUserMessage());
            } else {
              ((ISMSLoginActivateCodePresenterView) view).showActivationCodeInput();
            }
          }
        }, new Response.ErrorListener() {
      @Override public void onErrorResponse(VolleyError volleyError) {
        onPageStarted();
        handleVolleyError(volleyError);
      }
    }, smsNumber);

    smsNumberRequest.execute();
  }

  /**
   * Save the line number to prefs
   */
  private void saveLineNumber(String smsLineName) {
    // Written under the key line_number in the private SMSRememberMe file; commit writes
    // synchronously before returning.
    SharedPreferences prefs =
        activity.getSharedPreferences("SMSRememberMe", activity.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();

    editor.putString("line_number", smsLineName);
    editor.commit();
  }

  /**
   * The teaser is shown when the login configuration enables it and the show_post_teaser
   * preference is not "true"; parseBoolean treats a missing value as false, so the teaser shows
   * then.
   */
  private boolean shouldShowTeaser() {
    return (LoginConfiguration.getInstance(activity).getTeaser().isShowPostLogin() && !Boolean
        .parseBoolean(
            AppPreferences.getInstance(activity).getValue("show_post_teaser")));
  }

  /**
   * Navigate to the teaser or to the next screen after login.
   */
  private void navigateAfterLogin() {

    // Only the direct path clears the SMSTemporaryCredential preferences; the teaser path leaves
    // them in place.
    if (shouldShowTeaser()) {
      navigateToTeaser();
    } else {
      clearTemporaryCredentials();
      navigateToNext();
    }
  }

  private void navigateToTeaser() {
    navigationEvent = new NavigationEvent();
    navigationEvent.setActionId(NavigationConstants.POST_LOGIN_TEASER_SCREEN);
    ((UnifiedApp) activity.getApplication()).getEventBus().post(navigationEvent);
  }

  private void clearTemporaryCredentials() {
    // Clears every entry in the private SMSTemporaryCredential file, not just one key.
    SharedPreferences prefs = activity.getSharedPreferences("SMSTemporaryCredential", activity.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    editor.clear();
    editor.commit();
  }

  private void navigateToNext() {
    // The link is attached only when it is present and not Uri.EMPTY; both branches open
    // HOME_SCREEN.
    if (activationUri != null && !activationUri.equals(Uri.EMPTY)) {
      navigationEvent = new NavigationEvent(NavigationConstants.HOME_SCREEN, activationUri);
    } else {
      navigationEvent = new NavigationEvent(NavigationConstants.HOME_SCREEN);
    }

    ((UnifiedApp) activity.getApplication()).getEventBus().post(navigationEvent);
  }

  /**
   * The view adds a single method, showActivationCodeInput, which a resend reply calls when the
   * code input should be shown again.
   */
  public interface ISMSLoginActivateCodePresenterView extends IView {
    void showActivationCodeInput();
  }
}
