package com.teldenex.unified.ui.activites;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.atni.myaccount.gtt.R;
import com.teldenex.umw.response.StatusCode;
import com.teldenex.unified.data.service.LoginRequestFactory;
import com.teldenex.unified.global.AppPreferences;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.components.LoginComponent;
import com.teldenex.unified.navigation.controllers.LoginNavigationController;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.configuration.Login.LoginConfiguration;

/**
 * Hosts the login screens. The first one comes from the login configuration: the pre-login
 * teaser, the web login, the network login, the login options or the login form. A login hands
 * over to MainActivity through the navigation controller (action 4), with the deep link that
 * came from the splash.
 */
public class LoginActivity extends BaseActivity {

    private LoginNavigationController navigationController;

    /**
     * The deep link from the splash; an empty link counts as none.
     */
    private Uri deepLink;

    /**
     * Set when the login finished while this activity was paused; onResume moves on then.
     */
    private boolean pendingMainScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // A layout without a toolbar skips the action bar setup. The built-in title stays off, and
        // setToolbarTitle writes to the toolbar title view instead.
        if (getToolbar() != null) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // This must run before any post below, because the controller handles the navigation
        // events this activity posts.
        navigationController = LoginComponent.Initializer.init(getUnifiedApp(), this).provideLoginNavigationController();
        setContainerId(R.id.page_container);

        // Guest features end where a login starts.
        Session.getInstance().setGuestMode(false);

        deepLink = getIntent().getData();
        // Compared this way round, a missing intent data stays null without a separate check.
        if (Uri.EMPTY.equals(deepLink)) {
            deepLink = null;
        }

        // A recreated activity keeps its restored fragments, so showing the first screen again
        // would stack a second one on top.
        if (savedInstanceState == null) {
            showFirstScreen();
        }
    }

    private void showFirstScreen() {
        final Bundle extras = getIntent().getExtras();
        // After a fingerprint user was removed, the form opens with that user filled in.
        if (extras != null && extras.getString("key_touch_username") != null) {
            post(new NavigationEvent(extras.getString("key_touch_username"), NavigationConstants.LOGIN_SCREEN));
            return;
        }

        // The teaser asks for this restart when a network login is to follow it.
        final SharedPreferences networkPreTeaser = getSharedPreferences("network_pre_teaser", Context.MODE_PRIVATE);
        // Either flag counts as the teaser already seen: the restart request under
        // network_pre_teaser or the show_pre_teaser preference.
        final boolean teaserSeen = Boolean.parseBoolean(networkPreTeaser.getString("isEnabled", "false"))
                || Boolean.parseBoolean(AppPreferences.getInstance(this).getValue("show_pre_teaser"));
        // This is cleared at once and written with commit before moving on, so the restart request
        // holds for one launch only.
        networkPreTeaser.edit().clear().commit();

        final LoginConfiguration loginConfiguration = LoginConfiguration.getInstance(this);
        if (!teaserSeen && loginConfiguration.getTeaser() != null && loginConfiguration.getTeaser().isShowPreLogin()) {
            post(new NavigationEvent(NavigationConstants.PRE_LOGIN_TEASER_SCREEN));
        } else {
            showLoginScreen();
        }
    }

    /**
     * Called by the teaser when it is done: after the post-login teaser the main screen follows,
     * after the pre-login one the login screen.
     */
    public void onTeaserFinished() {
        // Accounts or a linking request mean the login already went through. With no response yet,
        // the login screen follows.
        if (Session.getInstance().getResponse() != null && (Session.getInstance().getResponse().getAccounts() != null
                || Session.getInstance().getResponse().getStatusCode() == StatusCode.STATUS_ACCOUNT_LINKING_REQUIRED)) {
            showMainScreen();
        } else {
            showLoginScreen();
        }
    }

    private void showLoginScreen() {
        final LoginConfiguration loginConfiguration = LoginConfiguration.getInstance(this);
        // The order of precedence is the web login, then the network login, then the options or
        // the form.
        if (loginConfiguration.getLoginWeb() != null && loginConfiguration.getLoginWeb().isLoginWeb()) {
            post(new NavigationEvent(deepLink, NavigationConstants.InternalRedirectMapings.lookup(loginConfiguration.getLoginWeb().getWebNavLink())));
        } else if (loginConfiguration.hasNetworkLogin()) {
            loginOnNetwork();
        } else {
            showLoginChoice();
        }
    }

    /**
     * The login options when the configuration has them, the login form otherwise or when the
     * last login used it ("native" kept under login_method_used carries over to later launches).
     */
    private void showLoginChoice() {
        // Any other value, or none, lets the options screen show when the configuration has it.
        final boolean nativeUsed = "native".equals(AppPreferences.getInstance(this).getValue("login_method_used"));
        post(new NavigationEvent(deepLink, LoginConfiguration.getInstance(this).isMultiLoginScreen() && !nativeUsed ? NavigationConstants.LOGIN_OPTION_SCREEN : NavigationConstants.LOGIN_SCREEN));
    }

    /**
     * Quick login on the operator network: a recognised line goes to the confirmation screen,
     * anything else to the login choice.
     */
    private void loginOnNetwork() {
        // Every outcome hides the progress. An error or an activation code request falls back to
        // the login choice.
        showProgress();
        LoginRequestFactory.execute(this, new Response.Listener<com.teldenex.umw.response.Response>() {
            @Override
            public void onResponse(com.teldenex.umw.response.Response response) {
                hideProgress();
                final Bundle data = new Bundle();
                // The confirmation screen reads the response under this key.
                data.putParcelable("networkLoginResponse", response);
                post(new NavigationEvent(data, NavigationConstants.NETWORK_LOGIN_CONFIRMATON_SCREEN));
            }
        }, null, new LoginRequestFactory.ActivateCodeListener() {
            @Override
            public void onActivateCodeRequired() {
                hideProgress();
                showLoginChoice();
            }
        }, new LoginRequestFactory.UnexpectedError() {
            @Override
            public void onUnexpectedError() {
                hideProgress();
                showLoginChoice();
            }
        });
    }

    private void showMainScreen() {
        // The deep link from the splash is carried along to MainActivity.
        if (deepLink != null) {
            post(new NavigationEvent(NavigationConstants.HOME_SCREEN, deepLink));
        } else {
            post(new NavigationEvent(NavigationConstants.HOME_SCREEN));
        }
    }

    /**
     * The title of the guest top-up page.
     */
    public void setToolbarTitle(String title) {
        if (getToolbarTitle() != null) {
            getToolbarTitle().setText(title);
        }
    }

    /**
     * The controller got action 4 while this activity was not in front; the main screen opens once
     * it is resumed.
     */
    @Override
    public void onPreInflate() {
        pendingMainScreen = true;
    }

    @Override
    protected void onResume() {
        // Back in front after a pause; the first time the controller registered itself when built.
        if (activityState == ActivityState.PAUSED) {
            // This undoes the unRegister in onPause, so the controller receives events again.
            getUnifiedApp().getEventBus().register(navigationController);
        }
        super.onResume();
        // The flag is cleared before navigating, so the main screen is posted once per finished
        // login.
        if (pendingMainScreen) {
            pendingMainScreen = false;
            showMainScreen();
        }
    }

    /**
     * A login activity that is not in front does not navigate: the controller of one that another
     * login activity covers (after registering, after a reset) would take that one's events.
     */
    @Override
    public void onPause() {
        super.onPause();
        navigationController.unRegister();
    }

    private void post(NavigationEvent event) {
        getUnifiedApp().getEventBus().post(event);
    }
}
