/*
 * Routes every NavigationEvent posted on the application's event bus either to a screen change
 * inside MainActivity or to an outside action such as a browser, store, dialer or system settings
 * intent. The one-argument constructor registers the instance on the bus. navigate then receives
 * each event, handles fragment removal, drops an immediate repeat of the previous event, maps link
 * events to an internal id and switches on that id to build a fragment, passing the event's
 * generic data as arguments where a case expects it. The logout cases run logOut,
 * sendLogoutRequest, cleanup and showLogin, which clear session state, stored preferences, cookies
 * and home widgets before returning to the login screen. The static lastEvent is shared by every
 * instance, and unRegister detaches an instance from the bus.
 */
package com.teldenex.unified.navigation.controllers;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebStorage;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.atni.myaccount.gtt.R;
import com.localytics.android.Localytics;
import com.teldenex.umw.response.StatusCode;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.data.service.LogoutRequest;
import com.teldenex.unified.global.AppPreferences;
import com.teldenex.unified.global.Configuration;
import com.teldenex.unified.global.LocalyticsEvents;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.NavigationConstants.InternalRedirectMapings;
import com.teldenex.unified.navigation.events.LinkNavigationEvent;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.navigation.interfaces.INavigationReceiver;
import com.teldenex.unified.ui.activites.BaseActivity;
import com.teldenex.unified.ui.activites.LoginActivity;
import com.teldenex.unified.ui.activites.MainActivity;
import com.teldenex.unified.ui.configuration.Home.Card;
import com.teldenex.unified.ui.configuration.Login.LoginConfiguration;
import com.teldenex.unified.ui.configuration.common.CommonConfiguration;
import com.teldenex.unified.ui.configuration.cookie.ManageCookiesConfiguration;
import com.teldenex.unified.ui.fragments.AboutFragment;
import com.teldenex.unified.ui.fragments.AccountLinkingCodeActivationFragment;
import com.teldenex.unified.ui.fragments.AccountLinkingConfirmationFragment;
import com.teldenex.unified.ui.fragments.AccountLinkingFragment;
import com.teldenex.unified.ui.fragments.AccountSwitchFragment;
import com.teldenex.unified.ui.fragments.AddCalendarReminderFragment;
import com.teldenex.unified.ui.fragments.AddOnDetailsFragment;
import com.teldenex.unified.ui.fragments.AdditionalLicenseFragment;
import com.teldenex.unified.ui.fragments.AddonPaymentFragment;
import com.teldenex.unified.ui.fragments.AppsUsageFragment;
import com.teldenex.unified.ui.fragments.AvailableAddonsListFragment;
import com.teldenex.unified.ui.fragments.AvailableAddonsMainGroupFragment;
import com.teldenex.unified.ui.fragments.AvailableAddonsSubGroupFragment;
import com.teldenex.unified.ui.fragments.AvailableContentServicesFragment;
import com.teldenex.unified.ui.fragments.BalanceAndRechargeFragment;
import com.teldenex.unified.ui.fragments.BalancesFragment;
import com.teldenex.unified.ui.fragments.BaseFragment;
import com.teldenex.unified.ui.fragments.BillCurrentBalanceFragment;
import com.teldenex.unified.ui.fragments.BillDetailsFragment;
import com.teldenex.unified.ui.fragments.BillDetailsWebViewFragment;
import com.teldenex.unified.ui.fragments.BillHistoryFragment;
import com.teldenex.unified.ui.fragments.BillItemDetailsFragment;
import com.teldenex.unified.ui.fragments.BillPaymentFragment;
import com.teldenex.unified.ui.fragments.BillPaymentHistoryFragment;
import com.teldenex.unified.ui.fragments.CallCenterFragment;
import com.teldenex.unified.ui.fragments.CallMeFragment;
import com.teldenex.unified.ui.fragments.CardPaymentFragmentForAddons;
import com.teldenex.unified.ui.fragments.CardPaymentFragmentForBills;
import com.teldenex.unified.ui.fragments.ChangePasswordConfirmationFragment;
import com.teldenex.unified.ui.fragments.ChangePasswordFragment;
import com.teldenex.unified.ui.fragments.ChangePlanDetailsFragment;
import com.teldenex.unified.ui.fragments.ChangePlanFragment;
import com.teldenex.unified.ui.fragments.ChannelListFragment;
import com.teldenex.unified.ui.fragments.CommonWebViewFragment;
import com.teldenex.unified.ui.fragments.ComplaintsAndSuggestionFragment;
import com.teldenex.unified.ui.fragments.ConfirmationFragment;
import com.teldenex.unified.ui.fragments.ContentServiceWebViewFragment;
import com.teldenex.unified.ui.fragments.CreditCardsListFragment;
import com.teldenex.unified.ui.fragments.CreditMeFragment;
import com.teldenex.unified.ui.fragments.CustomCatalogFragment;
import com.teldenex.unified.ui.fragments.DeactivateTouchFragment;
import com.teldenex.unified.ui.fragments.DeviceHelpFragment;
import com.teldenex.unified.ui.fragments.GiftPaymentFragment;
import com.teldenex.unified.ui.fragments.GuestMenuFragment;
import com.teldenex.unified.ui.fragments.HelpDecoderConfigFragment;
import com.teldenex.unified.ui.fragments.HelpFAQAnswerFragment;
import com.teldenex.unified.ui.fragments.HelpFAQuestionFragment;
import com.teldenex.unified.ui.fragments.HelpMenuFragment;
import com.teldenex.unified.ui.fragments.HelpModemConfigFragment;
import com.teldenex.unified.ui.fragments.HelpVirtualAssistantFragment;
import com.teldenex.unified.ui.fragments.HomeFragment;
import com.teldenex.unified.ui.fragments.InformPaymentFragment;
import com.teldenex.unified.ui.fragments.ItemizedBillDetailsFragment;
import com.teldenex.unified.ui.fragments.LiveTrackingFragment;
import com.teldenex.unified.ui.fragments.LoyaltyClubHistoryFragment;
import com.teldenex.unified.ui.fragments.LoyaltyClubHomeFragment;
import com.teldenex.unified.ui.fragments.LoyaltyClubInformationFragment;
import com.teldenex.unified.ui.fragments.LoyaltyClubPointsCodeFragment;
import com.teldenex.unified.ui.fragments.LoyaltyClubPointsExchangeFragment;
import com.teldenex.unified.ui.fragments.LoyaltyClubRegistrationFragment;
import com.teldenex.unified.ui.fragments.MiscChargesFragment;
import com.teldenex.unified.ui.fragments.ModemInformationFragment;
import com.teldenex.unified.ui.fragments.ModemRestartSuccessFragment;
import com.teldenex.unified.ui.fragments.MyAddonsFragment;
import com.teldenex.unified.ui.fragments.MyPlanFragment;
import com.teldenex.unified.ui.fragments.MyTicketFragment;
import com.teldenex.unified.ui.fragments.NotificationSettingsFragment;
import com.teldenex.unified.ui.fragments.PaperlessBillingFragment;
import com.teldenex.unified.ui.fragments.PartialPaymentFragment;
import com.teldenex.unified.ui.fragments.PayBillWebViewFragment;
import com.teldenex.unified.ui.fragments.PaymentPointsFragment;
import com.teldenex.unified.ui.fragments.ProfileFragment;
import com.teldenex.unified.ui.fragments.PromotionFragment;
import com.teldenex.unified.ui.fragments.RecentAcitivityListFragment;
import com.teldenex.unified.ui.fragments.RechargeAndPayFragment;
import com.teldenex.unified.ui.fragments.RechargeHistoryFragment;
import com.teldenex.unified.ui.fragments.RechargeHistoryListFragment;
import com.teldenex.unified.ui.fragments.RegistrationFragment;
import com.teldenex.unified.ui.fragments.RegistrationSuccessFragment;
import com.teldenex.unified.ui.fragments.ResetPasswordFragment;
import com.teldenex.unified.ui.fragments.RouterListFragment;
import com.teldenex.unified.ui.fragments.SMSLoginActivateCodeFragment;
import com.teldenex.unified.ui.fragments.ServiceDetailsFragment;
import com.teldenex.unified.ui.fragments.SettingsFragment;
import com.teldenex.unified.ui.fragments.StoreDetailsFragment;
import com.teldenex.unified.ui.fragments.StoreLocatorFragment;
import com.teldenex.unified.ui.fragments.SubscriptionsFragment;
import com.teldenex.unified.ui.fragments.SuccessAddonsSubscriptionFragment;
import com.teldenex.unified.ui.fragments.SuccessFragment;
import com.teldenex.unified.ui.fragments.TermsConditionsFragment;
import com.teldenex.unified.ui.fragments.ThirdPartyBillPayFragment;
import com.teldenex.unified.ui.fragments.ThirdPartyPaymentAmountFragment;
import com.teldenex.unified.ui.fragments.TicketDetailsFragment;
import com.teldenex.unified.ui.fragments.TopUpFragment;
import com.teldenex.unified.ui.fragments.TopUpWebViewFragment;
import com.teldenex.unified.ui.fragments.TopupHistoryFragment;
import com.teldenex.unified.ui.fragments.UsageDetailsFragment;
import com.teldenex.unified.ui.fragments.UsageFragment;
import com.teldenex.unified.ui.fragments.UsageInsightFragment;
import com.teldenex.unified.ui.fragments.UserSettingsFragment;
import com.teldenex.unified.ui.fragments.VoiceControlFragment;
import com.teldenex.unified.ui.homewidgets.HomeWidgetProvider;
import com.teldenex.unified.ui.homewidgets.RemoteFetchService;
import com.teldenex.unified.ui.presenters.AvailableAddonsMainGroupPresenter;
import com.teldenex.unified.ui.presenters.MainActivityPresenter;
import com.teldenex.unified.utils.L;
import com.teldenex.unified.utils.StringUtils;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * Bus subscriber for navigation events. Every instance method except the static helpers
 * dereferences mContext, and navigate casts it to MainActivity while the logout path casts it to
 * BaseActivity, so the activity given to the constructor must be both.
 */
public class MainActivityNavController implements INavigationReceiver {

    /**
     * Name of the analytics event tagged each time the guest menu case runs, whether it ends in a
     * single guest feature or in the guest menu list.
     */
    private final String GUEST_FEATURE_CLICKED = "GuestFeatureClicked";
    /**
     * Activity that hosts every fragment this controller shows and that launches every outside
     * intent. Only the one-argument constructor sets it, and nothing here reassigns it afterwards.
     */
    private Activity mContext;
    /**
     * Static, so it is shared across all controller instances: a newly created controller starts
     * with whatever event the previous one accepted last. It holds a reference to the event object
     * itself, so the later setActionId call on a link event also changes the value stored here.
     */
    public static NavigationEvent lastEvent;

    /**
     * Leaves mContext null and does not register on the bus, so navigate, log, unRegister and the
     * private helpers cannot be used on an instance built this way; only the static cleanup works
     * without an activity.
     */
    public MainActivityNavController() {
    }

    /**
     * Normal constructor. It stores the activity and subscribes this instance to the application's
     * event bus, so navigate is called for every NavigationEvent posted until unRegister runs.
     */
    public MainActivityNavController(Activity context) {
        // mContext is stored before the bus registration because navigate dereferences it on the
        // first delivered event; swapping the two statements would leave a window where an event
        // could arrive while mContext is still null.
        L.logMessage(this.getClass().getName() + " => registered");
        mContext = context;
        ((UnifiedApp) mContext.getApplication()).getEventBus().register(this);
    }

