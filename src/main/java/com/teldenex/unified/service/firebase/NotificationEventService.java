/*
 * Runs when a push notification built by MaFirebaseMessagingService is tapped, and decides what to
 * open. The IntentService handles each intent on a worker thread, one at a time. A Localytics push
 * open is reported first. Only intents with the "receive_notification_action" action then go
 * through a fixed order of checks: no running task, external deep link, no selected account,
 * MSISDN different from the selected account, in-app link accepted by DeepLinkCheck, and finally
 * NotificationDeciderActivity. Several branches set static flags on MainActivityPresenter or the
 * Session before starting MainActivity.
 */
package com.teldenex.unified.service.firebase;

import android.app.ActivityManager;
import android.app.IntentService;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.localytics.android.Localytics;
import com.teldenex.umw.model.Account;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.ui.activites.MainActivity;
import com.teldenex.unified.ui.activites.NotificationDeciderActivity;
import com.teldenex.unified.ui.configuration.common.CommonConfiguration;
import com.teldenex.unified.ui.presenters.DeepLinkCheck;
import com.teldenex.unified.ui.presenters.MainActivityPresenter;
import com.teldenex.unified.utils.L;
import com.teldenex.unified.utils.StringUtils;

import java.util.List;

public class NotificationEventService extends IntentService {

    public NotificationEventService() {
        super("NotificationEventService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        L.logMessage("NotificationDeciderService onHandleIntent");
        if (intent != null) {
            final String action = intent.getAction();
            String eventType = intent.getStringExtra("param_event_type");
            String navigationLink = intent.getStringExtra("navigation_link");
            String msisdn = intent.getStringExtra("msisdn_number");
            String deepLink = intent.getStringExtra("web_deep_link");
            // A missing flag reads as false, so only intents built by the messaging service count
            // as Localytics pushes.
            boolean pushFromLocalytics = intent.getBooleanExtra("pushFromLocalytics", false);

            // Report the opened push to Localytics
            if (pushFromLocalytics)
                Localytics.handlePushNotificationOpened(intent);

            // The action is compared ignoring case; any other or empty action is reported to
            // Localytics but not acted on.
            if (!TextUtils.isEmpty(action) && action.equalsIgnoreCase("receive_notification_action")) {
                handleNotificationPayload(eventType, navigationLink, msisdn, pushFromLocalytics, deepLink);
            }
        }
    }

    /**
     * Handle the Payload of Notification on Arriving Notification
     *
     * @param navigationLink in-app link from the push payload
     */
    private void handleNotificationPayload(String eventType, String navigationLink, String msisdn, boolean pushFromLocalytics, String deepLink) {

        Intent intents;
        String accountKey = null;

        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Asks for at most one running task; when none is returned, the method opens nothing.
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(1);

        if (runningTaskInfo.isEmpty())
            return;

        // A non-empty web deep link takes priority over every in-app route. The in-app checks run
        // only when the link is empty or no activity can handle it.
        if (openExternalLink(deepLink))
            return;

        // The null or non-null selected account key decides between the routes below.
        accountKey = Session.getInstance().getSelectedAccountKey();


        // No account selected yet: open the app with the push link and MSISDN
        if ((!StringUtils.isNullOrEmpty(msisdn) || !StringUtils.isNullOrEmpty(navigationLink)) && accountKey == null && pushFromLocalytics) {
            // Used when there is a link or MSISDN, no selected account and the push came from
            // Localytics. The handledDeepLink flag is set before MainActivity starts with the
            // NOTIFICATION_PAYLOAD action and the link and MSISDN as extras.
            MainActivityPresenter.handledDeepLink = true;
            intents = new Intent(this, MainActivity.class);
            intents.setAction("NOTIFICATION_PAYLOAD");
            intents.putExtra("link", navigationLink);
            intents.putExtra("msisdn", msisdn);
            intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intents);
        }
        //App is open
        else {

            // Push targets an MSISDN other than the selected account
            if (!StringUtils.isNullOrEmpty(msisdn) && accountKey != null && !accountKey.equalsIgnoreCase(msisdn)) {
                // Acts only when the session has a response, and only when the current account is
                // missing or its key differs from the MSISDN, ignoring case; otherwise nothing is
                // opened.
                if (Session.getInstance().getResponse() != null) {
                    Account currentAccount = Session.getInstance().getCurrentAccount();
                    if (currentAccount == null || !msisdn.equalsIgnoreCase(currentAccount.getKey())) {
                        Intent intent = new Intent(this, MainActivity.class);
                        // Packs link and MSISDN into one comma-separated data URI, for example
                        // "billing,Push MSISDN number,123".
                        intent.setData(Uri.parse(navigationLink + ",Push MSISDN number," + msisdn));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
            }
            else {

                if (navigationLink != null && !StringUtils.isNullOrEmpty(navigationLink)) {

                    CommonConfiguration conf = CommonConfiguration.getInstance(getApplicationContext());

                    DeepLinkCheck deepLinkCheck = new DeepLinkCheck(conf, navigationLink, getApplicationContext());
                    // The link is used only when DeepLinkCheck gives a non-empty result; an empty
                    // result falls through to NotificationDeciderActivity.
                    String out = deepLinkCheck.getResult();

                    if (!StringUtils.isNullOrEmpty(out)) {

                        MainActivityPresenter.handledDeepLink = false;

                        //Trigger Main Activity Screen with Intent Extras from Deep Link
                        intents = new Intent(this, MainActivity.class);
                        intents.setData(Uri.parse(navigationLink));
                        intents.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        // Multi-account mode is set in the Session before MainActivity is brought
                        // to the front, clearing activities above it.
                        Session.getInstance().setMultiAccount(true);
                        startActivity(intents);
                        return;
                    }

                }

                // Fallback for every case above that did not start an activity and return.
                intents = new Intent(getApplicationContext(), NotificationDeciderActivity.class);
                intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intents);
            }
        }
    }

    /**
     * Open External link in Browser for notification
     *
     * @param externalURL the link to open
     * @return true if the link was opened
     */
    boolean openExternalLink(String externalURL) {

        // Null or empty gives false. ActivityNotFoundException also gives false, so the caller
        // goes on to the in-app routes; true means a view intent was started.
        if (!StringUtils.isNullOrEmpty(externalURL)) {

            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(externalURL));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                return false; //to open Main Activity
            }

            return true;
        }

        return false;
    }
}
