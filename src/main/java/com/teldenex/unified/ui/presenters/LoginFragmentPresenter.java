package com.teldenex.unified.ui.presenters;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.android.volley.VolleyError;
import com.teldenex.umw.response.Response;
import com.teldenex.umw.response.StatusCode;
import com.teldenex.unified.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.data.service.LoginRequestFactory;
import com.teldenex.unified.global.AppPreferences;
import com.teldenex.unified.global.GoogleAnalyticsEvents;
import com.teldenex.unified.global.LocalyticsEvents;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.global.TouchUsernameAndPassword;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.activites.BaseActivity;
import com.teldenex.unified.ui.configuration.Login.Button;
import com.teldenex.unified.ui.configuration.Login.Checkbox;
import com.teldenex.unified.ui.configuration.Login.Link;
import com.teldenex.unified.ui.configuration.Login.LoginConfiguration;
import com.teldenex.unified.ui.configuration.Login.Tab;
import com.teldenex.unified.ui.events.TouchUserListWritePermissionEvent;
import com.teldenex.unified.ui.interfaces.IRefreshListener;
import com.teldenex.unified.ui.interfaces.presenters.ILoginPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.utils.AESCrypt;
import com.teldenex.unified.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Presenter of the native login form: builds the form from LoginConfiguration, posts the user id
 * and password, keeps the credentials for the next start and moves on after a login.
 */
public class LoginFragmentPresenter extends BasePresenter implements ILoginPresenter {

    /**
     * Login type sent to analytics and stored in the session.
     */
    private final String nativeType = "native";
    /**
     * Failure tag for an answer from the server; nonIpType marks a request that got no answer.
     */
    private final String ipType = "ip";
    private final String nonIpType = "non-ip";

    private Activity activity;
    private ILoginView loginView;

    public interface ILoginView extends IView {

        void initPresenterAndData();

        void showTab(Tab tab);

        void showCheckboxes(List<Checkbox> checkboxes);

        void showButtons(List<Button> buttons);

        void showLinks(List<Link> links);

        void clearLinks();

        void setHelpButtonVisible(boolean visible);

        void setTermsVisible(boolean isAccepted);

        void showNumberHelp();

        void showVerificationRequired();

        void showProgress();

        void hideProgress();

        void showErrorDialog(String message);
    }

    public LoginFragmentPresenter(Activity activity, ILoginView view) {
        super(view);
        this.activity = activity;
        this.loginView = view;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // With no view attached the form is not built.
        if (view == null) {
            return;
        }
        LoginConfiguration config = LoginConfiguration.getInstance(activity);
        // The form fields come first: clearLinks wires the user id and password fields that
        // showTab has just put in place.
        loginView.showTab(config.getTabs().get(0));
        loginView.showCheckboxes(config.getCheckboxes());
        loginView.showButtons(config.getButtons());
        loginView.showLinks(config.getLinks());
        loginView.clearLinks();
        loginView.setHelpButtonVisible(config.isShowHelpButton());
        loginView.setTermsVisible(config.isHideTermsAndCondition());
    }

    /**
     * A new view (back from a screen stacked over the form) gets its form too; BasePresenter's
     * setActive calls this when the fragment is not yet initialized.
     */
    @Override
    public void onStart() {
        super.onStart();
        onCreate();
    }

    //
    // ILoginPresenter Implementation
    //
    @Override
    public void loadLoginPage() {
        loginView.showNumberHelp();
    }

