/*
 * Registers three Android notification channels (alert, promotion and general). It also reports to
 * Localytics when the set of channels the user has blocked changes. initChannelNames must run
 * before createChannels, because the channel ids and names are static fields that stay null until
 * it does. createChannels acts only on Android O and later and ends by calling
 * checkChannelsChanged. That method compares a sum of blocked-channel positions with the value
 * stored in AppPreferences and tags an event when the two differ.
 */
package com.teldenex.unified.global;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import com.teldenex.unified.R;

public class NotificationHelper extends ContextWrapper {

    /**
     * Static, so once initChannelNames has run, other code can read these to post on the same
     * channels. The general channel id is the app name string.
     */
    public static String generalChannelId, alertChannelId, promotionChannelId;
    public static String generalChannelName, alertChannelName, promotionChannelName;
    private Context context;
    private NotificationManager notificationManager;
    private final String channelModifiedTag = "NotificationChannelModified";

    /**
     * The manager is looked up once here. getNotificationManager only queries the system when the
     * field is still null.
     */
    public NotificationHelper(Context base) {
        super(base);
        this.context = base;
        notificationManager = getNotificationManager();
    }

    public void initChannelNames() {
        alertChannelId = "alert";
        alertChannelName = getString(R.string.key_notification_channel_alert_title);
        promotionChannelId = "promotion";
        promotionChannelName = getString(R.string.key_notification_channel_promotion_title);
        generalChannelId = getString(R.string.app_name);
        generalChannelName = getString(R.string.key_notification_channel_general_title);
    }

    /**
     * Calling this again keeps things as they are for existing ids. Android keeps the user's
     * importance and other settings, and only the name and description update.
     */
    public void createChannels() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            if (notificationManager != null) {

                //ALERT CHANNEL
                NotificationChannel channel = new NotificationChannel(alertChannelId, alertChannelName, NotificationManager.IMPORTANCE_HIGH);

                channel.enableLights(true);
                channel.enableVibration(true);
                channel.setLightColor(getColor(com.atni.myaccount.gtt.R.color.primary_color));
                channel.setShowBadge(true);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                channel.setDescription(getString(R.string.key_notification_channel_alert_description));

                notificationManager.createNotificationChannel(channel);

                //PROMOTION CHANNEL
                channel = new NotificationChannel(promotionChannelId, promotionChannelName, NotificationManager.IMPORTANCE_DEFAULT);

                channel.enableLights(true);
                channel.enableVibration(true);
                channel.setLightColor(getColor(com.atni.myaccount.gtt.R.color.primary_color));
                channel.setShowBadge(true);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                channel.setDescription(getString(R.string.key_notification_channel_promotion_description));
                notificationManager.createNotificationChannel(channel);

                //GENERAL CHANNEL
                channel = new NotificationChannel(generalChannelId, generalChannelName, NotificationManager.IMPORTANCE_DEFAULT);

                channel.enableLights(true);
                channel.enableVibration(true);
                channel.setLightColor(getColor(com.atni.myaccount.gtt.R.color.primary_color));
                channel.setShowBadge(true);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                channel.setDescription(getString(R.string.key_notification_channel_general_description));
                notificationManager.createNotificationChannel(channel);

                checkChannelsChanged();
            }
        }
    }

    private NotificationManager getNotificationManager() {

        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }

        return notificationManager;
    }

    void checkChannelsChanged() {
        // Positions are 1-based, in the order getNotificationChannels returns. For example, if the
        // first and third channels are blocked, the sum is 1 + 3 = 4. Below Android O the sum
        // stays 0.
        int channelsChanged = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager != null) {
                // Each disabled channel adds its position, so a change in which channels are off changes the value
                int counter = 1;
                for (NotificationChannel channel : notificationManager.getNotificationChannels()) {
                    if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                        channelsChanged += counter;
                    }
                    counter++;
                }
            }
        }

        // The event is tagged only when the sum differs from the stored text. The new sum is then
        // saved, so the same state is not reported twice.
        if (!AppPreferences.getInstance(context).getValue("notification_changed").equalsIgnoreCase(Integer.toString(channelsChanged))) {
            // The key is resolved through LocalyticsEventsConfiguration, so the event is sent only
            // if that key is configured.
            LocalyticsEvents.getInstance().tagLocalyticsEvent(channelModifiedTag, context, null);

            AppPreferences.getInstance(context).putValue("notification_changed", Integer.toString(channelsChanged));
            AppPreferences.getInstance(context).save();
        }
    }
}
