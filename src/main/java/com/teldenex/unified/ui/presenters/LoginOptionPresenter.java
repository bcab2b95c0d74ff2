/*
 * Turns the login choice screen's actions into requests and navigation: each option opens a
 * dialog, sends an SMS number or network login request, or posts a NavigationEvent on the
 * application's event bus through post. The configuration read in the constructor decides which
 * options the view offers, and the uri given at construction is carried on to the native form and
 * to the SMS code screen. Every request callback hides the activity's progress indicator first,
 * and view is checked for null before the option view is used.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldenex.umw.response.StatusCode;
import com.teldenex.unified.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.data.service.LoginRequestFactory;
import com.teldenex.unified.data.service.SMSLoginSubmitNumberRequest;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.activites.BaseActivity;
import com.teldenex.unified.ui.configuration.Login.LoginConfiguration;
import com.teldenex.unified.ui.configuration.Login.Tab;
import com.teldenex.unified.ui.dialogs.CustomDialogFragment;
import com.teldenex.unified.ui.interfaces.presenters.ILoginOptionPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;

import java.util.List;

/**
 * Presenter of the login choice screen: SMS login with the entered line, network login, the
 * user id form, guest features and the terms.
 */
public class LoginOptionPresenter extends BasePresenter implements ILoginOptionPresenter {

    private Activity activity;
    private ILoginOptionView optionView;
    /**
     * Deep-link target kept from construction; it may be null and is passed on unchanged to the
     * native form and into the SMS code screen's bundle.
     */
    private Uri uri;
    /**
     * Fetched once in the constructor and reused by every option method afterwards.
     */
    private LoginConfiguration loginConfiguration;

    /**
     * The screen's side of the contract; showLoginOptions takes five flags in a fixed order: user
     * id, guest features, hide terms, network login, SMS.
     */
    public interface ILoginOptionView extends IView {

        void setupPresenter();

        void showLoginOptions(boolean showUserId, boolean showGuestFeature, boolean hideTermsAndConditions, boolean showNetworkLogin, boolean showSms);

        void showTab(Tab tab);

        void showErrorDialog(String message);
    }

    public LoginOptionPresenter(Activity activity, ILoginOptionView view, Uri uri) {
        super(view);
        this.activity = activity;
        this.optionView = view;
        this.uri = uri;
        loginConfiguration = LoginConfiguration.getInstance(activity);
    }

    //
    // ILoginOptionPresenter Implementation
    //
    /**
     * The line entry takes its length from the last configured tab.
     */
    @Override
    public void loadLoginOptions() {
        // getTabs may return null, so both null and empty lists fall through to the plain option
        // list.
        List<Tab> tabs = loginConfiguration.getTabs();
        if (tabs != null && !tabs.isEmpty()) {
            // The last tab is taken, e.g. with three tabs configured the view gets index 2.
            optionView.showTab(tabs.get(tabs.size() - 1));
        } else {
            showBiometricLogin();
        }
    }

    /**
     * Shows the options the configuration offers; called again whenever the screen becomes
     * visible.
     */
    @Override
    public void showBiometricLogin() {
        // view comes from BasePresenter; when it is null nothing is shown.
        if (view == null) {
            return;
        }
        // The five configuration flags go in the order the view expects: native login as the user
        // id option, guest features, terms hiding, network login, SMS login.
        optionView.showLoginOptions(loginConfiguration.hasNativeLogin(), loginConfiguration.isEnableGuestFeatures(),
                loginConfiguration.isHideTermsAndCondition(), loginConfiguration.hasNetworkLogin(), loginConfiguration.hasSMSLogin());
    }

    /**
     * Help icon: which number to enter.
     */
    @Override
    public void showPasswordLogin() {
        // The dialog reads its title, message and button from these bundle keys, with request tag
        // 0 and a single button labelled by the ok string.
        CustomDialogFragment dialogFragment = new CustomDialogFragment();
        Bundle args = new Bundle();
        args.putInt("requesttag", 0);
        args.putString("titletext", activity.getString(R.string.login_number_help_title));
        args.putString("messageText", activity.getString(R.string.login_number_help));
        args.putInt("button1id", R.string.ok);
        dialogFragment.setArguments(args);
        // The activity must be a FragmentActivity for the support fragment manager; the cast
        // throws otherwise.
        dialogFragment.show(((FragmentActivity) activity).getSupportFragmentManager(), "login number help");
    }

    /**
     * User id option: the native login form on top of this screen.
     */
    @Override
    public void showSmsLogin() {
        // The uri, possibly null, travels with the event to the native form screen.
        post(new NavigationEvent(uri, NavigationConstants.LOGIN_SCREEN_WITH_BACK_BUTTON));
    }