    /**
     * Writes the canonical class name of the hosting activity to the verbose log, which shows
     * which activity this controller is bound to; it fails if mContext is null.
     */
    public void log(){
        Log.v(MainActivityNavController.class.getSimpleName(), mContext.getClass().getCanonicalName());
    }

    /**
     * Single entry point for navigation. Each call hides the keyboard, handles REMOVE_SELF and
     * REMOVE_ALL_NO_TOP_LEVEL, drops an event equal to the previous accepted one, maps link events
     * to an id, and then shows a fragment, runs an activity method or launches an intent for that
     * id. Most cases cast the generic data to Bundle, but a few expect a String or a BaseFragment,
     * so whoever posts an event must match the type the case reads.
     */
    @Override
    @Subscribe
    public void navigate(NavigationEvent navigationEvent) {
        /* Keyboard hide */
        ((MainActivity) mContext).hideKeyboard();

        // REMOVE_SELF carries the fragment to remove as its generic data, and that data must be a
        // BaseFragment or the cast fails. After the removal the event either becomes a HOME_SCREEN
        // request or processing stops here.
        if (navigationEvent.getActionId() == NavigationConstants.REMOVE_SELF) {
            ((MainActivity)mContext).removeFragment((BaseFragment) navigationEvent.getGenericData());
            // An empty back stack after the removal would leave the page container without a
            // screen, so the same event object is rewritten to HOME_SCREEN and continues through
            // the rest of the method. For example, removing the only pushed fragment leaves a
            // count of 0, so HomeFragment becomes the top-level screen.
            if (((MainActivity) mContext).getSupportFragmentManager().getBackStackEntryCount() == 0) {
                navigationEvent.setActionId(NavigationConstants.HOME_SCREEN);
            } else {
                // When other fragments remain, the removal is the whole action; this return also
                // keeps the event out of lastEvent, so a following REMOVE_SELF for another
                // fragment is never treated as a duplicate.
                return;
            }
        }
        // Clears the fragments first. The event is not consumed here: it still passes through the
        // duplicate check and the switch with the same id.
        if(navigationEvent.getActionId() == NavigationConstants.REMOVE_ALL_NO_TOP_LEVEL) {
            ((MainActivity)mContext).clearFragments();
        }

        // Equality is whatever NavigationEvent.equals defines. Only the most recent accepted event
        // is compared, so it catches an event delivered twice in a row, for example by two taps or
        // two registered controllers, but not a repeat with another event in between.
        if (lastEvent != null && lastEvent.equals(navigationEvent)) {
            L.logMessage(" Duplicate event Navigate=>" + navigationEvent.hashCode() + " NavEvent hashcode=" + navigationEvent.hashCode() + " controller=" + this.getClass().getName() + " controller hashcode =" + this.hashCode());
            // Clearing the tracker after a drop means that of three identical events in a row, the
            // first and third are handled and the second is dropped.
            lastEvent = null;
            return;
        }

        // Both hash code fields in this message print the event's hash code; the controller's own
        // hash code is appended so messages from different instances can be told apart.
        L.logMessage("Navigate =>" + navigationEvent.hashCode() + " NavEvent hashcode=" + navigationEvent.hashCode() + " controller=" + this.getClass().getName() + " controller hashcode =" + this.hashCode());

        //keeps track of last event to prevent duplication events
        lastEvent = navigationEvent;

        // Maps an external link to its internal navigation id.
        if (navigationEvent instanceof LinkNavigationEvent) {
            // The link's text is stored on the session through setAccountNumber before the id is
            // resolved, so it is already in place when the target screen is built.
            Session.getInstance().setAccountNumber(((LinkNavigationEvent) navigationEvent).getLinkText());
            // The id carried by a link event is replaced by the one the redirect table returns for
            // its text. Since lastEvent refers to this same object, the stored event now carries
            // the mapped id as well.
            navigationEvent.setActionId(InternalRedirectMapings.lookup(((LinkNavigationEvent) navigationEvent).getLinkText()));
        }


        // The boxed id is unboxed both for the comparison with 0 and for the switch; a getActionId
        // that returned a null Integer would throw here.
        Integer fragmentId = navigationEvent.getActionId();

        // Id 0 means nothing to show: an event built without an id, or a link whose text the
        // redirect table maps to 0. It is only logged, and no screen changes.
        if (fragmentId == 0) {
            L.logFormatted(this.getClass().getSimpleName(), "Navigation id is null. Possible causes - no id set for view or no mapping set up for link ", new Object[0]);
        } else {
            ((MainActivity) mContext).setContainerId(R.id.page_container);
            // Every fragment case below goes into R.id.page_container, which is set just before
            // the switch. Within each screen family addFragment is used when the screen is reached
            // from inside a flow, while the side-navigation or root variants of the same fragment
            // use setTopLevelFragment, as the paired cases below show.
            switch (fragmentId) {
                // Registration screen pushed on top of the current page with no arguments.
                case NavigationConstants.REGISTER_SCREEN:
                    ((MainActivity) mContext).addFragment(new RegistrationFragment());
                    break;

                // Home is always shown as the top-level fragment, which is also where an emptied
                // back stack after REMOVE_SELF ends up.
                case NavigationConstants.HOME_SCREEN:
                    ((MainActivity) mContext).setTopLevelFragment(new HomeFragment());
                    break;

                // ==========================================
                // USAGE
                case NavigationConstants.USAGE_SCREEN: {
                    // The usage screen accepts optional arguments; without generic data it is
                    // shown with no arguments at all.
                    UsageFragment usageFragment = new UsageFragment();
                    // When present, the generic data must be a Bundle, because it is passed
                    // straight to setArguments.
                    if (navigationEvent.hasGenericData()) {
                        usageFragment.setArguments(((Bundle)navigationEvent.getGenericData()));
                    }
                    ((MainActivity) mContext).setTopLevelFragment(usageFragment);
                }
                break;

                // ==========================================
                // BILL BALANCE
                case NavigationConstants.BILL_SCREEN: {
                    // The bill balance screen takes no arguments from the event even if it carries
                    // generic data.
                    BillCurrentBalanceFragment billCurrentBalanceFragment = new BillCurrentBalanceFragment();
                    ((MainActivity) mContext).setTopLevelFragment(billCurrentBalanceFragment);
                }
                break;

                // HELP_SCREEN and HELP_MENU_SCREEN share one case and both show the help menu as
                // the top-level fragment. HELP_MENU_ON_LOGIN_SCREEN further down pushes the same
                // fragment with addFragment instead.
                case NavigationConstants.HELP_SCREEN:
                case NavigationConstants.HELP_MENU_SCREEN:
                    ((MainActivity) mContext).setTopLevelFragment(new HelpMenuFragment());
                    break;

                // The regular and guest logouts follow the same path.
                case NavigationConstants.LOGOUT:
                // The logout code defaults to the OK status and can be overridden by an
                // "error_code" int in a Bundle payload. For example, a Bundle holding the
                // mandatory-update code makes sendLogoutRequest open the store page after the
                // login screen is shown, while a missing key keeps the OK code.
                case NavigationConstants.GUEST_LOGOUT: {
                    // Default used when the event has no payload or the payload lacks the key.
                    int logoutCode = StatusCode.STATUS_OK.getCode();
                    if (navigationEvent.hasGenericData()) {
                        Bundle data = (Bundle) navigationEvent.getGenericData();
                        // The null check guards a payload that hasGenericData reports but that
                        // holds null; containsKey prevents getInt from returning its 0 default for
                        // a missing key.
                        if (data != null && data.containsKey("error_code")) {
                            logoutCode = data.getInt("error_code");
                        }
                    }
                    // logOut clears the deep-link flag before sending the request, so all logouts
                    // go through it rather than through sendLogoutRequest directly.
                    logOut(logoutCode);
                }
                break;

                // The reset-password screen expects a String payload, not a Bundle. The String is
                // wrapped under "userLogin", so a caller posting a Bundle here would fail the
                // String cast.
                case NavigationConstants.RESET_PASSWORD_SCREEN: {
                    ResetPasswordFragment resetPasswordFragment = new ResetPasswordFragment();
                    if (navigationEvent.hasGenericData()) {
                        // A fresh Bundle is built because the payload is a bare String and
                        // setArguments needs a Bundle.
                        Bundle data = new Bundle();
                        data.putString("userLogin", (String) navigationEvent.getGenericData());
                        resetPasswordFragment.setArguments(data);
                    }
                    ((MainActivity) mContext).addFragment(resetPasswordFragment);
                }
                break;

                // The confirmation screen is pushed with whatever Bundle the event carries, or
                // with no arguments when it carries none.
                case NavigationConstants.CONFIRMATION_SCREEN: {
                    ConfirmationFragment confirmationFragment = new ConfirmationFragment();
                    if (navigationEvent.hasGenericData()) {
                        Bundle data = (Bundle) navigationEvent.getGenericData();
                        confirmationFragment.setArguments(data);
                    }

                    ((MainActivity) mContext).addFragment(confirmationFragment);
                }
                break;

                // Profile replaces the current root screen.
                case NavigationConstants.PROFILE_SCREEN:
                    ((MainActivity) mContext).setTopLevelFragment(new ProfileFragment());
                    break;

                // ==========================================
                // BILL HISTORY
                case NavigationConstants.BILL_HISTORY_SCREEN:
                    ((MainActivity) mContext).addFragment(new BillHistoryFragment());
                    break;

                // ==========================================
                // BILL DETAILS
                case NavigationConstants.BILL_DETAILS_SCREEN:
                    // Bill details has no sensible default: without generic data the case does
                    // nothing, and nothing is shown.
                    if (navigationEvent.hasGenericData()) {
                        BillDetailsFragment billDetailsFragment = new BillDetailsFragment();
                        billDetailsFragment.setArguments((Bundle) navigationEvent.getGenericData());
                        ((MainActivity) mContext).addFragment(billDetailsFragment);
                    }
                    break;

                // Balances is a root screen with no arguments.
                case NavigationConstants.BALANCES_SCREEN: {
                    BalancesFragment balancesFragment = new BalancesFragment();
                    ((MainActivity) mContext).setTopLevelFragment(balancesFragment);
                }
                break;

                // Third-party bill pay from the main navigation becomes the top-level screen;
                // THIRD_PARTY_BILL_PAY_GUEST below pushes the same fragment instead.
                case NavigationConstants.THIRD_PARTY_BILL_PAY:
                    ((MainActivity) mContext).setTopLevelFragment(new ThirdPartyBillPayFragment());
                    break;

                // Promotion is pushed onto the current screen and takes no arguments.
                case NavigationConstants.PROMOTION_SCREEN:
                    ((MainActivity) mContext).addFragment(new PromotionFragment());
                    break;

                // Device help is pushed with no arguments.
                case NavigationConstants.DEVICE_HELP:
                    ((MainActivity) mContext).addFragment(new DeviceHelpFragment());
                    break;

                // The top-up web view accepts an optional Bundle. TOPUP_WEBVIEW_NAV_SCREEN shows
                // the same fragment as the root with no arguments.
                case NavigationConstants.TOPUP_WEBVIEW_SCREEN: {
                    TopUpWebViewFragment topUpWebViewFragment = new TopUpWebViewFragment();
                    if (navigationEvent.hasGenericData()) {
                        topUpWebViewFragment.setArguments((Bundle) navigationEvent.getGenericData());
                    }
                    ((MainActivity) mContext).addFragment(topUpWebViewFragment);
                }
                break;

                // This is the only case in the switch that calls replaceFragment. Without a Bundle
                // payload it does nothing.
                case NavigationConstants.THIRD_PARTY_BILL_AMOUNT_PAY:
                    if (navigationEvent.hasGenericData()) {
                        ThirdPartyPaymentAmountFragment thirdPartyPaymentAmountFragment = new ThirdPartyPaymentAmountFragment();
                        thirdPartyPaymentAmountFragment.setArguments((Bundle) navigationEvent.getGenericData());
                        ((MainActivity) mContext).replaceFragment(thirdPartyPaymentAmountFragment);
                    }
                    break;

                // Ticket list pushed with no arguments.
                case NavigationConstants.MY_TICKETS_SCREEN:
                    ((MainActivity) mContext).addFragment(new MyTicketFragment());
                    break;

                // Ticket details require a Bundle payload; an event without one is ignored.
                case NavigationConstants.TICKET_DETAILS_SCREEN:
                    if (navigationEvent.hasGenericData()) {
                        TicketDetailsFragment ticketDetailsFragment = new TicketDetailsFragment();
                        ticketDetailsFragment.setArguments((Bundle) navigationEvent.getGenericData());
                        ((MainActivity) mContext).addFragment(ticketDetailsFragment);
                    }
                    break;

                // ADD_TICKET_SCREEN and HELP_REPORT_COMPLAINT push the complaints fragment, while
                // SIDENAV_REPORT_COMPLAINT shows it as the top-level fragment.
                case NavigationConstants.ADD_TICKET_SCREEN:
                    ((MainActivity) mContext).addFragment(new ComplaintsAndSuggestionFragment());
                    break;

                // Gift payment pushed; GIFT_PAYMENT_TOP_SCREEN shows the same fragment as the
                // root.
                case NavigationConstants.GIFT_PAYMENT_SCREEN:
                    ((MainActivity) mContext).addFragment(new GiftPaymentFragment());
                    break;

                // ==========================================
                // SUCCESS FRAGMENT
                case NavigationConstants.SUCCESS_SCREEN: {
                    // The success screen is pushed with the event's Bundle when present, otherwise
                    // with no arguments.
                    SuccessFragment successFragment = new SuccessFragment();
                    if (navigationEvent.hasGenericData()) {
                        successFragment.setArguments((Bundle) navigationEvent.getGenericData());
                    }
                    ((MainActivity) mContext).addFragment(successFragment);
                }
                break;

                // The analytics event is tagged before the fragment is created, so it is recorded
                // even though nothing here checks whether the payment screen later loads.
                // BILL_PAYMENT_SCREEN_SIDE_NAV tags the same event and shows the fragment as the
                // root instead.
                case NavigationConstants.BILL_PAYMENT_SCREEN: {
                    LocalyticsEvents.getInstance().tagLocalyticsEvent("bill_pay_started", mContext, null);
                    BillPaymentFragment billPaymentFragment = new BillPaymentFragment();
                    if (navigationEvent.hasGenericData()) {
                        billPaymentFragment.setArguments((Bundle) navigationEvent.getGenericData());
                    }
                    ((MainActivity) mContext).addFragment(billPaymentFragment);
                }
                break;

                // Add-on details need a Bundle payload; without one the event is ignored.
                case NavigationConstants.ADD_ON_DETAILS_SCREEN:
                    if (navigationEvent.hasGenericData()) {
                        AddOnDetailsFragment addOnDetailsFragment = new AddOnDetailsFragment();
                        addOnDetailsFragment.setArguments((Bundle) navigationEvent.getGenericData());
                        ((MainActivity) mContext).addFragment(addOnDetailsFragment);
                    }
                    break;

                // Plan change list pushed with no arguments.
                case NavigationConstants.CHANGE_PLAN_SCREEN:
                    ((MainActivity) mContext).addFragment(new ChangePlanFragment());
                    break;

                // Plan change details need a Bundle payload; without one nothing is shown.
                case NavigationConstants.CHANGE_PLAN_DETAILS_SCREEN:
                    if (navigationEvent.hasGenericData()) {
                        ChangePlanDetailsFragment changePlanDetailsFragment = new ChangePlanDetailsFragment();
                        changePlanDetailsFragment.setArguments((Bundle) navigationEvent.getGenericData());
                        ((MainActivity) mContext).addFragment(changePlanDetailsFragment);
                    }
                    break;

                // The add-on subscription success screen needs a Bundle payload; without one
                // nothing is shown.
                case NavigationConstants.SUCCESS_ADDON_SCREEN:
                    if (navigationEvent.hasGenericData()) {
                        SuccessAddonsSubscriptionFragment successAddonsSubscriptionFragment = new SuccessAddonsSubscriptionFragment();
                        successAddonsSubscriptionFragment.setArguments((Bundle) navigationEvent.getGenericData());
                        ((MainActivity) mContext).addFragment(successAddonsSubscriptionFragment);
                    }
                    break;

                // Bill item details need a Bundle payload; without one nothing is shown.
                case NavigationConstants.BILL_ITEM_DETAILS_SCREEN:
                    if (navigationEvent.hasGenericData()) {
                        BillItemDetailsFragment billItemDetailsFragment = new BillItemDetailsFragment();
                        billItemDetailsFragment.setArguments((Bundle) navigationEvent.getGenericData());
                        ((MainActivity) mContext).addFragment(billItemDetailsFragment);
                    }
                    break;

                // The FAQ question list is pushed with an optional Bundle.
                case NavigationConstants.FAQ_QUESTION_SCREEN: {
                    HelpFAQuestionFragment helpFAQuestionFragment = new HelpFAQuestionFragment();
                    if (navigationEvent.hasGenericData()) {
                        helpFAQuestionFragment.setArguments((Bundle) navigationEvent.getGenericData());
                    }
                    ((MainActivity) mContext).addFragment(helpFAQuestionFragment);
                }
                break;

                // The FAQ answer is pushed with an optional Bundle.
                case NavigationConstants.FAQ_ANSWER_SCREEN: {
                    HelpFAQAnswerFragment helpFAQAnswerFragment = new HelpFAQAnswerFragment();
                    if (navigationEvent.hasGenericData()) {
                        helpFAQAnswerFragment.setArguments((Bundle) navigationEvent.getGenericData());
                    }
                    ((MainActivity) mContext).addFragment(helpFAQAnswerFragment);
                }
                break;

                // STORE_LOCATOR_SCREEN and HELP_STORE_LOCATOR_SCREEN both push the locator, while
                // STORE_LOCATOR_FROM_SIDENAV_SCREEN shows it as the top-level fragment.
                case NavigationConstants.STORE_LOCATOR_SCREEN:
                    ((MainActivity) mContext).addFragment(new StoreLocatorFragment());
                    break;

                // Settings becomes the top-level screen.
                case NavigationConstants.SETTINGS_SCREEN:
                    ((MainActivity) mContext).setTopLevelFragment(new SettingsFragment());
                    break;

                // Same fragment as COMMON_WEB_VIEW_SCREEN, but shown as the root rather than
                // pushed; both require a Bundle payload and ignore events without one.
                case NavigationConstants.ESHOP_SCREEN:
                    if (navigationEvent.hasGenericData()) {
                        CommonWebViewFragment commonWebViewFragment = new CommonWebViewFragment();
                        commonWebViewFragment.setArguments((Bundle) navigationEvent.getGenericData());
                        ((MainActivity) mContext).setTopLevelFragment(commonWebViewFragment);
                    }
                    break;

                // Available content services need a Bundle payload; without one nothing is shown.
                case NavigationConstants.AVAILABLE_CONTENT_SERVICE_SCREEN:
                    if (navigationEvent.hasGenericData()) {
                        AvailableContentServicesFragment availableContentServicesFragment = new AvailableContentServicesFragment();
                        availableContentServicesFragment.setArguments((Bundle) navigationEvent.getGenericData());
                        ((MainActivity) mContext).addFragment(availableContentServicesFragment);
                    }
                    break;

                // Service details need a Bundle payload; without one nothing is shown.
                case NavigationConstants.SERVICE_DETAILS_SCREEN:
                    if (navigationEvent.hasGenericData()) {
                        ServiceDetailsFragment serviceDetailsFragment = new ServiceDetailsFragment();
                        serviceDetailsFragment.setArguments((Bundle) navigationEvent.getGenericData());
                        ((MainActivity) mContext).addFragment(serviceDetailsFragment);
                    }
                    break;

                // The content service web view needs a Bundle payload; without one nothing is
                // shown.
                case NavigationConstants.CONTENT_SERVICE_WEB_SCREEN:
                    if (navigationEvent.hasGenericData()) {
                        ContentServiceWebViewFragment contentServiceWebViewFragment = new ContentServiceWebViewFragment();
                        contentServiceWebViewFragment.setArguments((Bundle) navigationEvent.getGenericData());
                        ((MainActivity) mContext).addFragment(contentServiceWebViewFragment);
                    }
                    break;

                // Generic web view pushed with the caller's Bundle; the caller is responsible for
                // the keys the fragment reads.
                case NavigationConstants.COMMON_WEB_VIEW_SCREEN:
                    if (navigationEvent.hasGenericData()) {
                        CommonWebViewFragment commonWebViewFragment = new CommonWebViewFragment();
                        commonWebViewFragment.setArguments((Bundle) navigationEvent.getGenericData());
                        ((MainActivity) mContext).addFragment(commonWebViewFragment);
                    }
                    break;

                // Terms and conditions need a Bundle payload; without one nothing is shown.
                case NavigationConstants.HELP_TERMS_SCREEN:
                    if (navigationEvent.hasGenericData()) {
                        TermsConditionsFragment termsConditionsFragment = new TermsConditionsFragment();
                        termsConditionsFragment.setArguments((Bundle) navigationEvent.getGenericData());
                        ((MainActivity) mContext).addFragment(termsConditionsFragment);
                    }
                    break;

                // About as the root screen; ABOUT_UNDER_HELP_SCREEN pushes the same fragment
                // instead.
                case NavigationConstants.ABOUT_SCREEN:
                    ((MainActivity) mContext).setTopLevelFragment(new AboutFragment());
                    break;

                // The bill details web view needs a Bundle payload; without one nothing is shown.
                case NavigationConstants.BILL_DETAILS_WEB_SCREEN:
                    if (navigationEvent.hasGenericData()) {
                        BillDetailsWebViewFragment billDetailsWebViewFragment = new BillDetailsWebViewFragment();
                        billDetailsWebViewFragment.setArguments((Bundle) navigationEvent.getGenericData());
                        ((MainActivity) mContext).addFragment(billDetailsWebViewFragment);
                    }
                    break;

                case NavigationConstants.GIFT_PAYMENT_TOP_SCREEN:
                    ((MainActivity) mContext).setTopLevelFragment(new GiftPaymentFragment());
                    break;

                // Change password with no arguments; CHANGE_PASSWORD_AFTER_LOGIN pushes the same
                // fragment with a "via_login" flag set.
                case NavigationConstants.CHANGE_PASSWORD:
                    ((MainActivity) mContext).addFragment(new ChangePasswordFragment());
                    break;

                // Top-up pushed; TOP_UP_FROM_SIDENAV shows it as the root.
                case NavigationConstants.TOP_UP_SCREEN:
                    ((MainActivity) mContext).addFragment(new TopUpFragment());
                    break;

                case NavigationConstants.HELP_STORE_LOCATOR_SCREEN:
                    ((MainActivity) mContext).addFragment(new StoreLocatorFragment());
                    break;

                // Balance and recharge becomes the top-level screen.
                case NavigationConstants.BALANCE_RECHARGE_SCREEN:
                    ((MainActivity) mContext).setTopLevelFragment(new BalanceAndRechargeFragment());
                    break;

                // Loyalty club information becomes the top-level screen.
                case NavigationConstants.LOYALTY_CLUB_INFORMATION_SCREEN:
                    ((MainActivity) mContext).setTopLevelFragment(new LoyaltyClubInformationFragment());
                    break;

                // Live chat is a CommonWebViewFragment configured by two keys: "webViewIdentifier"
                // selects the page and "header_title" is the localized title read from string
                // resources. CHAT_FROM_SIDENAV_SCREEN builds the identical Bundle but shows it as
                // the root.
                case NavigationConstants.CHAT_SCREEN: {
                    Bundle bundleForChat = new Bundle();
                    bundleForChat.putString("webViewIdentifier", "liveChat");
                    bundleForChat.putString("header_title", mContext.getString(com.teldenex.unified.R.string.key_live_chat));
                    CommonWebViewFragment liveChat = new CommonWebViewFragment();
                    liveChat.setArguments(bundleForChat);
                    ((MainActivity) mContext).addFragment(liveChat);
                }
                break;

                // Opens the add-on list filtered by the "additional_field" key set to
                // "credit_extension", as the root screen; any payload on the event is ignored.
                case NavigationConstants.CUSTOM_CREDIT_EXTENSION_SCREEN: {
                    Bundle bundleForAdditionalField = new Bundle();
                    bundleForAdditionalField.putString("additional_field", "credit_extension");
                    AvailableAddonsListFragment availableAddonsListFragment = new AvailableAddonsListFragment();
                    availableAddonsListFragment.setArguments(bundleForAdditionalField);
                    ((MainActivity) mContext).setTopLevelFragment(availableAddonsListFragment);
                }
                break;

                // Custom catalog becomes the top-level screen.
                case NavigationConstants.CUSTOM_CATALOG_SCREEN:
                    ((MainActivity) mContext).setTopLevelFragment(new CustomCatalogFragment());
                    break;

                // The club registration id opens LoyaltyClubHomeFragment as the top-level fragment
                // without checking membership.
                case NavigationConstants.CLUB_REGISTRATION_SCREEN:
                    ((MainActivity) mContext).setTopLevelFragment(new LoyaltyClubHomeFragment());
                    break;

                // Membership from the common configuration decides the screen: a member gets the
                // club home and a non-member the registration screen, both as top-level fragments.
                case NavigationConstants.CLUB_HOME_SCREEN:
                    if (CommonConfiguration.getInstance(mContext).isLoyaltyClubMember()) {
                        ((MainActivity) mContext).setTopLevelFragment(new LoyaltyClubHomeFragment());
                    } else {
                        ((MainActivity) mContext).setTopLevelFragment(new LoyaltyClubRegistrationFragment());
                    }
                    break;

                // Only a payload equal to the String "notTopLevelFragment" pushes the history
                // screen; no payload, or any other value such as a Bundle, makes it the top-level
                // fragment.
                case NavigationConstants.CLUB_HISTORY_POINTS:
                    if (navigationEvent.hasGenericData() && navigationEvent.getGenericData().equals("notTopLevelFragment")) {
                        ((MainActivity) mContext).addFragment(new LoyaltyClubHistoryFragment());
                    } else {
                        ((MainActivity) mContext).setTopLevelFragment(new LoyaltyClubHistoryFragment());
                    }
                    break;

                // Same String test as the history case: "notTopLevelFragment" pushes the exchange
                // screen, anything else shows it as the root.
                case NavigationConstants.CLUB_POINTS_EXCHANGE:
                    if (navigationEvent.hasGenericData() && navigationEvent.getGenericData().equals("notTopLevelFragment")) {
                        ((MainActivity) mContext).addFragment(new LoyaltyClubPointsExchangeFragment());
                    } else {
                        ((MainActivity) mContext).setTopLevelFragment(new LoyaltyClubPointsExchangeFragment());
                    }
                    break;

                // Itemized bill details need a Bundle payload; without one nothing is shown.
                case NavigationConstants.ITEMIZED_BILL_DETAILS:
                    if (navigationEvent.hasGenericData()) {
                        ItemizedBillDetailsFragment itemizedBillDetailsFragment = new ItemizedBillDetailsFragment();
                        itemizedBillDetailsFragment.setArguments((Bundle) navigationEvent.getGenericData());
                        ((MainActivity) mContext).addFragment(itemizedBillDetailsFragment);
                    }
                    break;

                // Bill payment history pushed with no arguments.
                case NavigationConstants.BILL_PAYMENT_HISTORY_SCREEN:
                    ((MainActivity) mContext).addFragment(new BillPaymentHistoryFragment());
                    break;

                // ==========================================
                // RECHARGE AND PAY
                case NavigationConstants.RECHARGE_FOR_TOPUP_SCREEN:
                    ((MainActivity) mContext).setTopLevelFragment(new RechargeAndPayFragment());
                    break;

                // Inform payment becomes the top-level screen.
                case NavigationConstants.INFORM_PAYMENT_SCREEN:
                    ((MainActivity) mContext).setTopLevelFragment(new InformPaymentFragment());
                    break;

                // Recharge history becomes the top-level screen; RECHARGE_HISTORY_LIST pushes the
                // list fragment instead.
                case NavigationConstants.RECHARGE_CREDIT_HISTORY_SCREEN:
                    ((MainActivity) mContext).setTopLevelFragment(new RechargeHistoryFragment());
                    break;

                // Top-up history pushed with no arguments.
                case NavigationConstants.TOPUP_HISTORY_SCREEN:
                    ((MainActivity) mContext).addFragment(new TopupHistoryFragment());
                    break;

                // Subscriptions becomes the top-level screen.
                case NavigationConstants.SUBSCRIPTIONS_SCREEN:
                    ((MainActivity) mContext).setTopLevelFragment(new SubscriptionsFragment());
                    break;

                // The points code screen needs a Bundle payload; without one nothing is shown.
                case NavigationConstants.CLUB_POINTS_CODE:
                    if (navigationEvent.hasGenericData()) {
                        LoyaltyClubPointsCodeFragment loyaltyClubPointsCodeFragment = new LoyaltyClubPointsCodeFragment();
                        loyaltyClubPointsCodeFragment.setArguments((Bundle) navigationEvent.getGenericData());
                        ((MainActivity) mContext).addFragment(loyaltyClubPointsCodeFragment);
                    }
                    break;

                // Miscellaneous charges becomes the top-level screen.
                case NavigationConstants.MISC_CHARGES_SCREEN:
                    ((MainActivity) mContext).setTopLevelFragment(new MiscChargesFragment());
                    break;

                // Pushes the help menu instead of replacing the root, unlike HELP_MENU_SCREEN.
                case NavigationConstants.HELP_MENU_ON_LOGIN_SCREEN:
                    ((MainActivity) mContext).addFragment(new HelpMenuFragment());
                    break;

                // Top-level top-up web view with no arguments, unlike TOPUP_WEBVIEW_SCREEN which
                // is pushed with an optional Bundle.
                case NavigationConstants.TOPUP_WEBVIEW_NAV_SCREEN:
                    ((MainActivity) mContext).setTopLevelFragment(new TopUpWebViewFragment());
                    break;

                // PaymentPointsFragment is reached three ways: as the root here, pushed with an
                // optional Bundle in the sub-list case and pushed without arguments from help.
                case NavigationConstants.PAYMENT_POINTS_SCREEN:
                    ((MainActivity) mContext).setTopLevelFragment(new PaymentPointsFragment());
                    break;

                // The sub-list variant pushes a new payment points fragment carrying the caller's
                // Bundle, so it stacks above the root list.
                case NavigationConstants.PAYMENT_POINTS_SUB_LIST_SCREEN: {
                    PaymentPointsFragment paymentPointsFragment = new PaymentPointsFragment();
                    if (navigationEvent.hasGenericData()) {
                        paymentPointsFragment.setArguments((Bundle) navigationEvent.getGenericData());
                    }
                    ((MainActivity) mContext).addFragment(paymentPointsFragment);
                }
                break;

                // Store locator as the root screen for the side navigation.
                case NavigationConstants.STORE_LOCATOR_FROM_SIDENAV_SCREEN:
                    ((MainActivity) mContext).setTopLevelFragment(new StoreLocatorFragment());
                    break;

                // Same chat Bundle as CHAT_SCREEN; only the way the fragment is shown differs.
                case NavigationConstants.CHAT_FROM_SIDENAV_SCREEN: {
                    Bundle bundleForChat = new Bundle();
                    bundleForChat.putString("webViewIdentifier", "liveChat");
                    bundleForChat.putString("header_title", mContext.getString(com.teldenex.unified.R.string.key_live_chat));
                    CommonWebViewFragment liveChat = new CommonWebViewFragment();
                    liveChat.setArguments(bundleForChat);
                    ((MainActivity) mContext).setTopLevelFragment(liveChat);
                }
                break;

                // About pushed inside the help flow.
                case NavigationConstants.ABOUT_UNDER_HELP_SCREEN:
                    ((MainActivity) mContext).addFragment(new AboutFragment());
                    break;

                // Leaves the app for a store search; no fragment changes.
                case NavigationConstants.LINK_TO_OTHER_APP:
                    linkToOtherApp();
                    break;

                // Top-up as the root for the side navigation.
                case NavigationConstants.TOP_UP_FROM_SIDENAV:
                    ((MainActivity) mContext).setTopLevelFragment(new TopUpFragment());
                    break;

                // Store details work with or without a Bundle payload, unlike most detail screens
                // here.
                case NavigationConstants.STORE_DETAILS_SCREEN:
                    if (navigationEvent.hasGenericData()) {
                        StoreDetailsFragment storeDetailsFragment = new StoreDetailsFragment();
                        storeDetailsFragment.setArguments((Bundle) navigationEvent.getGenericData());
                        ((MainActivity) mContext).addFragment(storeDetailsFragment);
                    }
                    else
                    {
                        ((MainActivity) mContext).addFragment(new StoreDetailsFragment());
                    }
                    break;

                // Opens an external browser only when the payload is a Bundle; its "browser_url"
                // string can be missing or empty, which openUrlInBrowser then skips.
                case NavigationConstants.BROWSER_SCREEN:
                    if (navigationEvent.hasGenericData()) {
                        openUrlInBrowser(((Bundle) navigationEvent.getGenericData()).getString("browser_url"));
                    }
                    break;

                // Add-account web view shown as the root, selected by the "addAccount" identifier
                // with its title from string resources.
                case NavigationConstants.ADD_ACCOUNT_SIDE_NAV_WEB_SCREEN: {
                    Bundle bundleForAddAccount = new Bundle();
                    bundleForAddAccount.putString("webViewIdentifier", "addAccount");
                    bundleForAddAccount.putString("header_title", mContext.getString(com.teldenex.unified.R.string.add_account));
                    CommonWebViewFragment commonWebViewFragmentForAccount = new CommonWebViewFragment();
                    commonWebViewFragmentForAccount.setArguments(bundleForAddAccount);
                    ((MainActivity) mContext).setTopLevelFragment(commonWebViewFragmentForAccount);
                }
                break;

                // Virtual assistant pushed from help; VIRTUAL_ASSISTANT_SCREEN shows the same
                // fragment as the root.
                case NavigationConstants.HELP_VIRTUAL_ASSISTANT_SCREEN:
                    ((MainActivity) mContext).addFragment(new HelpVirtualAssistantFragment());
                    break;

                // Modem configuration help pushed with no arguments.
                case NavigationConstants.HELP_MODEM_CONFIG_SCREEN:
                    ((MainActivity) mContext).addFragment(new HelpModemConfigFragment());
                    break;

                // Decoder configuration help pushed with no arguments.
                case NavigationConstants.HELP_DECODER_CONFIG_SCREEN:
                    ((MainActivity) mContext).addFragment(new HelpDecoderConfigFragment());
                    break;

                // Current add-ons become the top-level screen.
                case NavigationConstants.MY_CURRENT_ADDONS_SCREEN:
                    ((MainActivity) mContext).setTopLevelFragment(new MyAddonsFragment());
                    break;

                case NavigationConstants.VIRTUAL_ASSISTANT_SCREEN:
                    ((MainActivity) mContext).setTopLevelFragment(new HelpVirtualAssistantFragment());
                    break;

                // Bill payment web view pushed with no arguments.
                case NavigationConstants.PAY_BILL_WEB_VIEW_SCREEN:
                    ((MainActivity) mContext).addFragment(new PayBillWebViewFragment());
                    break;

                // Payment points pushed from help with no arguments.
                case NavigationConstants.PAYMENT_POINTS_HELP_SCREEN:
                    ((MainActivity) mContext).addFragment(new PaymentPointsFragment());
                    break;

                // User settings become the top-level screen.
                case NavigationConstants.USER_SETTINGS:
                    ((MainActivity) mContext).setTopLevelFragment(new UserSettingsFragment());
                    break;

                // Deactivate touch pushed with no arguments.
                case NavigationConstants.DEACTIVATE_TOUCH:
                    ((MainActivity) mContext).addFragment(new DeactivateTouchFragment());
                    break;

                // The event's payload is overwritten with a Bundle whose "typeKey" is the
                // presenter's default group, so any data the poster attached is discarded before
                // the main group screen is built.
                case NavigationConstants.TRAVEL_PASS: {
                    // Read at the time of the event, so it reflects whatever the static field
                    // holds then.
                    String defaultAdditionalField = AvailableAddonsMainGroupPresenter.defaultGroup;
                    Bundle data = new Bundle();
                    data.putString("typeKey", defaultAdditionalField);
                    navigationEvent.setGenericData(data);
                    // The payload was assigned on the line above, so this test decides which of
                    // the two branches runs based on what hasGenericData reports for that Bundle.
                    if (navigationEvent.hasGenericData()) {
                        AvailableAddonsMainGroupFragment availableAddonsMainGroupFragment = new AvailableAddonsMainGroupFragment();
                        availableAddonsMainGroupFragment.setArguments((Bundle) navigationEvent.getGenericData());
                        ((MainActivity) mContext).setTopLevelFragment(availableAddonsMainGroupFragment);
                    } else {
                        ((MainActivity) mContext).setTopLevelFragment(new AvailableAddonsMainGroupFragment());
                    }
                }
                break;

                // No fragment is built here; the activity's openFeatureScreen handles the refresh.
                case NavigationConstants.REFRESH_HOME_SCREEN:
                    ((MainActivity) mContext).openFeatureScreen();
                    break;

                // Recharge history list pushed with no arguments.
                case NavigationConstants.RECHARGE_HISTORY_LIST:
                    ((MainActivity) mContext).addFragment(new RechargeHistoryListFragment());
                    break;

                // Calendar reminder pushed with no arguments.
                case NavigationConstants.ADD_CALENDAR_REMINDER_SCREEN:
                    ((MainActivity) mContext).addFragment(new AddCalendarReminderFragment());
                    break;

                // Modem information works with or without a Bundle payload.
                case NavigationConstants.MODEM_INFORMATION_SCREEN:
                    if (navigationEvent.hasGenericData()) {
                        ModemInformationFragment modemInformationFragment = new ModemInformationFragment();
                        modemInformationFragment.setArguments((Bundle) navigationEvent.getGenericData());
                        ((MainActivity) mContext).addFragment(modemInformationFragment);
                    } else {
                        ((MainActivity) mContext).addFragment(new ModemInformationFragment());
                    }
                    break;

                // Modem restart success works with or without a Bundle payload.
                case NavigationConstants.MODEM_RESTART_SUCCESS_SCREEN:
                    if (navigationEvent.hasGenericData()) {
                        ModemRestartSuccessFragment modemRestartSuccessFragment = new ModemRestartSuccessFragment();
                        modemRestartSuccessFragment.setArguments((Bundle) navigationEvent.getGenericData());
                        ((MainActivity) mContext).addFragment(modemRestartSuccessFragment);
                    } else {
                        ((MainActivity) mContext).addFragment(new ModemRestartSuccessFragment());
                    }
                    break;

                // Recent activity list pushed with no arguments.
                case NavigationConstants.RECENT_ACTIVITY_LIST_SCREEN:
                    ((MainActivity) mContext).addFragment(new RecentAcitivityListFragment());
                    break;

                // Sends the user to the app's own store listing without touching the fragments.
                case NavigationConstants.APP_UPDATE_SCREEN:
                    openPlayStore();
                    break;

                // The bills card payment screen expects a String payload, stored under
                // "navigationID". CARD_PAYMENT_PARTIAL_BILLS uses the same fragment but passes a
                // Bundle straight through, so the two ids need payloads of different types.
                case NavigationConstants.CARD_PAYMENT_FOR_BILLS: {
                    CardPaymentFragmentForBills cardPaymentFragment = new CardPaymentFragmentForBills();
                    if (navigationEvent.hasGenericData()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("navigationID", (String) navigationEvent.getGenericData());
                        cardPaymentFragment.setArguments(bundle);
                    }
                    ((MainActivity) mContext).addFragment(cardPaymentFragment);
                }
                break;

                // The add-ons card payment screen needs a Bundle payload; without one nothing is
                // shown.
                case NavigationConstants.CARD_PAYMENT_FOR_ADDONS:
                    if (navigationEvent.hasGenericData()) {
                        CardPaymentFragmentForAddons cardPaymentFragmentForAddons = new CardPaymentFragmentForAddons();
                        cardPaymentFragmentForAddons.setArguments((Bundle) navigationEvent.getGenericData());
                        ((MainActivity) mContext).addFragment(cardPaymentFragmentForAddons);
                    }
                    break;

                // Usage details work with or without a Bundle payload.
                case NavigationConstants.USAGE_DETAIL_SCREEN:
                    if (navigationEvent.hasGenericData()) {
                        UsageDetailsFragment usageDetailsFragment = new UsageDetailsFragment();
                        usageDetailsFragment.setArguments((Bundle) navigationEvent.getGenericData());
                        ((MainActivity) mContext).addFragment(usageDetailsFragment);
                    } else {
                        ((MainActivity) mContext).addFragment(new UsageDetailsFragment());
                    }
                    break;

                // The payload's value is never read: any generic data pushes the channel list, and
                // no data makes it the root.
                case NavigationConstants.CHANNEL_LIST_SCREEN:
                    if (navigationEvent.hasGenericData()) {
                        ((MainActivity) mContext).addFragment(new ChannelListFragment());
                    } else {
                        ((MainActivity) mContext).setTopLevelFragment(new ChannelListFragment());
                    }
                    break;

                // Additional license screen pushed with no arguments.
                case NavigationConstants.ADDITIONAL_LICENSE_SCREEN:
                    ((MainActivity) mContext).addFragment(new AdditionalLicenseFragment());
                    break;

                // Asks the activity to rebuild its navigation menu through onPostInflate; no
                // fragment changes.
                case NavigationConstants.UPDATE_NAVIGATION_MENU:
                    ((MainActivity) mContext).onPostInflate();
                    break;

                // A Bundle payload is required. Its "from_sidenav" boolean picks the mode, and a
                // missing key reads as false, so by default the sub-group screen is pushed.
                case NavigationConstants.AVAILABLE_ADDONS_SUB_GROUP_SCREEN:
                    if (navigationEvent.hasGenericData()) {
                        AvailableAddonsSubGroupFragment availableAddonsSubGroupFragment = new AvailableAddonsSubGroupFragment();
                        availableAddonsSubGroupFragment.setArguments((Bundle) navigationEvent.getGenericData());
                        if (((Bundle) navigationEvent.getGenericData()).getBoolean("from_sidenav"))
                            ((MainActivity) mContext).setTopLevelFragment(availableAddonsSubGroupFragment);
                        else
                            ((MainActivity) mContext).addFragment(availableAddonsSubGroupFragment);
                    }
                    break;

                // The add-on list needs a Bundle payload; without one nothing is shown.
                // AVAILABLE_ADDONS_LIST_SCREEN_TOP_LEVEL sets the same fragment as the root.
                case NavigationConstants.AVAILABLE_ADDONS_LIST_SCREEN:
                    if (navigationEvent.hasGenericData()) {
                        AvailableAddonsListFragment fragment = new AvailableAddonsListFragment();
                        fragment.setArguments((Bundle) navigationEvent.getGenericData());
                        ((MainActivity) mContext).addFragment(fragment);
                    }
                    break;

                // Main group pushed with or without arguments; the _TOP_LEVEL variant further down
                // shows it as the root.
                case NavigationConstants.AVAILABLE_ADDONS_MAIN_GROUP_SCREEN:
                    if (navigationEvent.hasGenericData()) {
                        AvailableAddonsMainGroupFragment fragment = new AvailableAddonsMainGroupFragment();
                        fragment.setArguments((Bundle) navigationEvent.getGenericData());
                        ((MainActivity) mContext).addFragment(fragment);
                    } else {
                        ((MainActivity) mContext).addFragment(new AvailableAddonsMainGroupFragment());
                    }
                    break;

                // Partial payment pushed with or without a Bundle;
                // PARTIAL_PAYMENT_SCREEN_TOP_LEVEL does the same as the root.
                case NavigationConstants.PARTIAL_PAYMENT_SCREEN:
                    if (navigationEvent.hasGenericData()) {
                        PartialPaymentFragment partialPayment = new PartialPaymentFragment();
                        partialPayment.setArguments((Bundle) navigationEvent.getGenericData());
                        ((MainActivity) mContext).addFragment(partialPayment);
                    } else {
                        ((MainActivity) mContext).addFragment(new PartialPaymentFragment());
                    }
                    break;

                // Call-me screen becomes the top-level screen.
                case NavigationConstants.CALL_ME_SCREEN:
                    ((MainActivity) mContext).setTopLevelFragment(new CallMeFragment());
                    break;

                // Credit-me screen becomes the top-level screen.
                case NavigationConstants.CREDIT_ME_SCREEN:
                    ((MainActivity) mContext).setTopLevelFragment(new CreditMeFragment());
                    break;

                // The Bundle payload is passed through unchanged here, in contrast with
                // CARD_PAYMENT_FOR_BILLS, which wraps a String.
                case NavigationConstants.CARD_PAYMENT_PARTIAL_BILLS: {
                    CardPaymentFragmentForBills cardPaymentFragment = new CardPaymentFragmentForBills();
                    if (navigationEvent.hasGenericData()) {
                        cardPaymentFragment.setArguments((Bundle) navigationEvent.getGenericData());
                    }
                    ((MainActivity) mContext).addFragment(cardPaymentFragment);
                }
                break;

                // Root-screen variant of the partial payment case, with or without arguments.
                case NavigationConstants.PARTIAL_PAYMENT_SCREEN_TOP_LEVEL:
                    if (navigationEvent.hasGenericData()) {
                        PartialPaymentFragment partialPayment = new PartialPaymentFragment();
                        partialPayment.setArguments((Bundle) navigationEvent.getGenericData());
                        ((MainActivity) mContext).setTopLevelFragment(partialPayment);
                    } else {
                        ((MainActivity) mContext).setTopLevelFragment(new PartialPaymentFragment());
                    }
                    break;

                // Side-navigation variant of the bill payment case: the same analytics tag, shown
                // as the root.
                case NavigationConstants.BILL_PAYMENT_SCREEN_SIDE_NAV: {
                    LocalyticsEvents.getInstance().tagLocalyticsEvent("bill_pay_started", mContext, null);
                    BillPaymentFragment billPaymentFragment = new BillPaymentFragment();
                    if (navigationEvent.hasGenericData()) {
                        billPaymentFragment.setArguments((Bundle) navigationEvent.getGenericData());
                    }
                    ((MainActivity) mContext).setTopLevelFragment(billPaymentFragment);
                }
                break;

                // Booster web view shown as the root, selected by the "boosterURL" identifier with
                // its own title string.
                case NavigationConstants.BOOSTER_SCREEN: {
                    Bundle bundleBoostScreen = new Bundle();
                    bundleBoostScreen.putString("webViewIdentifier", "boosterURL");
                    bundleBoostScreen.putString("header_title", mContext.getString(com.teldenex.unified.R.string.key_booster_screen_title));
                    CommonWebViewFragment commonWebViewFragmentForBoost = new CommonWebViewFragment();
                    commonWebViewFragmentForBoost.setArguments(bundleBoostScreen);
                    ((MainActivity) mContext).setTopLevelFragment(commonWebViewFragmentForBoost);
                }
                break;

                // The guest menu case may open a single guest feature instead of the menu; see
                // navigateToGuestFeature.
                case NavigationConstants.GUEST_MENU_SCREEN:
                    navigateToGuestFeature(((MainActivity) mContext));
                    break;

                // Registration success pushed with an optional Bundle.
                case NavigationConstants.REGISTRATION_SUCCESS_SCREEN: {
                    RegistrationSuccessFragment registrationSuccess = new RegistrationSuccessFragment();
                    if (navigationEvent.hasGenericData()) {
                        registrationSuccess.setArguments((Bundle) navigationEvent.getGenericData());
                    }
                    ((MainActivity) mContext).addFragment(registrationSuccess);
                }
                break;

                // The decision uses the hosting activity's launch intent rather than the event.
                // Any extras on that intent add an "isAccountLinkingFirst" true argument; either
                // way the fragment becomes the top-level fragment.
                case NavigationConstants.ACCOUNT_LINKING_SCREEN: {
                    AccountLinkingFragment accountLinking = new AccountLinkingFragment();
                    if(((MainActivity) mContext).getIntent().getExtras() != null){
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isAccountLinkingFirst", true);
                        accountLinking.setArguments(bundle);
                        ((MainActivity)mContext).setTopLevelFragment(accountLinking);
                    }else{
                        ((MainActivity)mContext).setTopLevelFragment(accountLinking);
                    }
                }
                break;

                // Code activation is pushed with an optional Bundle.
                case NavigationConstants.ACCOUNT_LINKING_CODE_ACTIVATION_SCREEN: {
                    AccountLinkingCodeActivationFragment accountLinkingCodeActivation = new AccountLinkingCodeActivationFragment();
                    if (navigationEvent.hasGenericData()) {
                        accountLinkingCodeActivation.setArguments((Bundle) navigationEvent.getGenericData());
                    }
                    ((MainActivity) mContext).addFragment(accountLinkingCodeActivation);
                }
                break;

                // Account linking confirmation is pushed with an optional Bundle.
                case NavigationConstants.ACCOUNT_LINKING_CONFIRMATION_SCREEN: {
                    AccountLinkingConfirmationFragment accountLinkingConfirmationFragment = new AccountLinkingConfirmationFragment();
                    if (navigationEvent.hasGenericData()) {
                        accountLinkingConfirmationFragment.setArguments((Bundle) navigationEvent.getGenericData());
                    }
                    ((MainActivity) mContext).addFragment(accountLinkingConfirmationFragment);
                }
                break;

                // Side-navigation variant: always shown as the root with no arguments, regardless
                // of the activity intent.
                case NavigationConstants.ACCOUNT_LINKING_SCREEN_SIDE_NAV:
                    ((MainActivity) mContext).setTopLevelFragment(new AccountLinkingFragment());
                    break;

                // Plan screen becomes the top-level screen.
                case NavigationConstants.PLANS_SCREEN:
                    ((MainActivity) mContext).setTopLevelFragment(new MyPlanFragment());
                    break;

                // Root variant of the main group screen, with or without arguments.
                case NavigationConstants.AVAILABLE_ADDONS_MAIN_GROUP_SCREEN_TOP_LEVEL:
                    if (navigationEvent.hasGenericData()) {
                        AvailableAddonsMainGroupFragment availableAddonsMainGroupFragment = new AvailableAddonsMainGroupFragment();
                        availableAddonsMainGroupFragment.setArguments((Bundle) navigationEvent.getGenericData());
                        ((MainActivity) mContext).setTopLevelFragment(availableAddonsMainGroupFragment);
                    } else {
                        ((MainActivity) mContext).setTopLevelFragment(new AvailableAddonsMainGroupFragment());
                    }
                    break;

                // App usage becomes the top-level screen.
                case NavigationConstants.APP_USAGE_SCREEN:
                    ((MainActivity) mContext).setTopLevelFragment(new AppsUsageFragment());
                    break;

                // Top-up web view as the root, selected by the "primalWebviewLocation" identifier.
                case NavigationConstants.TOPUP_WEBVIEW_SCREEN_TOP_LEVEL: {
                    Bundle bundleTopup = new Bundle();
                    bundleTopup.putString("webViewIdentifier", "primalWebviewLocation");
                    bundleTopup.putString("header_title", mContext.getString(com.teldenex.unified.R.string.key_sidebar_topup));
                    CommonWebViewFragment commonWebViewFragmentTopup = new CommonWebViewFragment();
                    commonWebViewFragmentTopup.setArguments(bundleTopup);
                    ((MainActivity) mContext).setTopLevelFragment(commonWebViewFragmentTopup);
                }
                break;

                // Delegates to the activity's openSecondaryFeatureScreen; no fragment is built
                // here.
                case NavigationConstants.INVALIDATE_FRAGMENTS:
                    ((MainActivity) mContext).openSecondaryFeatureScreen();
                    break;

                // Guest variant of third-party bill pay, pushed rather than shown as the root.
                case NavigationConstants.THIRD_PARTY_BILL_PAY_GUEST:
                    ((MainActivity) mContext).addFragment(new ThirdPartyBillPayFragment());
                    break;

                // Complaints screen as the root for the side navigation.
                case NavigationConstants.SIDENAV_REPORT_COMPLAINT:
                    ((MainActivity) mContext).setTopLevelFragment(new ComplaintsAndSuggestionFragment());
                    break;

                // SMS login code screen pushed with an optional Bundle.
                case NavigationConstants.SMS_LOGIN_CODE_SCREEN: {
                    SMSLoginActivateCodeFragment smsLoginActivateCodeFragment = new SMSLoginActivateCodeFragment();
                    if (navigationEvent.hasGenericData()) {
                        smsLoginActivateCodeFragment.setArguments((Bundle) navigationEvent.getGenericData());
                    }
                    ((MainActivity) mContext).addFragment(smsLoginActivateCodeFragment);
                }
                break;

                // Live tracking becomes the top-level screen with no arguments.
                case NavigationConstants.LIVE_TRACKING_SCREEN: {
                    LiveTrackingFragment liveTrackingFragment = new LiveTrackingFragment();
                    ((MainActivity) mContext).setTopLevelFragment(liveTrackingFragment);
                }
                break;

                // Change-password confirmation pushed with an optional Bundle.
                case NavigationConstants.CHANGE_PASSWORD_CONFIRMATION_SCREEN: {
                    ChangePasswordConfirmationFragment changePasswordConfirmationFragment = new ChangePasswordConfirmationFragment();
                    if (navigationEvent.hasGenericData()) {
                        changePasswordConfirmationFragment.setArguments((Bundle) navigationEvent.getGenericData());
                    }
                    ((MainActivity) mContext).addFragment(changePasswordConfirmationFragment);
                }
                break;

                // Opens the system notification settings for this app; below API 26 this case does
                // nothing.
                case NavigationConstants.MANAGE_PUSH_NOTIFICATION:
                    navigateToManageNotificationScreen();
                    break;

                // Voice control becomes the top-level screen.
                case NavigationConstants.VOICE_CONTROL:
                    ((MainActivity) mContext).setTopLevelFragment(new VoiceControlFragment());
                    break;

                // Sets "via_login" to true so the fragment can tell this entry from
                // CHANGE_PASSWORD, which passes no arguments.
                case NavigationConstants.CHANGE_PASSWORD_AFTER_LOGIN: {
                    ChangePasswordFragment changePassFragment = new ChangePasswordFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("via_login", true);
                    changePassFragment.setArguments(bundle);
                    ((MainActivity) mContext).addFragment(changePassFragment);
                }
                break;

                // Opens the dialer with the support number when the session has one; no fragment
                // changes.
                case NavigationConstants.PAYMENT_VIA_CUSTOMER_CARE:
                    openThePhoneApp();
                    break;

                // Unlike the pushed list case, this passes the payload without a hasGenericData
                // check, so the payload must be a Bundle (or null) for the cast to succeed.
                case NavigationConstants.AVAILABLE_ADDONS_LIST_SCREEN_TOP_LEVEL: {
                    AvailableAddonsListFragment availableAddonsListFragment = new AvailableAddonsListFragment();
                    availableAddonsListFragment.setArguments((Bundle) navigationEvent.getGenericData());
                    ((MainActivity) mContext).setTopLevelFragment(availableAddonsListFragment);
                }
                break;

                // Account switch pushed; ACCOUNT_SWITCH_TOP_LEVEL shows it as the root.
                case NavigationConstants.ACCOUNT_SWITCH:
                    ((MainActivity) mContext).addFragment(new AccountSwitchFragment());
                    break;

                // Usage insight pushed with an optional Bundle.
                case NavigationConstants.USAGE_INSIGHT_SCREEN: {
                    UsageInsightFragment usageInsightFragment = new UsageInsightFragment();
                    if (navigationEvent.hasGenericData()) {
                        usageInsightFragment.setArguments((Bundle) navigationEvent.getGenericData());
                    }
                    ((MainActivity) mContext).addFragment(usageInsightFragment);
                }
                break;

                // Directory services web view as the root, selected by
                // "directoryServiceWebviewLocation".
                case NavigationConstants.SIDENAV_DIRECTORY: {
                    Bundle bundleDirectoryServices = new Bundle();
                    bundleDirectoryServices.putString("webViewIdentifier", "directoryServiceWebviewLocation");
                    bundleDirectoryServices.putString("header_title", mContext.getString(com.teldenex.unified.R.string.key_directory_service_webView));
                    CommonWebViewFragment commonWebViewFragmentDirectoryServices = new CommonWebViewFragment();
                    commonWebViewFragmentDirectoryServices.setArguments(bundleDirectoryServices);
                    ((MainActivity) mContext).setTopLevelFragment(commonWebViewFragmentDirectoryServices);
                }
                break;

                // FAQ web view as the root, selected by the "faq" identifier.
                case NavigationConstants.FAQ_WEB_VIEW_SIDE_NAV: {
                    Bundle faqBundle = new Bundle();
                    faqBundle.putString("webViewIdentifier", "faq");
                    faqBundle.putString("header_title", mContext.getString(com.teldenex.unified.R.string.help_item_faq));
                    CommonWebViewFragment commonFaqFragment = new CommonWebViewFragment();
                    commonFaqFragment.setArguments(faqBundle);
                    ((MainActivity) mContext).setTopLevelFragment(commonFaqFragment);
                }
                break;

                // Web chat as the root, with the "webchat" identifier and its own title, separate
                // from the "liveChat" pages above.
                case NavigationConstants.CHAT_WEB_VIEW_SIDE_NAV: {
                    Bundle bundleForWebChat = new Bundle();
                    bundleForWebChat.putString("webViewIdentifier", "webchat");
                    bundleForWebChat.putString("header_title", mContext.getString(com.teldenex.unified.R.string.key_sidebar_chat));
                    CommonWebViewFragment commonWebViewFragmentForWebChat = new CommonWebViewFragment();
                    commonWebViewFragmentForWebChat.setArguments(bundleForWebChat);
                    ((MainActivity) mContext).setTopLevelFragment(commonWebViewFragmentForWebChat);
                }
                break;

                case NavigationConstants.ACCOUNT_SWITCH_TOP_LEVEL: {
                    AccountSwitchFragment accountSwitchFragment = new AccountSwitchFragment();
                    ((MainActivity) mContext).setTopLevelFragment(accountSwitchFragment);
                }
                break;

                // Static pages opened as web views from the help tabs
                case NavigationConstants.HELP_1_WEB_VIEW_LOCATION: {
                    // Each help tab entry pushes a web view whose identifier and title resource
                    // share the same name, for example "help1WebviewLocation". The five help cases
                    // differ only in that name.
                    Bundle bundleForHelpTab = new Bundle();
                    bundleForHelpTab.putString("webViewIdentifier", "help1WebviewLocation");
                    bundleForHelpTab.putString("header_title", mContext.getString(com.teldenex.unified.R.string.help1WebviewLocation));
                    CommonWebViewFragment commonWebViewFragment1 = new CommonWebViewFragment();
                    commonWebViewFragment1.setArguments(bundleForHelpTab);
                    ((MainActivity) mContext).addFragment(commonWebViewFragment1);
                }
                break;

                // Second help tab page, pushed like the first.
                case NavigationConstants.HELP_2_WEB_VIEW_LOCATION: {
                    Bundle help2 = new Bundle();
                    help2.putString("webViewIdentifier", "help2WebviewLocation");
                    help2.putString("header_title", mContext.getString(com.teldenex.unified.R.string.help2WebviewLocation));
                    CommonWebViewFragment commonWebViewFragment1 = new CommonWebViewFragment();
                    commonWebViewFragment1.setArguments(help2);
                    ((MainActivity) mContext).addFragment(commonWebViewFragment1);
                }
                break;

                // Third help tab page, pushed like the first.
                case NavigationConstants.HELP_3_WEB_VIEW_LOCATION: {
                    Bundle help3 = new Bundle();
                    help3.putString("webViewIdentifier", "help3WebviewLocation");
                    help3.putString("header_title", mContext.getString(com.teldenex.unified.R.string.help3WebviewLocation));
                    CommonWebViewFragment commonWebViewFragment1 = new CommonWebViewFragment();
                    commonWebViewFragment1.setArguments(help3);
                    ((MainActivity) mContext).addFragment(commonWebViewFragment1);
                }
                break;

                // Fourth help tab page, pushed like the first.
                case NavigationConstants.HELP_4_WEB_VIEW_LOCATION: {
                    Bundle help4 = new Bundle();
                    help4.putString("webViewIdentifier", "help4WebviewLocation");
                    help4.putString("header_title", mContext.getString(com.teldenex.unified.R.string.help4WebviewLocation));
                    CommonWebViewFragment commonWebViewFragment1 = new CommonWebViewFragment();
                    commonWebViewFragment1.setArguments(help4);
                    ((MainActivity) mContext).addFragment(commonWebViewFragment1);
                }
                break;

                // Fifth help tab page, pushed like the first.
                case NavigationConstants.HELP_5_WEB_VIEW_LOCATION: {
                    Bundle help5 = new Bundle();
                    help5.putString("webViewIdentifier", "help5WebviewLocation");
                    help5.putString("header_title", mContext.getString(com.teldenex.unified.R.string.help5WebviewLocation));
                    CommonWebViewFragment commonWebViewFragment1 = new CommonWebViewFragment();
                    commonWebViewFragment1.setArguments(help5);
                    ((MainActivity) mContext).addFragment(commonWebViewFragment1);
                }
                break;

                // Static pages opened as web views from the side navigation
                case NavigationConstants.SIDE_NAV_1_WEB_VIEW_LOCATION: {
                    // The side-navigation pages follow the same naming pattern as the help tabs,
                    // but each one is shown as the top-level fragment rather than pushed.
                    Bundle sideNav1 = new Bundle();
                    sideNav1.putString("webViewIdentifier", "sideNav1WebviewLocation");
                    sideNav1.putString("header_title", mContext.getString(com.teldenex.unified.R.string.sideNav1WebviewLocation));
                    CommonWebViewFragment commonWebViewFragment1 = new CommonWebViewFragment();
                    commonWebViewFragment1.setArguments(sideNav1);
                    ((MainActivity) mContext).setTopLevelFragment(commonWebViewFragment1);
                }
                break;

                // Second side-navigation page, shown as the root.
                case NavigationConstants.SIDE_NAV_2_WEB_VIEW_LOCATION: {
                    Bundle sideNav2 = new Bundle();
                    sideNav2.putString("webViewIdentifier", "sideNav2WebviewLocation");
                    sideNav2.putString("header_title", mContext.getString(com.teldenex.unified.R.string.sideNav2WebviewLocation));
                    CommonWebViewFragment commonWebViewFragment1 = new CommonWebViewFragment();
                    commonWebViewFragment1.setArguments(sideNav2);
                    ((MainActivity) mContext).setTopLevelFragment(commonWebViewFragment1);
                }
                break;

                // Third side-navigation page, shown as the root.
                case NavigationConstants.SIDE_NAV_3_WEB_VIEW_LOCATION: {
                    Bundle sideNav3 = new Bundle();
                    sideNav3.putString("webViewIdentifier", "sideNav3WebviewLocation");
                    sideNav3.putString("header_title", mContext.getString(com.teldenex.unified.R.string.sideNav3WebviewLocation));
                    CommonWebViewFragment commonWebViewFragment1 = new CommonWebViewFragment();
                    commonWebViewFragment1.setArguments(sideNav3);
                    ((MainActivity) mContext).setTopLevelFragment(commonWebViewFragment1);
                }
                break;

                // Fourth side-navigation page, shown as the root.
                case NavigationConstants.SIDE_NAV_4_WEB_VIEW_LOCATION: {
                    Bundle sideNav4 = new Bundle();
                    sideNav4.putString("webViewIdentifier", "sideNav4WebviewLocation");
                    sideNav4.putString("header_title", mContext.getString(com.teldenex.unified.R.string.sideNav4WebviewLocation));
                    CommonWebViewFragment commonWebViewFragment1 = new CommonWebViewFragment();
                    commonWebViewFragment1.setArguments(sideNav4);
                    ((MainActivity) mContext).setTopLevelFragment(commonWebViewFragment1);
                }
                break;

                // Fifth side-navigation page, shown as the root.
                case NavigationConstants.SIDE_NAV_5_WEB_VIEW_LOCATION: {
                    Bundle sideNav5 = new Bundle();
                    sideNav5.putString("webViewIdentifier", "sideNav5WebviewLocation");
                    sideNav5.putString("header_title", mContext.getString(com.teldenex.unified.R.string.sideNav5WebviewLocation));
                    CommonWebViewFragment commonWebViewFragment1 = new CommonWebViewFragment();
                    commonWebViewFragment1.setArguments(sideNav5);
                    ((MainActivity) mContext).setTopLevelFragment(commonWebViewFragment1);
                }
                break;

                // Static pages opened as web views from the login screen
                case NavigationConstants.LOGIN_1_WEB_VIEW_LOCATION: {
                    // Login-screen pages are pushed like the help tab pages, with identifiers
                    // "login1WebviewLocation" to "login3WebviewLocation".
                    Bundle login1 = new Bundle();
                    login1.putString("webViewIdentifier", "login1WebviewLocation");
                    login1.putString("header_title", mContext.getString(com.teldenex.unified.R.string.login1WebviewLocation));
                    CommonWebViewFragment commonWebViewFragment1 = new CommonWebViewFragment();
                    commonWebViewFragment1.setArguments(login1);
                    ((MainActivity) mContext).addFragment(commonWebViewFragment1);
                }
                break;

                // Second login page, pushed.
                case NavigationConstants.LOGIN_2_WEB_VIEW_LOCATION: {
                    Bundle login2 = new Bundle();
                    login2.putString("webViewIdentifier", "login2WebviewLocation");
                    login2.putString("header_title", mContext.getString(com.teldenex.unified.R.string.login2WebviewLocation));
                    CommonWebViewFragment commonWebViewFragment1 = new CommonWebViewFragment();
                    commonWebViewFragment1.setArguments(login2);
                    ((MainActivity) mContext).addFragment(commonWebViewFragment1);
                }
                break;

                // Third login page, pushed.
                case NavigationConstants.LOGIN_3_WEB_VIEW_LOCATION: {
                    Bundle login3 = new Bundle();
                    login3.putString("webViewIdentifier", "login3WebviewLocation");
                    login3.putString("header_title", mContext.getString(com.teldenex.unified.R.string.login3WebviewLocation));
                    CommonWebViewFragment commonWebViewFragment1 = new CommonWebViewFragment();
                    commonWebViewFragment1.setArguments(login3);
                    ((MainActivity) mContext).addFragment(commonWebViewFragment1);
                }
                break;

                // In-app notification settings pushed, separate from the system settings that
                // MANAGE_PUSH_NOTIFICATION opens.
                case NavigationConstants.NOTIFICATION_SETTINGS:
                    ((MainActivity) mContext).addFragment(new NotificationSettingsFragment());
                    break;

                // Paperless billing pushed with no arguments.
                case NavigationConstants.PAPERLESS_BILLING:
                    ((MainActivity) mContext).addFragment(new PaperlessBillingFragment());
                    break;

                // Router list becomes the top-level screen.
                case NavigationConstants.ROUTER_LIST_SCREEN:
                    ((MainActivity) mContext).setTopLevelFragment(new RouterListFragment());
                    break;

                // Saved credit cards pushed with no arguments.
                case NavigationConstants.CREDIT_CARDS_LIST_SCREEN:
                    ((MainActivity) mContext).addFragment(new CreditCardsListFragment());
                    break;

                // Call center pushed with no arguments.
                case NavigationConstants.CALL_CENTER_SCREEN:
                    ((MainActivity) mContext).addFragment(new CallCenterFragment());
                    break;

                // The add-on payment screen takes its arguments straight from the payload with no
                // hasGenericData check, so posters must supply a Bundle (or null).
                case NavigationConstants.ADDON_PAYMENT_SCREEN: {
                    AddonPaymentFragment addonPaymentFragment = new AddonPaymentFragment();
                    addonPaymentFragment.setArguments((Bundle) navigationEvent.getGenericData());
                    ((MainActivity) mContext).addFragment(addonPaymentFragment);
                }
                break;

                case NavigationConstants.HELP_REPORT_COMPLAINT:
                    ((MainActivity) mContext).addFragment(new ComplaintsAndSuggestionFragment());
                    break;

                // Pushed counterpart of ACCOUNT_LINKING_SCREEN, with the same intent-extras test
                // for the "isAccountLinkingFirst" flag.
                case NavigationConstants.LOGIN_ACCOUNT_LINKING_SCREEN: {
                    AccountLinkingFragment accountLinking = new AccountLinkingFragment();
                    if(((MainActivity) mContext).getIntent().getExtras() != null){
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isAccountLinkingFirst", true);
                        accountLinking.setArguments(bundle);
                        ((MainActivity)mContext).addFragment(accountLinking);
                    }else{
                        ((MainActivity)mContext).addFragment(accountLinking);
                    }
                }
                break;

                // Any id that matches no case, including REMOVE_ALL_NO_TOP_LEVEL once its clearing
                // is done when it has no case of its own, is logged and leaves the screen
                // unchanged apart from what happened before the switch.
                default:
                    L.logMessage("Invalid event " + fragmentId);
                    break;
            }
        }
    }

