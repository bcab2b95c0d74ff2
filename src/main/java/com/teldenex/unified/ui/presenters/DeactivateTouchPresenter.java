/*
 * Manages the stored touch-login user on the touch settings screen and the logout that can follow.
 * onCreate loads the names that have saved touch credentials and tells the view whether the
 * session's pending user is one of them; removeTouchUser drops that user from the saved map,
 * resets the remembered touch username and persists both. logoutAndRememberUsername keeps the
 * pending user before logout clears the session, so navigateToLogin can pass it to the login
 * screen. logout sends a logout request and, on success or failure, ends by replacing the task
 * with the login screen.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebStorage;

import com.android.volley.VolleyError;
import com.localytics.android.Localytics;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.R;
import com.teldenex.unified.data.service.LogoutRequest;
import com.teldenex.unified.global.AppPreferences;
import com.teldenex.unified.global.Configuration;
import com.teldenex.unified.global.LocalyticsEvents;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.global.TouchUsernameAndPassword;
import com.teldenex.unified.ui.activites.BaseActivity;
import com.teldenex.unified.ui.activites.LoginActivity;
import com.teldenex.unified.ui.configuration.cookie.ManageCookiesConfiguration;
import com.teldenex.unified.ui.events.TouchUserListChangePermissionEvent;
import com.teldenex.unified.ui.interfaces.presenters.IDeactivateTouchPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DeactivateTouchPresenter extends BasePresenter implements IDeactivateTouchPresenter {

    private IDeactivateTouchView touchView;
    private Activity activity;
    /**
     * The session's pending user, read in onCreate; removeTouchUser acts on this name.
     */
    private String touchUsername;
    /**
     * Keys of touchUsers, in the order the map's key set returned them.
     */
    private List<String> touchUsernames;
    private Map<String, String> touchUsers;
    private AppPreferences preferences;
    /**
     * Captured before logout clears the session, then handed to the login screen as an extra.
     */
    private String pendingTouchUsername;

    public interface IDeactivateTouchView extends IView {

        void setTouchState(String username, boolean isTouchUser);

        void onTouchRemoved();
    }

    public DeactivateTouchPresenter(Activity activity, IDeactivateTouchView view) {
        super(view);

        this.touchView = view;
        this.activity = activity;

        // Starts empty and is replaced in onCreate by the session's pending user.
        touchUsername = "";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setToolbarTitle(activity.getString(R.string.touch_title), activity);
        touchUsernames = new ArrayList<>();

        preferences = AppPreferences.getInstance(activity);
        touchUsername = Session.getInstance().getPendingPin();

        // With no saved credentials, touchUsers stays unset and the list stays empty, so the view
        // is told the user is not a touch user.
        if (TouchUsernameAndPassword.getInstance(activity).getSavedCredentials() != null) {
            touchUsers = TouchUsernameAndPassword.getInstance(activity).getSavedCredentials();

            for (String s : touchUsers.keySet()) {
                touchUsernames.add(s);
            }
        }

        // A null or empty pending user counts as not a touch user, and the view still receives
        // that value.
        if (touchUsername != null && !touchUsername.isEmpty() && isTouchUser(touchUsername)) {

                touchView.setTouchState(touchUsername, true);

        } else {
            touchView.setTouchState(touchUsername, false);
        }

    }

    /**
     * Uses the map, list and preferences loaded by onCreate, so it must run after onCreate.
     */
    public void removeTouchUser() {

        touchUsers.remove(touchUsername);
        touchUsernames.remove(touchUsername);

        if (!touchUsernames.isEmpty()) {
            // The remembered touch username falls back to the last remaining name in list order,
            // or to an empty string once no touch users are left; with [a, b, c] and b removed it
            // becomes c.
            preferences.putValue("touch_username", touchUsernames.get(touchUsernames.size() - 1));
        } else {
            preferences.putValue("touch_username", "");
        }

        // The changed map goes to saveChangedUserList before the credential store and the
        // preferences are saved.
        TouchUsernameAndPassword.saveChangedUserList(new TouchUserListChangePermissionEvent(
                activity, touchUsers));

        TouchUsernameAndPassword.getInstance(activity).save(activity);

        preferences.save();

        touchView.onTouchRemoved();

        // The analytics event is tagged only when the configuration has an app key.
        if (Configuration.getInstance(activity).hasAppKey()) {
            String customEventName = "touch id disabled";
            Localytics.tagEvent(customEventName);
        }

    }

    boolean isTouchUser(String username) {

        // A null or empty list gives false without searching.
        return !(touchUsernames == null || touchUsernames.isEmpty())
                && touchUsernames.contains(username);

    }

    public void logoutAndRememberUsername() {
        // Read before logout, because a successful logout clears the session that holds it.
        pendingTouchUsername = Session.getInstance().getPendingPin();
        logout();

    }

    public void navigateToLogin() {
        // The activity must be a BaseActivity for this cast to work.
        final BaseActivity baseActivity = (BaseActivity) activity;
        baseActivity.showProgress();
        // finish this activity
        // launch the login page
        Intent startLoginActivity = new Intent(baseActivity, LoginActivity.class);
        // These flags clear the existing task, so the login screen becomes its only activity and
        // Back can't return here.
        startLoginActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        Bundle b = new Bundle();
        // Holds no name when logout ran without logoutAndRememberUsername capturing one first.
        b.putString("key_touch_username", pendingTouchUsername);
        startLoginActivity.putExtras(b);
        baseActivity.startActivity(startLoginActivity);
        baseActivity.finish();
    }

    public void logout() {
        final BaseActivity baseActivity = (BaseActivity) activity;

        // Clear the guestMode flag
        Session.getInstance().setGuestMode(false);

        baseActivity.showProgress();

        new LogoutRequest(activity, new com.android.volley.Response.Listener() {
            @Override
            public void onResponse(Object response) {
                onLogoutResponse((Response) response);
            }

            public void onLogoutResponse(Response response) {
                // On success the session, stored credentials and both remember-me preference files
                // are cleared before the progress indicator hides.
                Session.clearCache(activity);
                Session.getInstance().clear();
                clearStoredCredentials();
                clearSmsRememberMe();
                clearBillNumberRemember();

                baseActivity.hideProgress();

                ManageCookiesConfiguration manageCookiesConfiguration = ManageCookiesConfiguration.getInstance(activity);
                // Cookies and web storage are wiped only when the cookie configuration asks for
                // it.
                if(manageCookiesConfiguration!=null && manageCookiesConfiguration.isClearCookie()) {
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.removeAllCookie();
                    WebStorage webStorage = WebStorage.getInstance();
                    webStorage.deleteAllData();
                }

                if(Configuration.getCurrentInstance().hasAppKey()) {
                    Localytics.tagCustomerLoggedOut(null);
                }

                LocalyticsEvents.getInstance().resetCustomDimensions();

                // finish this activity
                // launch the login page
                navigateToLogin();

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Clear the local session even though the logout request failed
                Session.getInstance().clear();
                // Unlike the success path, stored credentials, remember-me files and cookies stay
                // as they are; only the session and the analytics dimensions are reset.
                baseActivity.hideProgress();
                LocalyticsEvents.getInstance().resetCustomDimensions();
                // finish this activity
                // launch the login page
                navigateToLogin();
            }
        }).execute();
    }

    /**
     * The removals reach storage only through the save call at the end.
     */
    private void clearStoredCredentials() {
        AppPreferences preferences = AppPreferences.getInstance(activity);

        preferences.removeValue("msisdn");
        preferences.removeValue("username");
        preferences.removeValue("guest_session");
        preferences.removeValue("guest_username");
        preferences.removeValue("password");
        preferences.removeValue("touch_password");
        preferences.removeValue("touch_username");
        preferences.removeValue("auth_token");
        preferences.removeValue("opaque_data");

        preferences.save();
    }

    private void clearSmsRememberMe() {
        // commit writes synchronously, so the file is already empty when navigateToLogin runs.
        activity.getSharedPreferences("SMSRememberMe",
                Activity.MODE_PRIVATE).edit().clear()
                .commit();
    }

    private void clearBillNumberRemember() {
        activity.getSharedPreferences("client_bill_bill_number_remember",
                Activity.MODE_PRIVATE).edit().clear().commit();
    }


}