    /**
     * Guest option: the main screen without a login.
     */
    @Override
    public void showPinLogin() {
        // Guest mode goes into the session before the event is posted, so it is already set when
        // the main screen is opened.
        Session.getInstance().setGuestMode(true);
        post(new NavigationEvent(NavigationConstants.HOME_SCREEN));
    }

    @Override
    public void showQrLogin() {
        // Opens the terms screen with an empty bundle, the same event the native form's terms link
        // posts.
        post(new NavigationEvent(new Bundle(), NavigationConstants.LOGIN_TERMS_CONDTION_SCREEN));
    }

    /**
     * Asks for an SMS code for the entered line; the code screen follows.
     */
    @Override
    public void selectLoginOption(final String lineNumber) {
        ((BaseActivity) activity).showProgress();
        // Progress belongs to the activity, so it is hidden in both callbacks before the view null
        // check.
        new SMSLoginSubmitNumberRequest(activity, new Response.Listener<com.teldenex.umw.response.Response>() {
            @Override
            public void onResponse(com.teldenex.umw.response.Response response) {
                ((BaseActivity) activity).hideProgress();
                if (view == null) {
                    return;
                }
                // An activation-code reply and a plain success both lead to the code screen; any
                // other status shows the server's user message, which may be null.
                if (response.getStatusCode() == StatusCode.STATUS_ACTIVATION_CODE_REQUIRED || response.isStatusSuccess()) {
                    // The code screen's presenter reads the line from the session credentials.
                    Session.Credentials credentials = new Session.Credentials();
                    credentials.setUsername(lineNumber);
                    Session.getInstance().setCredentials(credentials);
                    // The line and the uri ride in the bundle in addition to the session
                    // credentials.
                    Bundle data = new Bundle();
                    data.putString("smsLineNumber", lineNumber);
                    data.putParcelable("uri", uri);
                    post(new NavigationEvent(data, NavigationConstants.SMS_LOGIN_CODE_SCREEN));
                } else {
                    optionView.showErrorDialog(response.getStatusUserMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ((BaseActivity) activity).hideProgress();
                if (view != null) {
                    // Transport failures show a fixed unreachable text rather than any server
                    // message.
                    optionView.showErrorDialog(activity.getString(R.string.key_request_error_message_unreachable));
                }
            }
        }, lineNumber).execute();
    }

    /**
     * Network option, only reached on a mobile data connection: the operator recognises the line
     * and the confirmation screen shows it.
     */
    @Override
    public void setLoginEnabled(boolean enabled) {
        // false returns at once, without a request or a progress indicator.
        if (!enabled) {
            return;
        }
        ((BaseActivity) activity).showProgress();
        // The three listeners split the outcome: a recognised line, a line that needs an
        // activation code, and any other failure.
        LoginRequestFactory.execute(activity, new Response.Listener<com.teldenex.umw.response.Response>() {
            @Override
            public void onResponse(com.teldenex.umw.response.Response response) {
                ((BaseActivity) activity).hideProgress();
                Bundle data = new Bundle();
                // The whole reply is stored as a Parcelable so the confirmation screen gets it
                // without a second request.
                data.putParcelable("networkLoginResponse", response);
                post(new NavigationEvent(data, NavigationConstants.NETWORK_LOGIN_CONFIRMATON_SCREEN));
            }
        }, null, new LoginRequestFactory.ActivateCodeListener() {
            @Override
            public void onActivateCodeRequired() {
                // The line was not recognised: the SMS entry stays the way in.
                ((BaseActivity) activity).hideProgress();
                if (view != null) {
                    // Only the SMS flag is true, so the view is left with SMS entry as the single
                    // option.
                    optionView.showLoginOptions(false, false, false, false, true);
                }
            }
        }, new LoginRequestFactory.UnexpectedError() {
            @Override
            public void onUnexpectedError() {
                ((BaseActivity) activity).hideProgress();
                if (view != null) {
                    optionView.showErrorDialog(activity.getString(R.string.key_request_error_message_unreachable));
                }
            }
        });
    }

    @Override
    public boolean isBiometricAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // True only for a connected active network of mobile type; no network, a disconnected one
        // or Wi-Fi all give false.
        return networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * All navigation goes through the application's event bus, so getApplication() must return
     * UnifiedApp or the cast throws.
     */
    private void post(NavigationEvent event) {
        ((UnifiedApp) activity.getApplication()).getEventBus().post(event);
    }
}
