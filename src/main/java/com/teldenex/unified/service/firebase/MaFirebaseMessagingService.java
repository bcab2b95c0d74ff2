/*
 * Receives Firebase data messages and turns those carrying an "ll" key into local notifications.
 * The message data is copied into a Bundle and reported to Localytics. The "ll" JSON supplies a
 * campaign number and a channel, and optional "link", "msisdn" and "ll_deep_link_url" fields are
 * copied into extras. Tapping the notification starts NotificationEventService with those extras
 * and the action it checks for. Messages without "ll" are only logged.
 */
package com.teldenex.unified.service.firebase;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.localytics.android.Localytics;
import com.teldenex.unified.R;
import com.teldenex.unified.utils.DecryptHashedMSISDN;
import com.teldenex.unified.utils.StringUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MaFirebaseMessagingService extends FirebaseMessagingService {

    private static String logTag = "FireBaseMessaging";

    private DecryptHashedMSISDN msisdnDecrypter;

    private Map<String, String> lastMessageData;


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // The superclass runs first, then only the data map is used; the result of getNotification
        // is not read.
        super.onMessageReceived(remoteMessage);

        Log.d(logTag, "From: " + remoteMessage.getFrom());

        Map<String, String> message = remoteMessage.getData();
        remoteMessage.getNotification();

        lastMessageData = remoteMessage.getData();

        // Only messages with an "ll" key are shown. Because toBundle never returns null, the null
        // check below always passes.
        if (message.containsKey("ll")) {
            Bundle bundle = toBundle(message);
            Log.d(logTag, "Message Notification Body: localytics message");
            if (bundle != null) {
                showLocalyticsNotification(bundle, message);
            }
        }
    }

    private Bundle toBundle(Map<String, String> message) {
        // A null map gives an empty Bundle; otherwise the Bundle is sized to the map and every
        // entry is copied as a string.
        int size = message != null ? message.size() : 0;
        Bundle bundle = new Bundle(size);
        if (message == null) {
            return bundle;
        }
        for (Map.Entry<String, String> entry : message.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            bundle.putString(key, value);
        }
        return bundle;
    }

    private void showLocalyticsNotification(Bundle bundle, Map<String, String> message) {
        /** extra params from push notification */
        String navigationLink = "";
        String msisdn = "";
        String deepLink = "";

        // Tell Localytics you received a push notification.
        Localytics.tagPushReceivedEvent(bundle);

        /** Message preview text */
        String contentText = bundle.getString("message");

        String appName = getResources().getString(R.string.app_name);

        // The campaign number is used both as the PendingIntent request code and as the
        // notification id. With FLAG_UPDATE_CURRENT, two pushes with ca 7 share one PendingIntent,
        // whose extras are replaced, and the second notification replaces the first. A payload
        // without a readable "ca" uses 1.
        int ca = this.getCampaignCategory(bundle);

        String channel = this.getChannel(bundle);

        // An "ll" payload without a "channel" falls back to the app name as the channel id.
        if (channel.isEmpty()) {
            channel = getString(R.string.app_name);
        }

        if (!message.isEmpty()) {
            if (message.containsKey("link")) {
                navigationLink = message.get("link");
            }
            if (message.containsKey("msisdn")) {
                msisdn = message.get("msisdn");
                // A non-empty msisdn is replaced by the value getMsisdn returns from a
                // DecryptHashedMSISDN built from it; the decrypter is also kept in a field.
                if (!StringUtils.isNullOrEmpty(msisdn)) {
                    msisdnDecrypter = new DecryptHashedMSISDN(msisdn);
                    msisdn = msisdnDecrypter.getMsisdn();
                }
            }
            if (message.containsKey("ll_deep_link_url")) {
                deepLink = message.get("ll_deep_link_url");
            }
        }

        // receiver intent
        final Intent intent = new Intent(getApplicationContext(), NotificationEventService.class);
        // The whole data Bundle goes along with the named extras. The action string and the
        // "pushFromLocalytics" flag are what NotificationEventService checks before handling and
        // reporting the open.
        intent.putExtras(bundle);
        intent.setAction("receive_notification_action");
        intent.putExtra("navigation_link", navigationLink);
        intent.putExtra("msisdn_number", msisdn);
        intent.putExtra("web_deep_link", deepLink);
        intent.putExtra("pushFromLocalytics", true);
        intent.putExtra("param_event_type", "open_from_push");

        // The tap opens NotificationEventService directly as a service, not through a broadcast.
        PendingIntent broadcast = PendingIntent.getService(
                getApplicationContext(), ca, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), com.atni.myaccount.gtt.R.drawable.ic_launcher);

        // From Android 8.0 the builder needs a channel id. Older releases use the constructor
        // without a channel; otherwise both builders set the same title, text, icons, colour and
        // priority.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder notificationCompatBuilder =
                    new NotificationCompat.Builder(this, channel)
                            .setSmallIcon(com.atni.myaccount.gtt.R.drawable.ic_notification)
                            .setLargeIcon(largeIcon)
                            .setContentTitle(appName)
                            .setContentText(contentText)
                            .setAutoCancel(true)
                            .setColor(ContextCompat.getColor(this, com.atni.myaccount.gtt.R.color.primary_color))
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setStyle(new NotificationCompat.BigTextStyle())
                            .setSmallIcon(com.atni.myaccount.gtt.R.drawable.ic_notification)
                            .setContentIntent(broadcast);
            ((NotificationManager) getApplicationContext().getSystemService(
                    NOTIFICATION_SERVICE)).notify(ca, notificationCompatBuilder.build());
        } else {
            NotificationCompat.Builder notificationCompatBuilder =
                    new NotificationCompat.Builder(this)
                            .setSmallIcon(com.atni.myaccount.gtt.R.drawable.ic_notification)
                            .setLargeIcon(largeIcon)
                            .setContentTitle(appName)
                            .setContentText(contentText)
                            .setAutoCancel(true)
                            .setColor(ContextCompat.getColor(this, com.atni.myaccount.gtt.R.color.primary_color))
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setStyle(new NotificationCompat.BigTextStyle())
                            .setContentIntent(broadcast);
            ((NotificationManager) getApplicationContext().getSystemService(
                    NOTIFICATION_SERVICE)).notify(ca, notificationCompatBuilder.build());
        }
    }

    /**
     * Get the Campaign Category from the Bundle object
     *
     * @param bundle the Bundle
     * @return the "ca" value of the "ll" payload, or 1 when it is missing
     */
    private int getCampaignCategory(Bundle bundle) {
        // Defaults to 1. For example, "ll" = {"ca":42} gives 42, while an "ll" with no "ca" or
        // text that is not JSON throws JSONException and keeps 1.
        int ca = 1;
        if (bundle != null && bundle.containsKey("ll")) {
            try {
                JSONObject ll = new JSONObject(bundle.getString("ll"));
                ca = ll.getInt("ca");
            } catch (JSONException e) {
            }
        }
        return ca;
    }

    private String getChannel(Bundle bundle) {
        String ch = "";
        // Same parsing as the campaign number: a missing "channel" or bad JSON leaves an empty
        // string, which the caller replaces.
        if (bundle != null && bundle.containsKey("ll")) {
            try {
                JSONObject ll = new JSONObject(bundle.getString("ll"));
                ch = ll.getString("channel");
            } catch (JSONException e) {
            }
        }
        return ch;
    }
}
