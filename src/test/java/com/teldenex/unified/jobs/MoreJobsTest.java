package com.teldenex.unified.jobs;

import static org.hamcrest.CoreMatchers.hasItem;
import static org.hamcrest.CoreMatchers.hasItems;
import static org.hamcrest.CoreMatchers.not;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.atni.myaccount.gtt.R;
import com.google.firebase.messaging.RemoteMessage;
import com.teldenex.unified.service.firebase.MaFirebaseMessagingService;
import com.teldenex.unified.service.firebase.NotificationEventService;
import com.teldenex.unified.start.AppDriver;
import com.teldenex.unified.ui.homewidgets.HomeWidgetProvider;
import com.teldenex.unified.ui.homewidgets.RemoteFetchService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Loyalty club, menus and settings, home services, push and widget. */
@RunWith(RobolectricTestRunner.class)
public class MoreJobsTest {

    private final AppDriver app = new AppDriver();

    @Before
    public void start() throws Exception {
        app.start();
        app.settle();
    }

    @After
    public void stop() {
        app.stop();
    }

    /** Anna redeems 500 of her 1200 points for a cinema ticket; history and the club screen show the change. */
    @Test
    public void redeemPointsThenSeeHistoryAndBalance() throws Exception {
        app.logIn("anna", "Anna#2024");
        app.openMenu();
        app.tap("Loyalty club");
        assertThat(app.texts(), hasItems("Silver member", "1200 points"));
        app.openMenu();
        app.tap("Redeem points");
        app.tap("Cinema ticket");
        assertThat(app.texts(), hasItem("Redeem 500 points for Cinema ticket?"));
        app.tap("Confirm");
        assertEquals("LoyaltyClubPointsCodeFragment", app.topFragment());
        assertThat(app.texts(), hasItem("You can now enjoy Cinema ticket"));
        // Back leaves the code screen before the menu is opened again.
        app.back();
        app.openMenu();
        app.tap("Points history");
        // Counting occurrences instead of using hasItem makes a lost entry fail, and so does a
        // doubled one.
        assertEquals(2, Collections.frequency(app.texts(), "Cinema ticket"));
        app.openMenu();
        app.tap("Loyalty club");
        // 1200 points less the 500 redeemed leaves 700.
        assertThat(app.texts(), hasItem("700 points"));
    }

    /** Ben's prepaid line is not in the club; he joins from the side menu, which then offers the club's screens. */
    @Test
    public void joinTheLoyaltyClub() throws Exception {
        app.logIn("ben", "Ben#2024");
        app.tap("Switch account");
        // The club offer belongs to the prepaid line, so the switch comes first.
        app.tap("7045550203");
        app.openMenu();
        app.tap("Join the loyalty club");
        app.tap("Register");
        app.tap("Confirm");
        assertThat(app.texts(), hasItem("Welcome to the loyalty club."));
        app.tap("OK");
        app.openMenu();
        app.tap("Loyalty club");
        assertEquals("LoyaltyClubInformationFragment", app.topFragment());
        // A new member starts at 0 points.
        assertThat(app.texts(), hasItem("0 points"));
    }

    /** The profile menu lists its items and opens them. */
    @Test
    public void profileMenu() throws Exception {
        app.logIn("anna", "Anna#2024");
        app.openMenu();
        app.tap("Profile");
        assertThat(app.texts(), hasItems("Change password", "Link an account", "Recharge history", "Subscriptions"));
        app.tap("Change password");
        assertEquals("ChangePasswordFragment", app.topFragment());
    }

    /** The settings menu lists notifications, about and the app's store entries (the store opens outside the app). */
    @Test
    public void settingsMenu() throws Exception {
        app.logIn("anna", "Anna#2024");
        app.openMenu();
        app.tap("Settings");
        assertEquals("UserSettingsFragment", app.topFragment());
        assertThat(app.texts(), hasItems("Notifications", "System notification settings", "About", "Update the app", "Our other apps"));
        app.tap("Update the app");
        // The store opens outside the app, so the settings screen stays the top fragment.
        assertEquals("UserSettingsFragment", app.topFragment());
    }

    /** Anna turns off SMS usage alerts; opened again, the notification settings show the switch off. */
    @Test
    public void notificationSettingIsSaved() throws Exception {
        app.logIn("anna", "Anna#2024");
        app.openMenu();
        app.tap("Settings");
        app.tap("Notifications");
        // "[x]" renders a switch that is on, "[ ]" one that is off.
        assertThat(app.texts(), hasItems("Usage alerts", "[x]  @touch_switch"));
        app.tap("touch_switch");
        app.tap("Save");
        assertEquals("UserSettingsFragment", app.topFragment());
        app.tap("Notifications");
        // The switch is read as the second entry after the "Usage alerts" label in texts(). A
        // layout that changes that order breaks this lookup.
        assertEquals("[ ]  @touch_switch", app.texts().get(app.texts().indexOf("Usage alerts") + 2));
    }