    /**
     * keepLoggedIn stores the credentials for CheckSavedCredentials, touchId adds the user to the
     * fingerprint list, silent marks a login started from the stored credentials.
     */
    @Override
    public void performLogin(final String username, final String password, final boolean keepLoggedIn, final Uri uri, final boolean touchId, final boolean silent) {
        // The request is sent even with no view attached; only the progress display depends on it.
        if (view != null) {
            loginView.showProgress();
        }
        LoginRequestFactory.execute(activity, new IRefreshListener() {
            @Override
            public void onRefreshStarted(Object data) {
                // In this listener onRefreshStarted is the success path and onRefreshFinished the
                // failure path.
                onLoginSucceeded((Response) data, username, password, keepLoggedIn, uri, touchId);
            }

            @Override
            public void onRefreshFinished(Object data) {
                onLoginFailed(data, keepLoggedIn, silent);
            }
        }, username, password, keepLoggedIn);
    }

    /**
     * Link views of the form, in the order of the configured links: forgot password, register,
     * guest features.
     */
    @Override
    public void setLoginError(int linkId, String username) {
        if (linkId == com.atni.myaccount.gtt.R.id.link1) {
            post(new NavigationEvent(username, NavigationConstants.RESET_PASSWORD_SCREEN));
        } else if (linkId == com.atni.myaccount.gtt.R.id.link2) {
            post(new NavigationEvent(NavigationConstants.REGISTER_SCREEN));
        } else if (linkId == com.atni.myaccount.gtt.R.id.link3) {
            Session.getInstance().setGuestMode(true);
            post(new NavigationEvent(NavigationConstants.HOME_SCREEN));
        }
    }

    /**
     * The fingerprint user's stored password, or null when the user has none.
     */
    @Override
    public String getLoginUrl(String username) {
        Map<String, String> touchUsers = TouchUsernameAndPassword.getInstance(activity).getSavedCredentials();
        // A null list or a missing or empty entry returns null without trying to decrypt.
        if (touchUsers == null || StringUtils.isNullOrEmpty(touchUsers.get(username))) {
            return null;
        }
        // The username is the seed, as when the password was encrypted in onLoginSucceeded;
        // another seed would not give the password back.
        return new AESCrypt(username, activity).decrypt(touchUsers.get(username));
    }

    @Override
    public List<String> getSavedUsernames() {
        Map<String, String> touchUsers = TouchUsernameAndPassword.getInstance(activity).getSavedCredentials();
        // Returns a new list, empty rather than null when nothing is stored.
        return touchUsers == null ? new ArrayList<String>() : new ArrayList<String>(touchUsers.keySet());
    }

    @Override
    public String getLastUsername() {
        // Written only by a login with touchId set.
        return AppPreferences.getInstance(activity).getValue("touch_username");
    }

    /**
     * An account that still needs verification is not logged in: the session is dropped.
     */
    @Override
    public void clearLogin() {
        Session.getInstance().clear();
    }

    /**
     * Terms and conditions link of the form.
     */
    @Override
    public void logout() {
        post(new NavigationEvent(new Bundle(), NavigationConstants.LOGIN_TERMS_CONDTION_SCREEN));
    }

