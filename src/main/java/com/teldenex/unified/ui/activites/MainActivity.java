package com.teldenex.unified.ui.activites;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.atni.myaccount.gtt.R;
import com.squareup.otto.Subscribe;
import com.teldenex.umw.response.Response;
import com.teldenex.umw.response.StatusCode;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.components.MainActivityComponent;
import com.teldenex.unified.navigation.controllers.MainActivityNavController;
import com.teldenex.unified.navigation.events.ChangeToolbarEvent;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.navigation.events.OpenBillViewerEvent;
import com.teldenex.unified.ui.dialogs.CustomDialogFragment;
import com.teldenex.unified.ui.fragments.NavigationDrawerFragment;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.ui.presenters.MainActivityPresenter;
import com.teldenex.unified.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged in app: the side menu and the feature screens in the page container, driven by
 * MainActivityNavController. It loads the home of the selected account, or follows the deep link
 * or push it was started with.
 */
public class MainActivity extends BaseAppBarActivity implements MainActivityPresenter.IMainView, NavigationDrawerFragment.NavigationDrawerCallbacks {

    /**
     * Views of the add-on screens that registered with the activity while they are shown.
     */
    public List<IView> registeredViews = new ArrayList<>();

    private MainActivityNavController navigationController;
    private MainActivityPresenter presenter;
    private NavigationDrawerFragment drawerFragment;

    /**
     * Status of the login that opened this activity; a login with no lines opens account linking
     * instead of a home, a password change follows the first home.
     */
    private StatusCode loginStatus;

