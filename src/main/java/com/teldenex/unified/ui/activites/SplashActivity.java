/*
 * Shows the splash layout, then after a one-second delay opens LoginActivity and passes on any
 * "link" extra as that intent's data. The splash closes when LoginActivity returns a result, or
 * one more delay later. On a normal start, onCreate restores the username from preferences and
 * creates notification channels. It then runs startup work on a background thread: clearing saved
 * app data, restoring the selected Account from its JSON preference, updating the app-store-rating
 * counters, starting analytics, recording the device id and reporting an app-open event. When the
 * session's multi-account flag is set, onCreate only clears that flag, so none of that work runs
 * and LoginActivity is not launched from here.
 */
package com.teldenex.unified.ui.activites;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;

import com.atni.myaccount.gtt.R;
import com.google.gson.Gson;
import com.localytics.android.Localytics;
import com.teldenex.umw.model.Account;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.global.AppPreferences;
import com.teldenex.unified.global.Configuration;
import com.teldenex.unified.global.GoogleAnalyticsEvents;
import com.teldenex.unified.global.LocalyticsEvents;
import com.teldenex.unified.global.NotificationHelper;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.service.firebase.NotificationEventService;
import com.teldenex.unified.ui.configuration.common.CommonConfiguration;
import com.teldenex.unified.utils.L;
import com.teldenex.unified.utils.StringUtils;

public class SplashActivity extends BaseActivity {

    /**
     * Created only on the normal start path; it stays null after a multi-account start.
     */
    private NotificationHelper notificationHelper;