    private void onLoginSucceeded(Response response, String username, String password, boolean keepLoggedIn, Uri uri, boolean touchId) {
        // A login answer arriving after the view is gone changes neither the session, the stored
        // credentials nor the screen.
        if (view == null) {
            return;
        }
        loginView.hideProgress();
        // A verification answer stores nothing and leaves the session as it was.
        if (response.getStatusCode() == StatusCode.STATUS_VERIFICATION_REQUIRED) {
            loginView.showVerificationRequired();
            return;
        }

        // A fresh login replaces whatever the session held, including the placeholder that
        // CheckSavedCredentials puts there.
        Session.getInstance().clearResponse();
        Session.getInstance().updateResponse(response);
        Session.Credentials credentials = new Session.Credentials();
        credentials.setUsername(username);
        Session.getInstance().setCredentials(credentials);
        Session.getInstance().setSelectedAccountKey(response.getDefaultAccountKey());
        // The touch settings screen reads the logged in user from here.
        Session.getInstance().setPendingPin(username);

        // Read back by CheckSavedCredentials and BasePresenter: the password is encrypted with the
        // username as seed.
        AppPreferences preferences = AppPreferences.getInstance(activity);
        if (keepLoggedIn) {
            preferences.putValue("username", username);
            preferences.putValue("password", new AESCrypt(username, activity).encrypt(password));
        } else {
            // Unticking keep logged in drops a pair stored by an earlier login.
            preferences.removeValue("username");
            preferences.removeValue("password");
        }
        if (touchId) {
            preferences.putValue("touch_username", username);
            TouchUsernameAndPassword.saveUserToList(new TouchUserListWritePermissionEvent(activity, username, new AESCrypt(username, activity).encrypt(password)));
        }
        // Called once, after both the keep-logged-in and the touch changes.
        preferences.save();

        LocalyticsEvents.getInstance().setSubscriptionProfile();
        // The customer id goes to analytics only when the server sent one.
        if (!StringUtils.isNullOrEmpty(response.getHashedCustomerId())) {
            LocalyticsEvents.getInstance().setCustomerId(response.getHashedCustomerId());
            GoogleAnalyticsEvents.getInstance().trackLoginComplete(response.getHashedCustomerId());
        }
        LocalyticsEvents.getInstance().tagLoggedInWithAuth(nativeType, touchId, keepLoggedIn);
        LocalyticsEvents.getInstance().tagLoginSuccess(nativeType, touchId, keepLoggedIn, activity);
        // Stores the login type "native", not the user id, despite the setter name.
        Session.getInstance().setUsername(nativeType);

        // The post-login teaser comes first when configured and not yet seen; it moves on to the
        // main screen itself.
        if (LoginConfiguration.getInstance(activity).getTeaser() != null
                && LoginConfiguration.getInstance(activity).getTeaser().isShowPostLogin()
                && !Boolean.parseBoolean(preferences.getValue("show_post_teaser"))) {
            post(new NavigationEvent(NavigationConstants.POST_LOGIN_TEASER_SCREEN));
        } else if (uri != null && !uri.equals(Uri.EMPTY)) {
            post(new NavigationEvent(NavigationConstants.HOME_SCREEN, uri));
        } else {
            post(new NavigationEvent(NavigationConstants.HOME_SCREEN));
        }
    }

    private void onLoginFailed(Object data, boolean keepLoggedIn, boolean silent) {
        if (view == null) {
            return;
        }
        loginView.hideProgress();
        if (data instanceof Response) {
            Response response = (Response) data;
            // A null message becomes "".
            String message = response.getStatusUserMessage() == null ? "" : response.getStatusUserMessage();
            LocalyticsEvents.getInstance().tagLoginFailure(nativeType, message, false, keepLoggedIn, ipType, activity);
            // Stored credentials the server turns down are dropped, so the next start shows the
            // form instead of failing again.
            if (silent) {
                AppPreferences.getInstance(activity).removeValue("username");
                AppPreferences.getInstance(activity).removeValue("password");
                AppPreferences.getInstance(activity).save();
            }
            if (response.getStatusCode() == StatusCode.STATUS_APP_MANDATORY_UPDATE) {
                ((BaseActivity) activity).showForceUpdateDialog(message);
            } else {
                // An empty message makes the form show its generic error text.
                loginView.showErrorDialog(message);
            }
        } else {
            // Any data that is not a Response has to be a VolleyError, or this cast throws.
            VolleyError volleyError = (VolleyError) data;
            String reason = volleyError.getMessage() == null ? "" : volleyError.getMessage();
            LocalyticsEvents.getInstance().tagLoginFailure(nativeType, reason, false, keepLoggedIn, nonIpType, activity);
            // Shows a fixed unreachable text; the error's own message only goes to analytics.
            loginView.showErrorDialog(activity.getString(R.string.key_request_error_message_unreachable));
        }
    }

    private void post(NavigationEvent event) {
        ((UnifiedApp) activity.getApplication()).getEventBus().post(event);
    }
}