    /**
     * Set by a plan change (action 153): the home that follows only refreshes the data, so the
     * plan's confirmation stays on screen.
     */
    private boolean keepScreen;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        navigationController = MainActivityComponent.Initializer.init(getUnifiedApp(), this).provideMainActivityNavController();
        setContainerId(R.id.page_container);
        // Found by tag, so the layout must hold the drawer fragment under navigation_drawer.
        // refreshDrawer below dereferences it.
        drawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentByTag("navigation_drawer");
        // The up arrow of a stacked screen goes back.
        drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The add-on screens hide the chrome; back on a top-level screen it shows again.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Only an empty back stack means a top-level screen is showing.
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    showChrome();
                }
            }
        });
        // Registered here and unregistered in onDestroy, so toolbar and bill events still arrive
        // while the activity is stopped.
        getUnifiedApp().getEventBus().register(this);
        presenter = new MainActivityPresenter(this);

        // Read before the push check. Without a session the status stays null.
        if (Session.getInstance().getResponse() != null) {
            loginStatus = Session.getInstance().getResponse().getStatusCode();
        }

        // Returns early so that no home or menu loads for a push that restarts the app through the
        // splash.
        if (openPushWithoutSession(getIntent())) {
            return;
        }
        drawerFragment.refreshDrawer();
        // The order matters: guest mode first, then account linking, then a deep link, and the
        // home last.
        if (Session.getInstance().getGuestMode()) {
            post(new NavigationEvent(NavigationConstants.GUEST_MENU_SCREEN));
        } else if (loginStatus == StatusCode.STATUS_ACCOUNT_LINKING_REQUIRED) {
            post(new NavigationEvent(NavigationConstants.LOGIN_ACCOUNT_LINKING_SCREEN));
        } else if (!presenter.handleDeepLink(getIntent(), this)) {
            loadHome();
        }
    }

    private void loadHome() {
        presenter.loadData(Session.getInstance().getCurrentAccount());
    }

    /**
     * A push that arrives with no session goes through the splash and the login, carrying its
     * link along.
     */
    private boolean openPushWithoutSession(Intent intent) {
        // Any other action, or a push with a session, is handled as usual by the caller.
        if (!"NOTIFICATION_PAYLOAD".equals(intent.getAction()) || Session.getInstance().getResponse() != null) {
            return false;
        }
        final Intent splash = new Intent(this, SplashActivity.class);
        splash.putExtra("link", intent.getStringExtra("link"));
        // CLEAR_TASK with NEW_TASK drops this task, so back cannot return to a main screen without
        // a session.
        splash.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(splash);
        finish();
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent current, because showHome later reads the pending link from it.
        setIntent(intent);
        // A new intent without data leaves the current screen as it is.
        if (!openPushWithoutSession(intent) && intent.getData() != null) {
            presenter.handleDeepLink(intent, this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with unbind in onStop.
        presenter.attachView(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.unbind();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Registered views are dropped with the activity so nothing holds them past its end.
        registeredViews.clear();
        getUnifiedApp().getEventBus().unregister(this);
        navigationController.unRegister();
    }

    //
    // IMainView Implementation
    //
    @Override
    public void showHome(Response response, boolean sessionExpired, String accountName) {
        drawerFragment.refreshDrawer();
        // After a plan change only the data refreshes, keeping the confirmation on screen. The
        // flag covers one home only.
        if (!keepScreen) {
            post(new NavigationEvent(NavigationConstants.HOME_SCREEN));
        }
        keepScreen = false;

        // Since loginStatus is cleared just below, the password change shows only after the first
        // home that follows the login.
        if (loginStatus == StatusCode.STATUS_PASSWORD_CHANGE_REQUIRED) {
            post(new NavigationEvent(NavigationConstants.CHANGE_PASSWORD_AFTER_LOGIN));
        }
        loginStatus = null;

        // A deep link that waited for the home opens on top of it.
        if (sessionExpired) {
            presenter.handleRedirect(getIntent());
        } else if (!StringUtils.isNullOrEmpty(accountName)) {
            presenter.postDeepLinkNavigation(getIntent(), accountName);
        }
    }

    @Override
    public void showServerError(String serverError) {
        // An empty server message falls back to the generic error text. No retry is offered,
        // unlike for a connection error.
        showMessageDialog(getString(com.teldenex.unified.R.string.key_request_error_title_unreachable),
                StringUtils.isNullOrEmpty(serverError) ? getString(com.teldenex.unified.R.string.error_dialog_text) : serverError, false);
    }

    @Override
    public void showConnectionError() {
        showMessageDialog(getString(com.teldenex.unified.R.string.key_request_error_title_unreachable),
                getString(com.teldenex.unified.R.string.key_request_error_message_unreachable), true);
    }

    @Override
    public void showAccountSelection() {
        drawerFragment.refreshDrawer();
        post(new NavigationEvent(NavigationConstants.ACCOUNT_SWITCH_TOP_LEVEL));
    }

    @Override
    public void showSoftUpdate(String message) {
        final CustomDialogFragment dialog = new CustomDialogFragment();
        final Bundle args = new Bundle();
        args.putInt("requesttag", 0);
        args.putString("titletext", getString(com.teldenex.unified.R.string.soft_update_title));
        args.putString("messageText", StringUtils.isNullOrEmpty(message) ? getString(com.teldenex.unified.R.string.key_softupdate_title) : message);
        args.putInt("button1id", com.teldenex.unified.R.string.update_app);
        args.putInt("button3id", com.teldenex.unified.R.string.key_cancel);
        dialog.setArguments(args);
        dialog.setListener(new CustomDialogFragment.CustomDialogFragmentListener() {
            @Override
            public void onButtonClicked(int requestTag, int button) {
                // Only the update button opens the store. Cancel just closes the dialog.
                if (button == Dialog.BUTTON_POSITIVE) {
                    openPlayStore();
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "soft update");
    }

    @Override
    public void showMandatoryUpdate(String message) {
        showForceUpdateDialog(message);
    }

    /**
     * A connection error offers to load the home again.
     */
    private void showMessageDialog(String title, String message, final boolean retry) {
        final CustomDialogFragment dialog = new CustomDialogFragment();
        final Bundle args = new Bundle();
        args.putInt("requesttag", 0);
        args.putString("titletext", title);
        args.putString("messageText", message);
        args.putInt("button1id", com.teldenex.unified.R.string.ok);
        dialog.setArguments(args);
        dialog.setListener(new CustomDialogFragment.CustomDialogFragmentListener() {
            @Override
            public void onButtonClicked(int requestTag, int button) {
                // Any button closes the dialog, but only a connection error loads the home again.
                if (retry) {
                    loadHome();
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "error");
    }

    private void openPlayStore() {
        // Devices without the Play Store app get the web page instead.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    //
    // NavigationDrawerCallbacks Implementation
    //
    @Override
    public void onNavigationItemSelected() {
        mDrawerLayout.closeDrawer(GravityCompat.START);
    }

    //
    // Called by the navigation controller and the presenters
    //
    public void hideKeyboard() {
        hideKeyboard(this);
    }

    /**
     * Home again, from the data the session holds (action 119).
     */
    public void openFeatureScreen() {
        loadHome();
    }

    /**
     * After a plan change (action 153, INVALIDATE_FRAGMENTS): the stacked screens go, the top-level
     * one reloads when it shows again, and the line's data is loaded anew under the confirmation
     * that follows.
     */
    public void openSecondaryFeatureScreen() {
        keepScreen = true;
        clearFragments();
        setTopFragmentEnabled();
        // The current account must be set here, since its typeKey is read.
        presenter.changeLine(Session.getInstance().getSelectedAccountKey(), Session.getInstance().getCurrentAccount().typeKey);
    }

    /**
     * Rebuilds the side menu, e.g. after joining the loyalty club (action 132).
     */
    @Override
    public void onPostInflate() {
        drawerFragment.refreshDrawer();
    }

    /**
     * Puts a screen over the current one, e.g. the usage filter.
     */
    public void showFragment(Fragment fragment) {
        addFragment(fragment);
    }

    /**
     * Full-screen browsing of the add-ons: no toolbar and no side menu.
     */
    public void hideChrome() {
        hideToolBar();
        // Locked closed so the side menu cannot be swiped open over the full-screen add-ons.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public void showChrome() {
        showToolBar();
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Subscribe
    public void onChangeToolbar(ChangeToolbarEvent event) {
        // Both titles are set because the layout may show either the action bar title or the
        // custom title view.
        setActionBarTitle(event.getTitle());
        if (getToolbarTitle() != null) {
            getToolbarTitle().setText(event.getTitle());
        }
    }

    /**
     * The last bill widget of the home opens the bill screen.
     */
    @Subscribe
    public void onOpenBillViewer(OpenBillViewerEvent event) {
        post(new NavigationEvent(NavigationConstants.BILL_SCREEN));
    }

    private void post(NavigationEvent event) {
        getUnifiedApp().getEventBus().post(event);
    }
}
