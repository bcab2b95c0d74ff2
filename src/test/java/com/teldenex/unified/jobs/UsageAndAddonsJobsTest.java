package com.teldenex.unified.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;
import android.widget.ImageView;

import com.teldenex.unified.R;
import com.teldenex.unified.start.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

/** Usage, add-ons, subscriptions, plan and network services, driven through the app as anna (prepaid, $12.50) uses it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UsageAndAddonsJobsTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own driver and its
     * own task of activities.
     */
    private final AppDriver app = new AppDriver();

    @Before
    public void start() throws Exception {
        // Start must come first; settle then runs the splash until the login options show, which
        // logIn expects to find.
        app.start();
        app.settle();
        app.logIn("anna", "Anna#2024");
    }

    @After
    public void stop() {
        app.stop();
    }

    /**
     * openMenu throws unless the side menu actually opens, so this works only from a top-level
     * screen; on a pushed screen the toolbar button is the up arrow.
     */
    private void menu(String item) throws Exception {
        app.openMenu();
        app.tap(item);
    }

    @Test
    public void usageSummaryShowsEachAllowanceUsedAndLeft() throws Exception {
        menu("Usage");
        assertEquals("UsageFragment", app.topFragment());
        List<String> texts = app.texts();
        // The screen's texts are the failure message, so a failing run shows what was on screen.
        assertTrue(texts.toString(), texts.contains("1298 MB of 2048 MB"));
        assertTrue(texts.contains("58 min of 100 min"));
        assertTrue(texts.contains("904 MB of 1024 MB"));
    }

    @Test
    public void usageHistoryListsTheRecordsNewestFirst() throws Exception {
        menu("Usage");
        app.tap("Details");
        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.contains("26 min"));
        // This checks screen order: the 26 min record must come before the row showing that
        // number. If the number is missing, indexOf gives -1 and the assertion fails.
        assertTrue(texts.indexOf("26 min") < texts.indexOf("18005550199"));
        assertTrue(texts.contains("$1.20"));
    }

    @Test
    public void usageHistoryFilteredByCategoryHasOnlyThatCategory() throws Exception {
        menu("Usage");
        app.tap("Details");
        // This is the toolbar filter action, found by its id name because it shows no text.
        app.tap("action_filter");
        assertEquals("UsageFilterFragment", app.topFragment());
        // Messages and Data are tapped before Apply; afterwards only the call records (26, 12 and
        // 4 min) are expected, with no data or SMS rows.
        app.tap("Messages");
        app.tap("Data");
        app.tap("Apply");
        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("26 min", "12 min", "4 min")));
        assertFalse(texts.contains("530 MB"));
        assertFalse(texts.contains("1 SMS"));
    }

    @Test
    public void allowanceDetailRebuysItsAddonAndTheAllowanceGrows() throws Exception {
        menu("Usage");
        app.tap("Data 1 GB");
        assertEquals("UsageDetailsFragment", app.topFragment());
        assertTrue(app.texts().contains("Left: 904 MB of 1024 MB"));
        // icon_right is found by id; it starts the rebuy of this allowance's add-on, which Accept
        // confirms.
        app.tap("icon_right");
        app.tap("Accept");
        app.tap("btn_done");
        menu("Usage");
        assertTrue(app.texts().toString(), app.texts().contains("1928 MB of 2048 MB"));
        menu("Balance");
        // $7.50 is anna's $12.50 less the $5.00 this rebuy costs.
        assertTrue(app.texts().contains("$7.50"));
    }

    @Test
    public void usageInsightsShowSpendByCategory() throws Exception {
        menu("Usage");
        app.tap("Details");
        app.tap("Usage insights");
        assertEquals("UsageInsightFragment", app.topFragment());
        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.contains("Data used per day"));
        assertTrue(texts.contains("Numbers you called most"));
        assertTrue(texts.contains("Numbers you texted most"));
    }

    // The phone has usage access off. Robolectric has no NetworkStatsManager to count app traffic, and the
    // system's usage access screen is outside the app: the test follows the app up to handing the user over to it.
    @Test
    public void appsUsageAsksForPhoneStateThenForUsageAccess() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // MODE_DEFAULT, rather than allowed, makes the app treat usage access as not yet given, so
        // it shows its prompt.
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName(), AppOpsManager.MODE_DEFAULT);
        menu("Usage");
        app.tap("Apps usage");
        assertTrue(app.texts().contains("Allow usage access to see which apps use your data."));
        app.tap("Allow");
        assertEquals("AppsUsageSetupActivity", app.activity());
        // After okay_btn the app asks for phone state; Allow here is the positive button of the
        // driver's permission dialog.
        app.tap("okay_btn");
        app.tap("Allow");
        // The app stays on its setup screen because the system's usage access screen is outside
        // the app; the driver only prints that it left.
        assertEquals("AppsUsageSetupActivity", app.activity());
        app.tap("Cancel");
        // Cancel finishes the setup activity; the driver's follow() closes it and resumes
        // MainActivity.
        assertEquals("MainActivity", app.activity());
    }

    @Test
    public void appsUsageSetupClosesWhenPhoneStateIsRefused() throws Exception {
        menu("Usage");
        app.tap("Apps usage");
        app.tap("Allow");
        app.tap("okay_btn");
        // Don't allow denies the permission, and the setup activity then closes itself.
        app.tap("Don't allow");
        assertEquals("MainActivity", app.activity());
        assertTrue(app.texts().contains("Allow usage access to see which apps use your data."));
    }

    @Test
    public void buyingAnAddonShowsItAmongMyAddonsAndTakesItsPrice() throws Exception {
        menu("Buy add-ons");
        app.tap("Call packs");
        app.tap("60 minutes");
        app.tap("Subscribe");
        app.tap("Activate add-on");
        app.tap("Confirm");
        assertTrue(app.texts().contains("60 minutes is active, $4.00 was taken from your balance."));
        app.tap("btn_done");
        assertEquals("MyAddonsFragment", app.topFragment());
        assertTrue(app.texts().toString(), app.texts().contains("60 minutes"));
        menu("Balance");
        // $8.50 is $12.50 less the $4.00 price of the 60 minutes pack.
        assertTrue(app.texts().contains("$8.50"));
    }

    @Test
    public void buyingAnAddonDearerThanTheBalanceIsRefused() throws Exception {
        menu("Buy add-ons");
        app.tap("Data packs");
        app.tap("Data 5 GB");
        app.tap("Subscribe");
        app.tap("Activate add-on");
        app.tap("Confirm");
        // The $2.50 shortfall is the pack's price less the $12.50 balance.
        assertTrue(app.texts().toString(), app.texts().contains("Your balance of $12.50 is too low. Top up $2.50 or more."));
    }

    @Test
    public void creditExtensionAndTravelPassPurchasesGoBackToTheirLists() throws Exception {
        menu("Credit extension");
        app.tap("Subscribe");
        app.tap("Activate add-on");
        app.tap("Confirm");
        // After this $0.50, the $12.00 left still covers the $5.00 travel pass below, so both
        // purchases go through in one test.
        assertTrue(app.texts().toString(), app.texts().contains("Credit extension $5 is active, $0.50 was taken from your balance."));
        app.back();
        assertEquals("AvailableAddonsListFragment", app.topFragment());
        menu("Travel pass");
        app.tap("Travel pass 7 days");
        app.tap("Subscribe");
        app.tap("Activate add-on");
        app.tap("Confirm");
        assertTrue(app.texts().contains("Travel pass 7 days is active, $5.00 was taken from your balance."));
        app.back();
        app.tap("Travel passes");
        assertEquals("AvailableAddonsListFragment", app.topFragment());
    }

    @Test
    public void renewalTurnedOnAndOffIsReadBack() throws Exception {
        menu("My add-ons");
        app.tap("Data 1 GB");
        assertTrue(app.texts().contains("Renew every month"));
        assertFalse(renewalOn());
        // Each round taps the checkbox once, confirms, then leaves and reopens the add-on, so the
        // state is read from a fresh screen: first on, then off.
        for (boolean on : new boolean[] {true, false}) {
            app.tap("recurring_addon_checkbox");
            app.tap("Confirm");
            app.back();
            app.tap("Data 1 GB");
            assertEquals(on, renewalOn());
        }
    }

    private boolean renewalOn() {
        // The checkbox is an ImageView, not a CompoundButton, so texts() gives no [x] for it; its
        // state is read from the resource its drawable was made from.
        return shadowOf(((ImageView) app.view("recurring_addon_checkbox")).getDrawable()).getCreatedFromResId() == R.drawable.checkbox_option_active;
    }

    @Test
    public void deactivatingAnAddonRemovesItFromMyAddons() throws Exception {
        menu("My add-ons");
        app.tap("Data 1 GB");
        app.tap("Unsubscribe");
        app.tap("Confirm");
        assertEquals("MyAddonsFragment", app.topFragment());
        // $5.00 is the Data 1 GB price, so its absence means that add-on's row is gone.
        assertFalse(app.texts().toString(), app.texts().contains("$5.00"));
    }

    @Test
    public void removingAnAddonFromTheListTakesItOffAtOnce() throws Exception {
        menu("My add-ons");
        // find takes the first match in screen order, so this is the first row's delete icon.
        // Confirm answers the question and OK closes the result.
        app.tap("delete_icon");
        app.tap("Confirm");
        app.tap("OK");
        assertEquals("MyAddonsFragment", app.topFragment());
        assertFalse(app.texts().toString(), app.texts().contains("Data 1 GB"));
    }

    @Test
    public void cancelOnTheRemoveAddonDialogKeepsTheAddon() throws Exception {
        menu("My add-ons");
        app.tap("delete_icon");
        app.tap("Cancel");
        // Reopening the list reads it as loaded again, not as the dialog left it.
        menu("My add-ons");
        assertTrue(app.texts().toString(), app.texts().contains("Data 1 GB"));
    }

    @Test
    public void cancellingASubscriptionEmptiesTheList() throws Exception {
        menu("Profile");
        app.tap("Subscriptions");
        assertTrue(app.texts().contains("Daily news alerts"));
        app.tap("delete_icon");
        app.tap("Confirm");
        app.tap("OK");
        assertFalse(app.texts().toString(), app.texts().contains("Daily news alerts"));
        assertTrue(app.texts().contains("You have no subscriptions."));
    }

    @Test
    public void myPlanShowsTheCurrentPlan() throws Exception {
        menu("My plan");
        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.contains("Prepaid Smart"));
        assertTrue(texts.contains("2 GB, 100 minutes, unlimited texts"));
        assertTrue(texts.contains("$15.00"));
    }

    @Test
    public void changingThePlanShowsItsConfirmationThenTheNewPlan() throws Exception {
        menu("My plan");
        app.tap("Change plan");
        app.tap("Prepaid Basic");
        app.tap("Change to this plan");
        app.tap("Confirm");
        assertTrue(app.texts().toString(), app.texts().contains("Your plan is now Prepaid Basic."));
        app.tap("OK");
        assertEquals("MyPlanFragment", app.topFragment());
        assertTrue(app.texts().toString(), app.texts().contains("Prepaid Basic"));
        assertFalse(app.texts().contains("Prepaid Smart"));
    }

    @Test
    public void turningRoamingOnIsKept() throws Exception {
        menu("Settings");
        app.tap("Network services");
        app.tap("touch_switch");
        menu("Settings");
        app.tap("Network services");
        List<String> texts = app.texts();
        // The switch's line comes right after its label. describe joins an empty text to "[x] "
        // and " @touch_switch", which gives the two spaces. If the label is missing, indexOf gives
        // -1, get(0) reads the wrong line and the test fails.
        assertEquals(texts.toString(), "[x]  @touch_switch", texts.get(texts.indexOf("International roaming") + 1));
    }
}