    /** Ben restarts his router from Connected devices; his recent activity on home shows the restart. */
    @Test
    public void restartTheRouter() throws Exception {
        app.logIn("ben", "Ben#2024");
        app.openMenu();
        app.tap("Connected devices");
        app.tap("Home router");
        assertThat(app.texts(), hasItems("SN-778812", "HG8145", "Connected"));
        app.tap("Restart modem");
        app.tap("Restart");
        assertEquals("ModemRestartSuccessFragment", app.topFragment());
        // Two backs leave the success screen and the device screen.
        app.back();
        app.back();
        app.openMenu();
        // Logging out and in again loads home afresh, where the recent activity must now list the
        // restart.
        app.tap("Log out");
        app.type("#1", "ben");
        app.type("#2", "Ben#2024");
        app.tap("Log in");
        assertThat(app.texts(), hasItem("Home router restarted"));
    }

    /** Ben's TV channel line-up. */
    @Test
    public void tvChannels() throws Exception {
        app.logIn("ben", "Ben#2024");
        app.openMenu();
        app.tap("TV channels");
        assertThat(app.texts(), hasItems("101", "News 24", "205", "Sports One", "310", "Kids Club"));
    }

    /** Tracking the technician shows how far away he is. */
    @Test
    public void trackTheTechnician() throws Exception {
        app.logIn("ben", "Ben#2024");
        app.openMenu();
        app.tap("Track technician");
        app.tap("start_tracking");
        assertThat(app.texts(), hasItem("The technician is 3.5 km away."));
    }

    /** The home card shows anna's last three activities; See all lists every one. */
    @Test
    public void recentActivity() throws Exception {
        app.logIn("anna", "Anna#2024");
        // This older entry is past the home card's last three, so it shows only in the full list.
        assertThat(app.texts(), not(hasItem("Data 1 GB activated")));
        app.tap("See all");
        assertEquals("RecentAcitivityListFragment", app.topFragment());
        assertThat(app.texts(), hasItems("$10.00 by voucher", "$20.00 by card", "Data 1 GB activated"));
    }

    /**
     * The bill card's calendar button opens the due-date reminder, which first asks for the calendar (this host
     * has no calendar provider to list calendars from or add the event to, so the test stops there).
     */
    @Test
    public void billDueDateReminderAsksForTheCalendar() throws Exception {
        app.logIn("ben", "Ben#2024");
        app.tap("create_calendar_reminder_button");
        assertEquals("PermissionAskingActivity", app.activity());
        assertThat(app.texts(), hasItem("Allow My Account to use WRITE_CALENDAR, READ_CALENDAR?"));
    }

    /** A push with the link "help", opened from the notification as the system does, shows the help menu. */
    @Test
    public void pushNotificationOpensItsScreen() throws Exception {
        app.logIn("anna", "Anna#2024");
        Context context = RuntimeEnvironment.getApplication();
        // The message and link keys give the notification text and the screen to open. The "ll"
        // value is passed as it stands.
        RemoteMessage push = new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("ll", "{\"ca\":7}").addData("message", "Questions? We can help.").addData("link", "help").build();
        Robolectric.buildService(MaFirebaseMessagingService.class).create().get().onMessageReceived(push);
        List<Notification> shown = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Only the first notification is read, so an earlier notification in the list would break
        // this check.
        assertEquals("Questions? We can help.", shown.get(0).extras.getString(Notification.EXTRA_TEXT));

        // the user taps it while the app runs: the system starts the notification's service intent
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // The shadow reports no tasks by default. One running task makes the app count as running,
        // the case this test covers.
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // getSavedIntent gives the intent held by the notification's PendingIntent, which the
        // system would start on a tap.
        Intent tapped = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        // Flags 0 and start id 1, as for a single first start.
        Robolectric.buildService(NotificationEventService.class, tapped).create().startCommand(0, 1);
        app.settle();
        assertEquals("HelpMenuFragment", app.topFragment());
    }

    /** The widget, on the system's update broadcast, fetches anna's data and shows it. */
    @Test
    public void homeScreenWidget() throws Exception {
        app.logIn("anna", "Anna#2024");
        Context context = RuntimeEnvironment.getApplication();
        AppWidgetManager widgets = AppWidgetManager.getInstance(context);
        int widget = shadowOf(widgets).createWidget(HomeWidgetProvider.class, R.layout.home_widget_layout);
        // The component makes the broadcast reach only HomeWidgetProvider. The ids extra names the
        // one widget to update.
        context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(new ComponentName(context, HomeWidgetProvider.class))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {widget}));
        app.settle();
        // the system runs the work the provider enqueued
        Robolectric.buildService(RemoteFetchService.class, new Intent(context, RemoteFetchService.class)).create().startCommand(0, 1);
        app.settle();
        assertThat(texts(shadowOf(widgets).getViewFor(widget)), hasItems("Current balance", "$12.50"));
    }

    /**
     * Collects the text of visible, non-empty TextViews depth-first, in child order. A hidden view
     * hides its whole subtree, and empty text is skipped.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        // Visibility and type are part of the loop condition, so a hidden view or a non-group adds
        // no children.
        for (int i = 0; view.getVisibility() == View.VISIBLE && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