    /**
     * Sends the logout request and finishes the local logout in its callbacks. The progress
     * indicator is shown before the request and hidden in both callbacks. The success path runs
     * the full cleanup, while the error path only clears the in-memory session; both show the
     * login screen and both open the store page when errorCode is the mandatory-update code.
     */
    private void sendLogoutRequest(final int errorCode) {
        final BaseActivity mainActivity = ((BaseActivity)mContext);
        mainActivity.showProgress();
        // The PIN requirement is cleared before the request, so it is off whether the server call
        // succeeds or fails.
        Session.getInstance().setPinRequired(false);
        // The two anonymous listeners capture errorCode and mainActivity; execute() at the end of
        // the chain is what sends the request.
        new LogoutRequest(mContext,  new Response.Listener<com.teldenex.umw.response.Response>() {
            @Override
            public void onResponse(com.teldenex.umw.response.Response response) {
                // Static cleanup runs first so stored credentials and caches are gone before the
                // login activity starts.
                cleanup(mContext);
                // The remembered bill number is cleared only on this success path; the error
                // listener leaves it in place.
                removeClientBillNumber();
                mainActivity.hideProgress();
                ManageCookiesConfiguration manageCookiesConfig = ManageCookiesConfiguration.getInstance(mContext);
                // Web cookies and web storage are wiped here only when the cookie configuration
                // exists and asks for it, although cleanup itself already removes all cookies
                // unconditionally.
                if(manageCookiesConfig != null && manageCookiesConfig.isClearCookie()){
                    CookieManager.getInstance().removeAllCookie();
                    WebStorage.getInstance().deleteAllData();
                }
                // The analytics customer is logged out only when the configuration holds an app
                // key for the library.
                if(Configuration.getCurrentInstance().hasAppKey()) {
                    Localytics.tagCustomerLoggedOut(null);
                }
                LocalyticsEvents.getInstance().resetCustomDimensions();
                // The login activity is started before the store check, so with a mandatory update
                // the store opens above the login screen.
                showLogin();
                // Example: with the OK code from a normal logout this is false and the user simply
                // lands on login; with the mandatory-update code the store listing opens as well.
                if (errorCode == StatusCode.STATUS_APP_MANDATORY_UPDATE.getCode()) {
                    openPlayStore();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Session.clear() is the only state cleanup on this path; the static cleanup and
                // the stored preferences are not run here.
                Session.getInstance().clear();
                mainActivity.hideProgress();
                showLogin();
                LocalyticsEvents.getInstance().resetCustomDimensions();
                if (errorCode == StatusCode.STATUS_APP_MANDATORY_UPDATE.getCode()) {
                    openPlayStore();
                }
            }
        }).execute();
    }

    /**
     * Public and static, so other screens can wipe local login state with any Context, without an
     * instance or a server call. It clears caches, saved credentials, the session, the SMS
     * remember-me store and cookies, records the logout time, and asks every placed home widget to
     * refresh in cleanup mode.
     */
    public static void cleanup(Context context) {
        // Caches are cleared before the session object is reset, so Session can still use its
        // current state to find them.
        Session.clearCache(context);
        removeSavedCredentials(context);
        // clear() is followed by explicit resets of the selected account key and nickname, so
        // those two fields end as null and an empty string after this call.
        Session.getInstance().clear();
        Session.getInstance().setSelectedAccountKey(null);
        Session.getInstance().setNickname("");
        removeRememberMeLineNumber(context);
        // Cookies are shared with the web views; clear them on logout.
        CookieManager.getInstance().removeAllCookie();

        // setting the updated-on time on logout
        Date date = new Date();
        // The no-argument SimpleDateFormat uses the default pattern and locale, so the stored time
        // string follows the device locale rather than a fixed format.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
        Session.getInstance().setUpdatedOn(simpleDateFormat.format(date));

        //updating the homeWidget while logout.
        final AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        // Only widgets of HomeWidgetProvider are affected; with none placed the array is empty and
        // no service starts.
        int[] ids = widgetManager.getAppWidgetIds(new ComponentName(context, HomeWidgetProvider.class));
        // One service start per widget id: for example, two placed widgets start
        // RemoteFetchService twice, each with its own id and the "cleanup" flag set to true.
        for (int id : ids) {
            Intent intent = new Intent(context, RemoteFetchService.class);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
            intent.putExtra("cleanup", true);
            context.startService(intent);
        }

    }


    /**
     * Clears the presenter's static deep-link flag before logging out, so the next session can
     * handle a deep link again; it then delegates to sendLogoutRequest.
     */
    private void logOut(int errorCode) {
        MainActivityPresenter.handledDeepLink = false;
        sendLogoutRequest(errorCode);
    }

    /**
     * Removes each stored login value by key, including the guest session keys, and then saves
     * once. Removing the keys alone is not enough: save() is what persists the removals.
     */
    private static void removeSavedCredentials(Context context) {
        AppPreferences appPreferences = AppPreferences.getInstance(context);
        appPreferences.removeValue("msisdn");
        appPreferences.removeValue("username");
        appPreferences.removeValue("guest_session");
        appPreferences.removeValue("guest_username");
        appPreferences.removeValue("password");
        appPreferences.removeValue("auth_token");
        appPreferences.removeValue("opaque_data");
        appPreferences.removeValue("selected_account_key_object");
        // The session's password-saved flag is set to true while the stored password is removed.
        Session.getInstance().setPasswordSaved(true);
        appPreferences.save();
    }

    /**
     * Wipes every entry in the "SMSRememberMe" preferences file, not a single key. commit() writes
     * synchronously, so the values are gone before the method returns.
     */
    private static void removeRememberMeLineNumber(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("SMSRememberMe", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Removing client bill bill number in case logged out request gets success
     */
    private void removeClientBillNumber() {
        // Clears the whole "client_bill_bill_number_remember" preferences file with a synchronous
        // commit.
        SharedPreferences prefs = mContext.getSharedPreferences("client_bill_bill_number_remember", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Removes this instance from the bus so it stops receiving events. Otto throws
     * IllegalArgumentException when the object is not registered, so calling this twice is only
     * logged.
     */
    public void unRegister() {
        try {
            ((UnifiedApp) mContext.getApplication()).getEventBus().unregister(this);
        } catch (IllegalArgumentException e) {
            Log.e(this.getClass().getSimpleName(), Arrays.toString(e.getStackTrace()));
        }
    }

    /**
     * Starts the login activity in a fresh task and finishes the current one. CLEAR_TASK with
     * NEW_TASK removes the existing task's activities, so Back cannot return to the logged-in
     * screens. The empty Bundle gives the login intent a non-null extras object.
     */
    private void showLogin() {
        final BaseActivity activity = (BaseActivity) mContext;
        // Shows the progress indicator on the activity that is about to be finished, so it stays
        // visible until that activity goes away.
        activity.showProgress();
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtras(new Bundle());
        activity.startActivity(intent);
        activity.finish();
    }
    /**
     * Opens this app's own listing through the market scheme; when no app handles that scheme,
     * ActivityNotFoundException triggers the fallback to the store's web page for the same package
     * id.
     */
    private void openPlayStore() {
        final String appPackageName = mContext.getPackageName(); // getPackageName() from Context or Activity object
        try {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            // The fallback is not guarded, so a device with no browser either would let this
            // second startActivity throw.
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Searches the store for every app by the publisher named in the publisher_name string, using
     * the same market-scheme-then-web fallback as openPlayStore.
     */
    private void linkToOtherApp() {
        try {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + mContext.getString(com.teldenex.unified.R.string.publisher_name))));
        } catch (ActivityNotFoundException anfe) {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:" + mContext.getString(com.teldenex.unified.R.string.publisher_name))));
        }
    }

    private void openUrlInBrowser(String url) {
        // TextUtils.isEmpty covers both null and "", so a missing "browser_url" key opens nothing.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            mContext.startActivity(intent);
        }
    }

    /**
     * The parameter shadows the field: this.mContext is used for analytics, configuration and the
     * bus, while the parameter is used only for addFragment. It expects the guest features to hold
     * a non-empty "cards" list and reads its first card.
     */
    private void navigateToGuestFeature(MainActivity mContext) {
        LocalyticsEvents.getInstance().tagLocalyticsEvent(GUEST_FEATURE_CLICKED, this.mContext, null);
        Card card = LoginConfiguration.getInstance(this.mContext).getGuestFeatures().get("cards").get(0);
        // A single-item card skips the menu: its navlink is mapped to an id and posted as a new
        // NavigationEvent, which this controller receives again through the bus. If the mapping
        // gives 0, navigate only logs it. A null card, or one with zero or several items, shows
        // the guest menu instead.
        if (card != null && card.getItems().size() == 1) {
            String url = card.getItems().get(0).getNavlink();
            int guestFeatureNavId = InternalRedirectMapings.lookup(url);
            ((UnifiedApp) this.mContext.getApplication()).getEventBus().post(new NavigationEvent(guestFeatureNavId));
        } else {
            mContext.addFragment(new GuestMenuFragment());
        }
    }

    /**
     * The app notification settings action and package extra exist only from API 26 (O); on older
     * devices the method does nothing.
     */
    private void navigateToManageNotificationScreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, mContext.getPackageName());
            mContext.startActivity(intent);
        }
    }
    private void openThePhoneApp() {
    // Each link of the chain is checked before getPhoneNumber is read, so a missing response,
    // contact section or number skips the dial without an exception.
    if(Session.getInstance().getResponse() != null &&
            Session.getInstance().getResponse().getContactUs() != null &&
            Session.getInstance().getResponse().getContactUs().getPhoneNumber() != null &&
            !StringUtils.isNullOrEmpty(Session.getInstance().getResponse().getContactUs().getPhoneNumber())) {
            // Tags "bill_pay_started" because the PAYMENT_VIA_CUSTOMER_CARE case routes bill
            // payment through a phone call.
            LocalyticsEvents.getInstance().tagLocalyticsEvent("bill_pay_started", mContext, null);
            // ACTION_DIAL only fills the number into the dialer and leaves the call to the user,
            // so no call permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + Session.getInstance().getResponse().getContactUs().getPhoneNumber()));
            mContext.startActivity(intent);
        }
    }
}
