/*
 * Drives the main screen's home data for the selected line. loadData, changeLine and the bus
 * events choose an account key and call loadHome. loadHome either reuses the response cached in
 * Session, when the login response already carried home data, or sends a HomeRequest through
 * requestHome. The presenter is its own IRefreshListener: success goes to onRefreshStarted, which
 * stores the response and shows home. Failures go to onRefreshFinished, which clears tokens and
 * then either retries login with saved credentials or sends the user to the login screen.
 * handleDeepLink turns intent paths into pending account state that the next successful refresh
 * uses, and pendingBinding holds back the home display until attachView when the view is detached.
 */
package com.teldenex.unified.ui.presenters;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.webkit.CookieManager;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.localytics.android.Localytics;
import com.teldenex.umw.model.Account;
import com.teldenex.umw.response.Response;
import com.teldenex.umw.response.StatusCode;
import com.teldenex.unified.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.data.RequestManager;
import com.teldenex.unified.data.service.HomeRequest;
import com.teldenex.unified.data.service.LoginRequestFactory;
import com.teldenex.unified.global.AppPreferences;
import com.teldenex.unified.global.Configuration;
import com.teldenex.unified.global.GoogleAnalyticsEvents;
import com.teldenex.unified.global.LocalyticsEvents;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.controllers.MainActivityNavController;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.activites.BaseActivity;
import com.teldenex.unified.ui.activites.LoginActivity;
import com.teldenex.unified.ui.activites.SplashActivity;
import com.teldenex.unified.ui.configuration.Home.HomeConfiguration;
import com.teldenex.unified.ui.configuration.common.CommonConfiguration;
import com.teldenex.unified.ui.dialogs.CustomDialogFragment;
import com.teldenex.unified.ui.events.ChangeLineEvent;
import com.teldenex.unified.ui.events.HomeRefreshEvent;
import com.teldenex.unified.ui.interfaces.IRefreshListener;
import com.teldenex.unified.ui.viewmodel.FlattenAccountNavigationItem;
import com.teldenex.unified.utils.AESCrypt;
import com.teldenex.unified.utils.DecryptHashedMSISDN;
import com.teldenex.unified.utils.GPSTracker;
import com.teldenex.unified.utils.L;
import com.teldenex.unified.utils.StringUtils;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivityPresenter implements IRefreshListener {

    private final String nativeType = "native";
    private final String failureType = "failure";
    private final String ipType = "ip";
    private final String nonIpType = "non-ip";

    /**
     * Set by handleDeepLink for links that resolve or carry the expired-session prefix, passed to
     * showHome, and reset to false at the end of every onRefreshStarted.
     */
    private boolean sessionExpired = false;

    /**
     * True when a successful response arrived while the view was detached; attachView then shows
     * the Session response and clears the flag.
     */
    private boolean pendingBinding;
    /**
     * Set only by a push link whose path splits into more than two parts; onRefreshStarted checks
     * pendingMsisdn against the selected key once and then clears the flag.
     */
    private boolean pendingMsisdnCheck;
    private String pendingMsisdn;
    /**
     * Account name handed to showHome; clearPendingAccountName keeps it only when it resolves as a
     * deep link, and it is reset to "" after each display.
     */
    private String pendingAccountName;
    /**
     * Last value from detectTravelCountry, reused by refresh() so event-driven reloads send the
     * same country as the last explicit load.
     */
    private String travelCountry;

    /**
     * Recomputed on every handleDeepLink call from the Session dirty flag; true means the session
     * is not dirty yet, so a link first loads home instead of redirecting at once.
     */
    private boolean noActiveSession;
    private HomeConfiguration homeConfiguration;
    private CommonConfiguration commonConfiguration;

    Activity activity;

    private Account account;
    private DecryptHashedMSISDN msisdnDecrypter;
    /**
     * Opaque data taken from the old Session response in requestHome before clearResponse, and put
     * back onto the new response in onRefreshStarted.
     */
    private Map<String,String> opaqueData;
    /**
     * Static and shared by all instances; set to true whenever handleDeepLink acts on a link, and
     * never reset in this class.
     */
    public static boolean handledDeepLink = false;

    /**
     * Implemented by the hosting activity: the constructor casts the activity to this type, so an
     * activity that doesn't implement it fails with a ClassCastException.
     */
    public interface IMainView {

        Dialog showProgress();

        void hideProgress();

        void showHome(Response response, boolean sessionExpired, String accountName);

        void showServerError(String serverError);

        void showConnectionError();

        void showAccountSelection();

        void showSoftUpdate(String message);

        void showMandatoryUpdate(String message);
    }

    IMainView view;

    /**
     * Registers on the app's Otto bus so refresh and setChangeLineEvent receive HomeRefreshEvent
     * and ChangeLineEvent; the application context must be a UnifiedApp. The fresh Account is used
     * whenever Session has no selected account.
     */
    public MainActivityPresenter(Activity activity) {
        this.activity = activity;
        this.view = (IMainView) this.activity;
        ((UnifiedApp) this.activity.getApplicationContext()).getEventBus().register(this);
        commonConfiguration = CommonConfiguration.getInstance(this.activity);
        account = new Account();
    }

    /**
     * Does nothing while the view is detached; otherwise it loads non-forced, so loadHome may
     * reuse the cached login response instead of calling the server.
     */
    public void loadData(Account account) {
        L.logMessage("MainActivityPresenter loadData " + account);
        if (view != null) {
            L.logMessage("MainActivityPresenter loadData mView != null");
            view.showProgress();
            travelCountry = detectTravelCountry();
            loadHome(account, this, false, travelCountry);
        }
    }

    /**
     * Forced reload for another line: key and typeKey go onto the current Session account, or onto
     * the presenter's own account when nothing is selected. force=true makes loadHome skip the
     * cached-response path.
     */
    public void changeLine(String key, String typeKey) {
        L.logMessage("change line " + key);
        if (view != null) {
            view.showProgress();
            travelCountry = detectTravelCountry();
            if (Session.getInstance().getSelectedAccount() != null) {
                account = Session.getInstance().getCurrentAccount();
            }
            account.setKey(key);
            account.typeKey = typeKey;
            loadHome(account, this, true, travelCountry);
        }
    }

    @Override
    public void onRefreshStarted(Object data) {
        Response response = (Response) data;
        Session.getInstance().updateResponse(response);
        Session.getInstance().setTouchIdPrompted(false);
        requestLocationIfPermitted();
        // Puts back the opaque data captured in requestHome; a null or empty map leaves the new
        // response's own value.
        if(opaqueData != null && !opaqueData.isEmpty()) {
            Session.getInstance().getResponse().setOpaqueData(opaqueData);
        }
        if (view == null) {
            L.logMessage("bind() called after onStop(). Ignoring.");
            pendingBinding = true;
            return;
        }

        view.hideProgress();
        // Push-link check: pendingMsisdn is replaced by the DecryptHashedMSISDN result. If it
        // equals the selected key (ignoring case) home is shown; if it differs and is non-empty,
        // home is loaded again for that key instead of showing this response.
        if (pendingMsisdnCheck) {
            msisdnDecrypter = new DecryptHashedMSISDN(pendingMsisdn);
            pendingMsisdn = msisdnDecrypter.getMsisdn();
            if (Session.getInstance().getSelectedAccountKey().equalsIgnoreCase(pendingMsisdn)) {
                clearPendingAccountName();
                view.showHome(response, sessionExpired, pendingAccountName);
                setPendingAccountName("");
            } else if (!StringUtils.isNullOrEmpty(pendingMsisdn)) {
                if (Session.getInstance().getSelectedAccount() != null) {
                    account = Session.getInstance().getCurrentAccount();
                }
                account.setKey(pendingMsisdn);
                loadData(account);
            } else {
                // An empty resolved value shows this response with sessionExpired forced to false
                // and no account name.
                view.showHome(response, false, "");
                setPendingAccountName("");
            }
        } else {
            clearPendingAccountName();
            view.showHome(response, sessionExpired, pendingAccountName);
            setPendingAccountName("");
        }
        // Both flags are cleared here so an expired-session link or a push check affects only one
        // display.
        sessionExpired = false;
        pendingMsisdnCheck = false;
    }

    /**
     * Keeps pendingAccountName only when resolveDeepLinkPath returns a non-empty result for it;
     * any other non-empty value becomes "". A null or empty name is left unchanged.
     */
    public void clearPendingAccountName() {
        if (!StringUtils.isNullOrEmpty(pendingAccountName)) {
            if(StringUtils.isNullOrEmpty(resolveDeepLinkPath(pendingAccountName))){
                pendingAccountName="";
            }
        }

    }


    /**
     * After this, success callbacks set pendingBinding and failure callbacks are ignored until
     * attachView.
     */
    public void unbind() {
        view = null;
    }


    /**
     * If a success came in while detached, replays it from Session with the current sessionExpired
     * and pendingAccountName, then clears pendingBinding.
     */
    public void attachView(IMainView view) {
        L.logMessage("MainActivityPresenter register ");
        this.view = view;
        if (pendingBinding) {
            L.logMessage("MainActivityPresenter mPendingBinding == true ");
            Response response = Session.getInstance().getResponse();

                view.showHome(response, sessionExpired, pendingAccountName);

            pendingBinding = false;
        }
    }

    @Override
    public void onRefreshFinished(Object data) {
        if (view == null) {
            L.logMessage("bind() called after onStop(). Ignoring.");
            return;
        }
        AppPreferences preferences = AppPreferences.getInstance(activity);
        preferences.removeValue("auth_token");
        preferences.removeValue("opaque_data");
        preferences.save();
        view.hideProgress();
        if (data instanceof Response) {
            Response response = (Response) data;
            if (response.getStatusCode() == StatusCode.STATUS_LOGIN_REQUIRED) {
                L.logMessage("BasePresenter STATUS_LOGIN_REQUIRED");
                LocalyticsEvents.getInstance().resetCustomDimensions();
                CheckSavedCredentials checkSavedCredentials = new CheckSavedCredentials(activity);
                boolean hasSavedCredentials = checkSavedCredentials.hasSavedCredentials();

                // With no saved credentials a silent re-login is impossible, so the user is sent to
                // the login screen.
                if (!hasSavedCredentials) {
                    AppPreferences storedPreferences = AppPreferences.getInstance(activity);
                    storedPreferences.removeValue("auth_token");
                    storedPreferences.removeValue("opaque_data");
                    storedPreferences.save();
                    if (response.getStatusUserMessage() != null && !StringUtils.isNullOrEmpty(response.getStatusUserMessage())) {
                        showLoginRequiredDialog(response.getStatusUserMessage());
                    } else {
                        showLoginRequiredDialog(activity.getString(R.string.key_loginrequired_message));
                    }
                } else {
                    // Silent re-login: the stored password goes through an AESCrypt built from the
                    // stored username, and LoginRequestFactory runs with the listener below.
                    view.showProgress();
                    String passsword = AppPreferences.getInstance(activity).getValue("password");
                    String username = AppPreferences.getInstance(activity).getValue("username");
                    AESCrypt aesCrypt = new AESCrypt(username, activity);
                    String decryptedPassword = aesCrypt.decrypt(passsword);

                    // On success it shows any soft-update notice, stores the login response,
                    // records analytics, clears RequestManager and marks the username as native.
                    // It then hands the response to the outer onRefreshStarted, so it is shown
                    // like any home refresh.
                    IRefreshListener onRefreshListener = new IRefreshListener() {
                        @Override
                        public void onRefreshStarted(Object data) {
                            showSoftUpdateMessage((Response) data);
                            Session.getInstance().updateResponse((Response) data);
                            LocalyticsEvents.getInstance().setSubscriptionProfile();
                            if (((Response) data).getHashedCustomerId() != null && !StringUtils.isNullOrEmpty(((Response) data).getHashedCustomerId())) {
                                LocalyticsEvents.getInstance().setCustomerId(((Response) data).getHashedCustomerId());
                                GoogleAnalyticsEvents.getInstance().trackLoginComplete(((Response) data).getHashedCustomerId());
                            }
                            LocalyticsEvents.getInstance().tagLoggedInWithAuth(nativeType, false, true);
                            LocalyticsEvents.getInstance().tagLoginSuccess(nativeType, false, true, activity);
                            RequestManager.getInstance().clear();
                            Session.getInstance().setUsername("native");
                            MainActivityPresenter.this.onRefreshStarted(data);
                        }

                        @Override
                        public void onRefreshFinished(Object data) {
                            if (view != null) {
                                view.hideProgress();
                            }
                            MainActivityPresenter.logout(activity);
                            if (data instanceof Response) {
                                Response response = (Response) data;
                                if (response.getStatusUserMessage() != null && !StringUtils.isNullOrEmpty(response.getStatusUserMessage())) {
                                    LocalyticsEvents.getInstance().tagLoginFailure(nativeType, response.getStatusUserMessage(), false, true, ipType, activity);
                                } else {
                                    LocalyticsEvents.getInstance().tagLoginFailure(nativeType, "", false, true, ipType, activity);
                                }
                            } else if (data instanceof VolleyError) {
                                VolleyError volleyError = (VolleyError) data;
                                // The failure text is taken from getMessage, then
                                // getLocalizedMessage, and is "" when both are empty.
                                if (volleyError.getMessage() != null && !StringUtils.isNullOrEmpty(volleyError.getMessage())) {
                                    LocalyticsEvents.getInstance().tagLoginFailure(nativeType, volleyError.getMessage(), false, true, nonIpType, activity);
                                } else if (volleyError.getLocalizedMessage() != null && !StringUtils.isNullOrEmpty(volleyError.getLocalizedMessage())) {
                                    LocalyticsEvents.getInstance().tagLoginFailure(nativeType, volleyError.getLocalizedMessage(), false, true, nonIpType, activity);
                                } else {
                                    LocalyticsEvents.getInstance().tagLoginFailure(nativeType, "", false, true, nonIpType, activity);
                                }
                            }
                            showLoginRequiredDialog(activity.getString(R.string.key_loginrequired_message));
                        }
                    };

                    LoginRequestFactory.execute(activity, onRefreshListener, username, decryptedPassword, true);
                }
            } else if (response.getStatusCode() == StatusCode.STATUS_APP_MANDATORY_UPDATE){
                if(view != null){
                    view.showMandatoryUpdate(response.getStatusUserMessage());
                }
            } else if(response.getStatusCode() == StatusCode.STATUS_ERROR) {
                // A server error shows its message and leaves the user on this screen.
                view.showServerError(response.getStatusUserMessage());
            } else {
                // Any other unsuccessful status is handled like a required login with no saved
                // credentials.
                AppPreferences storedPreferences = AppPreferences.getInstance(activity);
                storedPreferences.removeValue("auth_token");
                storedPreferences.removeValue("opaque_data");
                storedPreferences.save();
                showLoginRequiredDialog(activity.getString(R.string.key_loginrequired_message));
            }
        } else {
            // A non-Response failure such as a network error only shows the unreachable toast; the
            // user stays logged in on this screen.
            AppPreferences storedPreferences = AppPreferences.getInstance(activity);
            storedPreferences.removeValue("auth_token");
            storedPreferences.removeValue("opaque_data");
            storedPreferences.save();
            Toast.makeText(activity, R.string.key_request_error_message_unreachable, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The dialog cannot be cancelled, so its single OK button is the only way out. The button
     * cleans up navigation state, starts LoginActivity in a new cleared task and finishes this
     * activity. The activity must be a BaseActivity so the dialog can use its support fragment
     * manager.
     */
    public void showLoginRequiredDialog(String message) {
        CustomDialogFragment dialogFragment = new CustomDialogFragment();
        Bundle b = new Bundle();
        b.putInt("requesttag", 0);
        b.putString("titletext", activity.getString(R.string.key_loginrequired_title));
        b.putString("messageText", message);
        b.putInt("button1id", R.string.ok);
        dialogFragment.setArguments(b);
        dialogFragment.setCancelable(false);
        dialogFragment.setListener(new CustomDialogFragment.CustomDialogFragmentListener() {
            @Override
            public void onButtonClicked(int requestCode, int button) {
                MainActivityNavController.cleanup(activity);
                Intent i = new Intent(activity, LoginActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(i);
                activity.finish();
            }
        });
        dialogFragment.show(((BaseActivity) activity).getSupportFragmentManager(), "Error");
    }

    /**
     * Used for network errors on forced refreshes: it shows a connection error and skips the token
     * clearing that onRefreshFinished does.
     */
    public void showRefreshError(Object data) {
        if (view == null) {
            L.logMessage("bind() called after onStop(). Ignoring.");
            return;
        }
        view.hideProgress();
        view.showConnectionError();
    }


    /**
     * Returns true when the link is used: a home load starts, a redirect is posted, or a LOGOUT
     * event is posted. Returns false when the caller should carry on, including the push case with
     * three or more parts, whose check is deferred to onRefreshStarted.
     */
    public boolean handleDeepLink(Intent intent, Activity activity) {
        Uri data = intent.getData();

        if (!Session.getInstance().getDirty()) {
            noActiveSession = true;
        } else {
            noActiveSession = false;
        }

        // With an active session and no attached view, the passed activity becomes both the host
        // and the view.
        if (!noActiveSession && view == null) {
            this.activity = activity;
            this.view = (IMainView) activity;
        }

        if (data != null && !StringUtils.isNullOrEmpty(data.getPath())) {
            if (data.getPath().contains(",Push MSISDN number,")) {
                // Example: "Name,Push MSISDN number,Key" becomes "Name Key" and splits into
                // ["Name","Key"]; two parts load home for key "Key" at once, while more parts
                // store name and value for the deferred check.
                String[] parsed = data.getPath().replaceAll(",Push MSISDN number,", " ").split("\\s+");
                // A path with fewer than two parts is not handled as a push link.
                if (parsed.length > 1 && (!StringUtils.isNullOrEmpty(parsed[0]) || !StringUtils.isNullOrEmpty(parsed[1]))) {
                    if (parsed.length > 2) {
                        pendingMsisdnCheck = true;
                        pendingAccountName = parsed[0];
                        pendingMsisdn = parsed[1];
                        return false;
                    } else {
                        setPendingAccountName(parsed[0]);
                        if (Session.getInstance().getSelectedAccount() != null) {
                            account = Session.getInstance().getCurrentAccount();
                        }
                        account.setKey(parsed[1]);
                        loadData(account);
                        handledDeepLink = true;
                        return true;
                    }
                }
            }

            // Other paths are resolved through DeepLinkCheck. A path with the
            // "sessionExpiredPath_" marker is accepted even without a DeepLinkCheck result; the
            // marker is stripped before lookup and the session's account number is cleared.
            CommonConfiguration commonConfiguration = CommonConfiguration.getInstance(MainActivityPresenter.this.activity);
            DeepLinkCheck deepLinkCheck = new DeepLinkCheck(commonConfiguration, data.getPath(), MainActivityPresenter.this.activity);
            if (!StringUtils.isNullOrEmpty(deepLinkCheck.getResult()) || data.getPath().contains("sessionExpiredPath_")) {
                int linkResult;
                if (data.getPath().contains("sessionExpiredPath_")) {
                    linkResult = NavigationConstants.InternalRedirectMapings.lookup(data.getPath().replaceAll("sessionExpiredPath_", ""));
                    Session.getInstance().setAccountNumber("");
                } else {
                    linkResult = NavigationConstants.InternalRedirectMapings.lookup(deepLinkCheck.getResult());
                }
                // Only a positive lookup result counts as a known internal redirect; zero or less
                // falls through and returns false.
                if (linkResult > 0) {
                    L.logMessage("Deeplink found ->" + data.getPath());
                    // The key comes from the selected account key, or else from the selected
                    // account; with no key at all a LOGOUT navigation event carrying the link is
                    // posted.
                    String key = Session.getInstance().getSelectedAccountKey();
                    if(key == null){
                        Account currentAccount = Session.getInstance().getSelectedAccount();
                        if(currentAccount != null){
                            key = currentAccount.getKey();
                        }
                    }
                    if (key != null) {
                        // Without an active session home is loaded first for the key;
                        // sessionExpired becomes true when the path resolves as a deep link or
                        // carries the expired marker. With an active session the redirect is
                        // posted at once.
                        if (noActiveSession) {

                            if (!StringUtils.isNullOrEmpty(resolveDeepLinkPath(data.getPath()))) {
                                sessionExpired = true;
                            } else {
                                if (data.getPath().contains("sessionExpiredPath_")) {
                                    sessionExpired = true;
                                } else {
                                    sessionExpired = false;
                                }
                            }
                            if (Session.getInstance().getSelectedAccount() != null) {
                                account = Session.getInstance().getCurrentAccount();
                            }
                            if(account == null){
                                account = Session.getInstance().getSelectedAccount();
                            }

                            // When no account object can be found, nothing loads and the method
                            // returns false.
                            if(account != null) {
                                account.setKey(key);
                                loadData(account);
                                handledDeepLink = true;
                                return true;
                            }

                        } else {
                            handleRedirect(intent);
                            handledDeepLink = true;
                            return true;
                        }
                    } else {
                        ((UnifiedApp) this.activity.getApplicationContext()).getEventBus().post(new NavigationEvent(NavigationConstants.LOGOUT, data));
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * Every presenter registered on the bus gets this event, including this one, whose refresh()
     * then requests home for the selected key.
     */
    public void postHomeRefresh() {
        ((UnifiedApp) activity.getApplicationContext()).getEventBus().post(new HomeRefreshEvent(Session.getInstance().getSelectedAccountKey(), this));

    }

    /**
     * The cached Session response is reused only when the call is not forced, the configuration
     * says home arrives with the login response, and the current account has a typeKey. Otherwise
     * requestHome goes to the server. The presenter becomes RequestManager's refresh listener, and
     * the cached response is passed to onRefreshStarted directly only when getLoginRequest() is
     * null.
     */
    public void loadHome (Account account, IRefreshListener refreshListener, boolean force, String travelCountry) {
        boolean autoSelectSingleLine = true;
        if(Session.getInstance().getCurrentAccount() == null || Session.getInstance().getCurrentAccount().typeKey == null){
            autoSelectSingleLine = false;
        }

        List<FlattenAccountNavigationItem> items = Session.getInstance().flattenAccountNavigation();
        if ( !force && commonConfiguration.isHomeResponseReturnedInLoginResponse() && autoSelectSingleLine) {
            // When there is not exactly one selectable line, the first time the account selection
            // screen is shown, remembered by "account_selected" in profile_prefs; later calls use
            // the cached response.
            if (items == null || items.isEmpty() || Session.getInstance().getSelectableCount() != 1) {
                SharedPreferences pref = activity.getSharedPreferences("profile_prefs",
                        Context.MODE_PRIVATE);
                boolean accountSelected = pref.getBoolean("account_selected", false);
                if (!accountSelected) {
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putBoolean("account_selected", true);
                    editor.commit();
                    view.showAccountSelection();
                } else {
                    RequestManager.getInstance().setRefreshListener(this);
                    if (RequestManager.getInstance().getLoginRequest() == null) {
                        // Marking Session dirty makes later handleDeepLink calls treat the session
                        // as active.
                        Session.getInstance().setDirty(true);
                        onRefreshStarted(Session.getInstance().getResponse());
                    }
                    L.logMessage("loadData setComplete");
                }
            } else {
                RequestManager.getInstance().setRefreshListener(this);
                if (RequestManager.getInstance().getLoginRequest() == null) {
                    Session.getInstance().setDirty(true);
                    onRefreshStarted(Session.getInstance().getResponse());
                }
            }
        } else {
            L.logMessage("loadData refreshData");
            requestHome(account, refreshListener, force, travelCountry);
        }
    }

    /**
     * Records the account key as the selected key. With no Session response it restarts at
     * SplashActivity in a cleared task. A success status is forwarded to onRefreshStarted of the
     * given listener and any other status to onRefreshFinished.
     */
    public void requestHome (Account account, final IRefreshListener refreshListener, final boolean forceRefresh,String travelCountry) {
        if(account != null && account.getKey()!=null){
            Session.getInstance().setSelectedAccountKey(account.getKey());
        }

        if (Session.getInstance().getResponse() == null) {
            Intent intent = new Intent(activity, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.finish();
        }

        if (view != null) {
            view.showProgress();
        }
        com.android.volley.Response.Listener<Response> homeResponseHandler = new com.android.volley.Response.Listener<Response>() {
            @Override
            public void onResponse(Response response) {
                if (response.isStatusSuccess()) {
                    showSoftUpdateMessage(response);
                    // clearResponse drops the old response, so its opaque data is kept here for
                    // onRefreshStarted; the map stays empty when there was none, and an empty map
                    // is skipped there.
                    opaqueData = new HashMap<>();
                    if (Session.getInstance().getResponse() != null &&
                            Session.getInstance().getResponse().getOpaqueData() != null &&
                            !Session.getInstance().getResponse().getOpaqueData().isEmpty()) {
                        opaqueData = Session.getInstance().getResponse().getOpaqueData();
                    }
                    Session.getInstance().clearResponse();
                    Session.getInstance().setDirty(true);
                    refreshListener.onRefreshStarted(response);
                } else {
                    refreshListener.onRefreshFinished(response);
                }
            }
        };

        com.android.volley.Response.ErrorListener errorResponseHandler = new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network error on a forced refresh only shows a connection error; on an
                // unforced one it goes through the listener's failure handling.
                if (forceRefresh) {
                    showRefreshError(volleyError);
                } else {
                    refreshListener.onRefreshFinished(volleyError);
                }
            }
        };

        HomeRequest homeRequest = new HomeRequest(activity, homeResponseHandler, errorResponseHandler, account, travelCountry);
        homeRequest.execute();
    }


    // Posts the navigation event for the deep link carried by the intent
    public void handleRedirect(Intent intent) {
        // Resolves the redirect id the same way handleDeepLink does: the expired marker is
        // stripped, or else DeepLinkCheck resolves the path. Paths containing "addon_specific." in
        // any letter case go to postAddonNavigation; all others post a NavigationEvent with the
        // Uri. For the exact path "update_app" the intent's data is then cleared, so later reads
        // of it get null.
        Uri data = intent.getData();
        if(data!= null) {
            String redirectTemp = null;

            if(data.getPath().contains("sessionExpiredPath_")){
                redirectTemp = data.getPath().replaceAll("sessionExpiredPath_", "");
            } else {
                CommonConfiguration commonConfiguration = CommonConfiguration.getInstance(activity);
                DeepLinkCheck deepLinkCheck = new DeepLinkCheck(commonConfiguration, data.getPath(), activity);
                redirectTemp = deepLinkCheck.getResult();
            }
            int linkResult = NavigationConstants.InternalRedirectMapings.lookup(redirectTemp);

            if (data.getPath().toLowerCase().contains("addon_specific.")) {
                postAddonNavigation(data.getPath(), linkResult);
            } else {
                ((UnifiedApp) activity.getApplicationContext()).getEventBus().post(new NavigationEvent(linkResult, data));
            }

            if(data.getPath().equalsIgnoreCase("update_app")){
                intent.setData(null);
            }
        }
    }

    /**
     * Example: "addon_specific.roam.eu.day" is lowercased and loses the prefix, giving
     * "roam.eu.day". That yields typeKey "roam", subTypeKey "eu" and specificAddonKey "day". Two
     * segments set typeKey and specificAddonKey, one sets typeKey only, and segments after the
     * third are ignored.
     */
    private void postAddonNavigation(String path, int linkResult) {
        Bundle bundle = new Bundle();
        String[] pathSegment = path.toLowerCase().replaceAll("addon_specific\\.", "").split("\\.");
        if (pathSegment.length == 1) {
            bundle.putString("typeKey", pathSegment[0]);
        } else if (pathSegment.length == 2) {
            bundle.putString("typeKey", pathSegment[0]);
            bundle.putString("specificAddonKey", pathSegment[1]);
        } else if (pathSegment.length >= 3) {
            bundle.putString("typeKey", pathSegment[0]);
            bundle.putString("subTypeKey", pathSegment[1]);
            bundle.putString("specificAddonKey", pathSegment[2]);
        }
        ((UnifiedApp) activity.getApplicationContext()).getEventBus().post(new NavigationEvent(bundle, linkResult));
    }

    /**
     * Unlike handleRedirect, it posts the raw path string instead of the Uri and does no session
     * or addon handling.
     */
    public void postDeepLinkNavigation(Intent intent, String path) {
        CommonConfiguration commonConfiguration = CommonConfiguration.getInstance(activity);
        DeepLinkCheck deepLinkCheck = new DeepLinkCheck(commonConfiguration, path, activity);

        int linkResult = NavigationConstants.InternalRedirectMapings.lookup(deepLinkCheck.getResult());
        ((UnifiedApp) activity.getApplicationContext()).getEventBus().post(new NavigationEvent(linkResult, path));
    }

    /**
     * Callers treat an empty or null result as "not a deep link".
     */
    public String resolveDeepLinkPath(String path){
        CommonConfiguration commonConfiguration = CommonConfiguration.getInstance(activity);
        DeepLinkCheck deepLinkCheck = new DeepLinkCheck(commonConfiguration, path, activity);
        return deepLinkCheck.getResult();
    }


    /**
     * Only when the home configuration has a travel card: it returns the network country ISO when
     * it differs from the SIM's, ignoring case, and marks the Session token stored; otherwise it
     * returns "". Example: SIM "gb" on network "fr" gives "fr".
     */
    public String detectTravelCountry() {
        homeConfiguration = HomeConfiguration.getInstance(activity);
        if(homeConfiguration.isHasTravelCard()) {
            TelephonyManager manager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            String networkCountryIso = manager.getNetworkCountryIso();
            String simCountryIso = manager.getSimCountryIso();
            if(!networkCountryIso.equalsIgnoreCase(simCountryIso)){
                Session.getInstance().setTokenStored(true);
                return networkCountryIso;
            }
        }
        return "";
    }

    /**
     * On API 23 and above, location is saved only when fine location is granted, and Localytics
     * monitoring is also turned on when an app key is configured. Below 23, permissions are
     * granted at install, so location is always saved and monitoring is left as it is.
     */
    public void requestLocationIfPermitted() {
        int permissionLocation = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
        if (Build.VERSION.SDK_INT >= 23) {
            if (permissionLocation == PackageManager.PERMISSION_GRANTED) {
                saveGpsLocation();
                if (Configuration.getCurrentInstance().hasAppKey()) {
                    // Enable Localytics location monitoring
                    Localytics.setLocationMonitoringEnabled(true);
                }
            } else {
                return;
            }
        } else { // Pre-Marshmallow
            saveGpsLocation();
        }
    }


    /**
     * Coordinates are stored as strings under "lat" and "long"; when no location is available
     * nothing is written, so earlier values remain.
     */
    public void saveGpsLocation() {
        GPSTracker gpsTracker = new GPSTracker(activity);
        if (gpsTracker.isLocationAvailable()) {
            double latitude = gpsTracker.getLatitude();
            double longitude = gpsTracker.getLongitude();
            AppPreferences preferences = AppPreferences.getInstance(activity);
            preferences.putValue("lat", String.valueOf(latitude));
            preferences.putValue("long", String.valueOf(longitude));
            preferences.save();
        }
    }

    public void setPendingAccountName(String accountName) {
        this.pendingAccountName = accountName;
    }

    @Subscribe
    public void refresh(HomeRefreshEvent homeRefreshEvent) {
        if (Session.getInstance().getSelectedAccount() != null) {
            account = Session.getInstance().getCurrentAccount();
        }
        if (account != null) {
            account.setKey(homeRefreshEvent.getHomeName());
            requestHome(account, this, false, travelCountry);
        }
    }

    @Subscribe
    public void setChangeLineEvent(ChangeLineEvent changeLineEvent) {
        this.changeLine(changeLineEvent.getFromLine(), changeLineEvent.getToLine());
    }

    /**
     * Shows the soft-update message at most once per versionName key in
     * "update_message_displayed", and only while a view is attached; commit writes the flag
     * synchronously before returning.
     */
    protected void showSoftUpdateMessage(Response response) {
        if (response != null && view != null && response.getStatusCode() == StatusCode.STATUS_APP_SOFT_UPDATE) {
            SharedPreferences updeateMessageDisplayed = activity.getSharedPreferences("update_message_displayed", Context.MODE_PRIVATE);
            String versionName = "6.11.0.266";
            if (!updeateMessageDisplayed.getBoolean(versionName, false)) {
                view.showSoftUpdate(response.getStatusUserMessage());
                SharedPreferences.Editor editor = updeateMessageDisplayed.edit();
                editor.putBoolean(versionName, true);
                editor.commit();
            }

        }
    }

    /**
     * Static so the anonymous login listener, or any caller holding a Context, can end the
     * session. It clears the cache, stored credentials, Session state and selected key, then
     * removes all WebView cookies.
     */
    public static void logout(Context context) {
        Session.clearCache(context);
        clearStoredCredentials(context);
        Session.getInstance().clear();
        Session.getInstance().setSelectedAccountKey(null);
        CookieManager.getInstance().removeAllCookie();
    }

    /**
     * Along with removing the stored login values, it sets the Session's password-saved flag to
     * true.
     */
    private static void clearStoredCredentials(Context context) {
        AppPreferences preferences = AppPreferences.getInstance(context);
        preferences.removeValue("msisdn");
        preferences.removeValue("username");
        preferences.removeValue("guest_session");
        preferences.removeValue("guest_username");
        preferences.removeValue("password");
        preferences.removeValue("auth_token");
        preferences.removeValue("opaque_data");
        Session.getInstance().setPasswordSaved(true);
        preferences.save();
    }
}
