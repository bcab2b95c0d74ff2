/*
 * Loads every configuration singleton by reflection and checks that each returns an instance, then
 * spot-checks the parsed login configuration. ACTIVITY_CONFIGS lists the classes whose getInstance
 * takes an Activity, and CONTEXT_CONFIGS those whose getInstance takes a Context. load turns each
 * name into a class under the configuration package and calls that static method with one
 * Robolectric-built activity.
 */
package com.teldenex.unified.ui.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;

import com.teldenex.unified.ui.configuration.Login.LoginConfiguration;
import com.teldenex.unified.ui.configuration.common.CommonConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class ConfigurationAssetsTest {

    /**
     * Names are relative to com.teldenex.unified.ui.configuration, and a dot before the class name
     * marks a subpackage. Class.forName needs '$' for nested classes, so
     * "Login.LoginWebConfiguration" can only resolve as class LoginWebConfiguration in package
     * Login.
     */
    private static final String[] ACTIVITY_CONFIGS = {
            "WebView.WebViewConfiguration", "RechargePayConfiguration", "Club.ClubConfiguration",
            "RechargeHistory.RechargeHistoryConfiguration", "Confirmation.ConfirmationConfiguration",
            "Login.LoginWebConfiguration", "navigation.SideMenuConfiguration", "Profile.ProfileConfiguration",
            "MyPlan.MyPlanConfiguration", "MyPlan.MyAddons", "teaser.TeaserConfiguration",
            "Modem.ModemInformationConfiguration", "ResetPassword.ResetPasswordConfiguration",
            "usage.UsageConfiguration", "balance.BalanceConfiguration", "Gift.GiftPaymentConfiguration",
            "Plan.ChangePlanConfiguration", "addons.AvailableAddonsConfiguration", "topup.TopupConfiguration",
            "success.SuccessConfiguration", "UserSettings.UserSettingsConfiguration",
            "TermsConditions.TermsConditionsConfiguration", "Bill.BillConfiguration", "MasterConfiguration",
            "Splash.SplashConfiguration", "faq.FAQConfiguration", "filter.FilterDialogConfiguration",
            "cookie.ManageCookiesConfiguration"};
    /**
     * These classes are looked up with a Context parameter; the same activity is passed, since an
     * Activity is a Context.
     */
    private static final String[] CONTEXT_CONFIGS = {
            "Login.LoginConfiguration", "localytics.LocalyticsEventsConfiguration",
            "common.CommonConfiguration", "Home.HomeConfiguration"};

    @Test
    public void everyConfigurationLoadsItsAsset() throws Exception {
        // One plain Activity, built and created by Robolectric, is the argument for every
        // getInstance call below.
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        for (String name : ACTIVITY_CONFIGS) {
            load(name, Activity.class, activity);
        }
        for (String name : CONTEXT_CONFIGS) {
            load(name, Context.class, activity);
        }
        LoginConfiguration login = LoginConfiguration.getInstance(activity);
        // The first login tab must have exactly two text fields, and the first rule of its first
        // field must be minTextLength.
        assertEquals(2, login.getTabs().get(0).getTextFields().size());
        assertEquals("minTextLength", login.getTabs().get(0).getTextFields().get(0).getRules().get(0).getClassName());
        assertFalse(login.getButtons().isEmpty());
        assertNotNull(CommonConfiguration.getInstance(activity));
    }

    /**
     * getMethod matches parameter types exactly, so a class listed with Activity.class must
     * declare getInstance(Activity); a getInstance(Context) throws NoSuchMethodException. A
     * misspelt name throws ClassNotFoundException. invoke gets null as the target because
     * getInstance is static.
     */
    private static void load(String name, Class<?> argType, Object arg) throws Exception {
        Class<?> type = Class.forName("com.teldenex.unified.ui.configuration." + name);
        Method getInstance = type.getMethod("getInstance", argType);
        assertNotNull(name + " did not load", getInstance.invoke(null, arg));
    }
}