    /**
     * Used for two waits: before LoginActivity is launched, and again before this activity
     * finishes itself.
     */
    private static int delayMillis = 1000;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The multi-account flag is one-shot: clearing it here means the next splash start takes
        // the full path again.
        if (Session.getInstance().getMultiAccount()) {
            Session.getInstance().setMultiAccount(false);
        } else {

            // The stored "login_method_used" value becomes the session username, or null if
            // nothing was stored.
            final String loginUser = AppPreferences.getInstance(this).getValue("login_method_used");
            Session.getInstance().setUsername(loginUser);

            this.notificationHelper = new NotificationHelper(getApplicationContext());
            this.notificationHelper.initChannelNames();
            this.notificationHelper.createChannels();

            // The Handler is created on the main thread, so the launch runs there after
            // delayMillis. The background work below is not awaited, so nothing orders it against
            // this launch.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    launchLoginActivity();
                }
            }, delayMillis);

            // AsyncTask.execute runs this work off the main thread, so preference reads, JSON
            // parsing and analytics setup do not block the splash layout.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    // clear saved data if any
                    ((UnifiedApp) getApplication()).clearSavedData();

                    // The selected account is kept as Gson JSON under
                    // "selected_account_key_object". A null or empty value skips the restore. A
                    // parse that yields null leaves the session's current selection unchanged.
                    final Gson gson = new Gson();
                    final String opened = AppPreferences.getInstance(SplashActivity.this).getValue("selected_account_key_object");
                    if (!StringUtils.isNullOrEmpty(opened)) {
                        Account accountObj = gson.fromJson(opened, Account.class);

                        if (accountObj != null) {
                            Session.getInstance().setSelectedAccount(accountObj);
                        }
                    }

                    // Runs on every normal start, so each one moves the app-store-rating launch
                    // counter.
                    updateAppStoreRatingPrefs();

                    // update the tracker
                    final GoogleAnalyticsEvents googleAnalyticsEvents = GoogleAnalyticsEvents.getInstance();
                    googleAnalyticsEvents.init(getApplication());
                    googleAnalyticsEvents.trackAppOpen();

                    // The platform ANDROID_ID is stored in the session as the device id.
                    final String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                    Session.getInstance().setDeviceId(android_id);

                    sendAppOpenEvent();

                }
            });

            // A "com.awarex.FROM_WIDGET" extra marks a start from the home-screen widget, which is
            // tagged in Localytics.
            if (getIntent().hasExtra("com.awarex.FROM_WIDGET")) {
                LocalyticsEvents.getInstance().tagWidgetTapped();
            }
        }

    }

    /**
     * Returns early when the intent action is "receive_notification_action" (case ignored), so
     * notification-started opens send no app-open event and leave "enable_notification" untouched.
     * Otherwise it stores the configuration's notification flag as "true" or "false", and when
     * that flag is on it asks NotificationEventService to send an "app_open" event.
     */
    private void sendAppOpenEvent() {
        L.logMessage("sendAppOpenEvent");
        final Intent intentValue = getIntent();

        if(intentValue != null){
            final String action = intentValue.getAction();
            if(!TextUtils.isEmpty(action) && action.equalsIgnoreCase("receive_notification_action")){
                return;
            }
        }

        final CommonConfiguration configuration = CommonConfiguration.getInstance(SplashActivity.this);

        // A null configuration counts as disabled and stores "false".
        if (configuration != null && configuration.isNotificationEnabled()) {
            AppPreferences.getInstance(this).putValue("enable_notification", "true");
        } else {
            AppPreferences.getInstance(this).putValue("enable_notification", "false");
        }

        // Same condition as above, so the service is started only when "true" was just stored.
        if (configuration != null && configuration.isNotificationEnabled()) {
            Intent notificationEventService = new Intent(this, NotificationEventService.class);
            notificationEventService.setAction("send_notification_event_request");
            notificationEventService.putExtra("param_event_type", "app_open");
            startService(notificationEventService);
        }

    }

    /**
     * Called on the main thread from the delayed runnable in onCreate.
     */
    public void launchLoginActivity() {
        Intent main_activity_intent = new Intent(this, LoginActivity.class);

        final Bundle extras = getIntent().getExtras();

        // There are three cases. With no extras at all, the data is an empty Uri. With extras but
        // a missing or empty "link", no data is set. Otherwise the link is parsed into the
        // intent's data for LoginActivity to read.
        if (extras != null) {
            final String deepLink = extras.getString("link");

            if (deepLink == null || deepLink.length() == 0) {
                // do nothing
            } else {
                Uri data = Uri.parse(deepLink);
                main_activity_intent.setData(data);
            }
        } else {
            Uri data = Uri.parse("");
            main_activity_intent.setData(data);
        }

        main_activity_intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // Request code 0 is never checked; onActivityResult finishes on any result.
        startActivityForResult(main_activity_intent, 0);

        // Finishes the splash one more delayMillis after LoginActivity starts, even if no result
        // has arrived. That is about two seconds after onCreate.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                finish();
            }
        }, delayMillis);
    }

    /**
     * Any result from LoginActivity, whatever its codes, closes the splash.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        finish();
    }


    public void updateAppStoreRatingPrefs() {

        if (Configuration.getInstance(getApplicationContext()).getLaunchCountLimit() == null ||
                Configuration.getInstance(getApplicationContext()).getLastPromptDays() == null) {
            return;
        }

        final AppPreferences appPreferences = AppPreferences.getInstance(getApplicationContext());

        final String appStoreRatingAppVersion = AppPreferences.getInstance(getApplicationContext()).
                getValue("AppStoreRatingAppVersion");

        if (appStoreRatingAppVersion == null || appStoreRatingAppVersion.equalsIgnoreCase("")) {
            // New installation
            appPreferences.putValue("AppStoreRatingAppVersion", "6.11.0.266");
            appPreferences.putValue("AppStoreRatingLaunchCount", "1");
        } else if (appStoreRatingAppVersion.equalsIgnoreCase("6.11.0.266")) {
            // Install without update

            int launchCount = Integer.parseInt(AppPreferences.getInstance(getApplicationContext()).
                    getValue("AppStoreRatingLaunchCount"));
            launchCount++;
            appPreferences.putValue("AppStoreRatingLaunchCount", Integer.toString(launchCount));

            // Example: a stored count of "1000" becomes 1001, which is over 1000, so "1" is stored
            // instead.
            if (launchCount > 1000) {
                appPreferences.putValue("AppStoreRatingLaunchCount", "1");
            }

        } else {
            // Updated installation
            appPreferences.putValue("AppStoreRatingAppVersion", "6.11.0.266");

            // Let's just start the launch count from 1 again
            appPreferences.putValue("AppStoreRatingLaunchCount", "1");
            // Reset the rest in any case
            appPreferences.putValue("AppStoreRatingPromptAnswer", "");
            appPreferences.putValue("AppStoreRatingLastPrompt", "");
        }

        // Commits every value put in whichever branch ran above.
        appPreferences.save();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the multi-account path, so AppOpened is tagged even when
        // onCreate skipped its startup work.
        LocalyticsEvents.getInstance().tagLocalyticsEvent("AppOpened", SplashActivity.this, null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Localytics receives new intents only when the configuration has an app key.
        if (Configuration.getCurrentInstance().hasAppKey()) {
            Localytics.onNewIntent(this, intent);
        }
    }

}
