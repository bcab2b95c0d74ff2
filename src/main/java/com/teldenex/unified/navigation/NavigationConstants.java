/*
 * Defines the integer ids that name navigation targets and a table that turns text link keys into
 * those ids. Other code can use the int constants directly, or pass a link string to
 * InternalRedirectMapings.lookup, which lowercases it and reads LINK_MAP. LINK_MAP is filled once,
 * when the nested class is initialised, and cannot be changed afterwards. A link with no entry
 * resolves to 0, and no constant here uses 0, so callers can treat 0 as "no target". The file also
 * holds two string constants whose values are separate from the integer ids.
 */
package com.teldenex.unified.navigation;

import com.teldenex.unified.utils.StringUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds constants only; every member is static, so callers use the class name and never need an
 * instance.
 */
public class NavigationConstants {
    /**
     * The ids start at 1 and grow upward, which keeps 0 free as the not-found result of lookup.
     * Each value is distinct, so one screen cannot be mistaken for another when code switches on
     * these ids.
     */
    public static final int SPLASH_SCREEN = 1;
    public static final int LOGIN_SCREEN = 2;
    public static final int REGISTER_SCREEN = 3;
    public static final int HOME_SCREEN = 4;
    public static final int USAGE_SCREEN = 5;
    public static final int BILL_SCREEN = 6;
    public static final int T_AND_C_SCREEN = 7;
    public static final int HELP_SCREEN = 8;
    /**
     * Not every id here names a screen; LOGOUT sits in the same number space, so one int can ask
     * for either a screen or another navigation outcome.
     */
    public static final int LOGOUT = 9;
    public static final int RESET_PASSWORD_SCREEN = 10;
    public static final int CONFIRMATION_SCREEN = 11;
    public static final int PROFILE_SCREEN = 12;
    public static final int BILL_HISTORY_SCREEN = 13;
    public static final int BILL_DETAILS_SCREEN = 14;
    public static final int BALANCES_SCREEN = 15;
    public static final int PRE_LOGIN_TEASER_SCREEN = 16;
    public static final int POST_LOGIN_TEASER_SCREEN = 17;
    public static final int PERSONAL_DETAILS_SCREEN = 18;
    public static final int FAVORITE_NUMBERS_SCREEN = 19;
    public static final int LOGIN_OPTION_SCREEN = 20;
    public static final int THIRD_PARTY_BILL_PAY = 21;
    /**
     * The value 22 is skipped here, as are 72, 77 and 88 further down. Code that sizes arrays or
     * loops over 1..N from these ids would meet unused slots.
     */
    public static final int MANAGE_PROFILE_SCREEN = 23;
    public static final int GUEST_LOGOUT = 24;
    public static final int PROMOTION_SCREEN = 25;
    public static final int DEVICE_HELP = 26;
    public static final int PAY_BILL_SCREEN = 27;
    public static final int E_INVOICE_SCREEN = 28;
    public static final int TOPUP_WEBVIEW_SCREEN = 29;
    public static final int THIRD_PARTY_BILL_AMOUNT_PAY = 30;
    public static final int MY_TICKETS_SCREEN = 31;
    public static final int TICKET_DETAILS_SCREEN = 32;
    public static final int ADD_TICKET_SCREEN = 33;
    public static final int GIFT_PAYMENT_SCREEN = 34;
    public static final int SUCCESS_SCREEN = 35;
    /**
     * REMOVE_SELF and REMOVE_ALL_NO_TOP_LEVEL share the screen number space, so a new screen must
     * not reuse 36 or 37.
     */
    public static final int REMOVE_SELF = 36;
    public static final int REMOVE_ALL_NO_TOP_LEVEL = 37;
    public static final int CURRENT_ADDONS_SCREEN = 38;
    public static final int BILL_PAYMENT_SCREEN = 39;
    public static final int ADD_ON_DETAILS_SCREEN = 40;
    public static final int CHANGE_PLAN_SCREEN = 41;
    public static final int CHANGE_PLAN_DETAILS_SCREEN = 42;
    public static final int SUCCESS_ADDON_SCREEN = 43;
    public static final int BILL_ITEM_DETAILS_SCREEN = 44;
    public static final int FAQ_QUESTION_SCREEN = 45;
    public static final int FAQ_ANSWER_SCREEN = 46;
    public static final int STORE_LOCATOR_SCREEN = 47;
    public static final int HELP_MENU_SCREEN = 48;
    public static final int SETTINGS_SCREEN = 49;
    public static final int ESHOP_SCREEN = 50;
    public static final int AVAILABLE_CONTENT_SERVICE_SCREEN = 51;
    public static final int SERVICE_DETAILS_SCREEN = 52;
    public static final int CONTENT_SERVICE_WEB_SCREEN = 53;
    public static final int SPECIAL_PROMOTION_SCREEN = 54;
    public static final int COMMON_WEB_VIEW_SCREEN = 55;
    public static final int NETWORK_COMPLAINTS_SCREEN = 56;
    public static final int HELP_TERMS_SCREEN = 57;
    public static final int SHARED_USAGE_SCREEN = 58;
    public static final int ADDONS_SCREEN = 59;
    public static final int ABOUT_SCREEN = 60;
    public static final int BILL_DETAILS_WEB_SCREEN = 61;
    public static final int E_INVOICE_TOP_SCREEN = 62;
    public static final int GIFT_PAYMENT_TOP_SCREEN = 63;
    public static final int CHANGE_PASSWORD = 64;
    public static final int RESET_CONFIRMATION_SCREEN = 65;
    public static final int LOGIN_WEB_SCREEN = 66;
    public static final int TOP_UP_SCREEN = 67;
    public static final int LOGIN_REDIRECT_WEBVIEW_SCREEN = 68;
    public static final int HELP_STORE_LOCATOR_SCREEN = 69;
    public static final int BALANCE_RECHARGE_SCREEN = 70;
    public static final int CUSTOM_TOP_UP_SCREEN = 71;
    /**
     * LOYALTY_CLUB_INFORMATION_SCREEN takes 73 because 72 is left unused, so the numbering is not
     * a count of constants.
     */
    public static final int LOYALTY_CLUB_INFORMATION_SCREEN = 73;
    public static final int CUSTOM_BILL_PAYMENT_SCREEN = 74;
    public static final int CUSTOM_BILL_NUMBER_SCREEN = 75;
    public static final int CHAT_SCREEN = 76;
    public static final int CUSTOM_CREDIT_EXTENSION_SCREEN = 78;
    public static final int CUSTOM_CATALOG_SCREEN = 79;
    public static final int CLUB_REGISTRATION_SCREEN = 80;
    public static final int CLUB_HOME_SCREEN = 81;
    public static final int CLUB_HISTORY_POINTS = 82;
    public static final int CLUB_POINTS_EXCHANGE = 83;
    public static final int ITEMIZED_BILL_DETAILS = 84;
    public static final int BILL_PAYMENT_HISTORY_SCREEN = 85;
    public static final int RECHARGE_FOR_TOPUP_SCREEN = 86;
    public static final int INFORM_PAYMENT_SCREEN = 87;
    public static final int RECHARGE_CREDIT_HISTORY_SCREEN = 89;
    public static final int TOPUP_HISTORY_SCREEN = 90;
    public static final int SUBSCRIPTIONS_SCREEN = 91;
    public static final int CLUB_POINTS_CODE = 92;
    public static final int MISC_CHARGES_SCREEN = 93;
    public static final int HELP_MENU_ON_LOGIN_SCREEN = 94;
    public static final int TOPUP_WEBVIEW_NAV_SCREEN = 95;
    public static final int PAYMENT_POINTS_SCREEN = 96;
    public static final int PAYMENT_POINTS_SUB_LIST_SCREEN = 97;
    public static final int CUSTOM_CHANGE_PLAN_SCREEN = 98;
    public static final int STORE_LOCATOR_FROM_SIDENAV_SCREEN = 99;
    public static final int CHAT_FROM_SIDENAV_SCREEN = 100;
    public static final int ABOUT_UNDER_HELP_SCREEN = 101;
    public static final int LINK_TO_OTHER_APP = 102;
    public static final int TOP_UP_FROM_SIDENAV = 103;
    public static final int STORE_DETAILS_SCREEN = 104;
    public static final int BROWSER_SCREEN = 105;
    public static final int MULTI_SHARING_WEB_SCREEN = 106;
    public static final int ADD_ACCOUNT_SIDE_NAV_WEB_SCREEN = 107;
    public static final int HELP_VIRTUAL_ASSISTANT_SCREEN = 108;
    public static final int HELP_MODEM_CONFIG_SCREEN = 109;
    public static final int HELP_DECODER_CONFIG_SCREEN = 110;
    public static final int MY_CURRENT_ADDONS_SCREEN = 111;
    public static final int VIRTUAL_ASSISTANT_SCREEN = 112;
    public static final int PAY_BILL_WEB_VIEW_SCREEN = 113;
    public static final int CUSTOM_CATALOG_SIDE_NAV_SCREEN = 114;
    public static final int PAYMENT_POINTS_HELP_SCREEN = 115;
    public static final int USER_SETTINGS = 116;
    public static final int DEACTIVATE_TOUCH = 117;

    /**
     * The extra space before the semicolon does not change the value; TRAVEL_PASS is 118 like any
     * other int constant.
     */
    public static final int TRAVEL_PASS = 118 ;
    public static final int REFRESH_HOME_SCREEN = 119;
    public static final int CUSTOM_REGISTRATION_SCREEN = 120;
    public static final int RECHARGE_HISTORY_LIST = 121;
    public static final int ADD_CALENDAR_REMINDER_SCREEN = 122;
    public static final int MODEM_INFORMATION_SCREEN = 123;
    public static final int MODEM_RESTART_SUCCESS_SCREEN = 124;
    public static final int RECENT_ACTIVITY_LIST_SCREEN = 125;
    public static final int APP_UPDATE_SCREEN = 126;
    public static final int CARD_PAYMENT_FOR_BILLS = 127;
    public static final int CARD_PAYMENT_FOR_ADDONS = 128;
    public static final int USAGE_DETAIL_SCREEN = 129;
    public static final int CHANNEL_LIST_SCREEN = 130;
    public static final int ADDITIONAL_LICENSE_SCREEN = 131;
    public static final int UPDATE_NAVIGATION_MENU = 132;
    public static final int AVAILABLE_ADDONS_SUB_GROUP_SCREEN = 133;
    public static final int AVAILABLE_ADDONS_LIST_SCREEN = 134;
    public static final int AVAILABLE_ADDONS_MAIN_GROUP_SCREEN = 135;
    public static final int PARTIAL_PAYMENT_SCREEN = 136;

    public static final int CALL_ME_SCREEN = 137;
    public static final int CREDIT_ME_SCREEN = 138;

    public static final int CARD_PAYMENT_PARTIAL_BILLS = 139;
    public static final int PARTIAL_PAYMENT_SCREEN_TOP_LEVEL = 140;
    public static final int BILL_PAYMENT_SCREEN_SIDE_NAV = 141;
    public static final  int BOOSTER_SCREEN = 142;
    public static final int GUEST_MENU_SCREEN = 143;
    public static final int REGISTRATION_SUCCESS_SCREEN = 144;
    public static final int ACCOUNT_LINKING_SCREEN = 145;
    public static final int ACCOUNT_LINKING_CODE_ACTIVATION_SCREEN = 146;
    public static final int ACCOUNT_LINKING_CONFIRMATION_SCREEN = 147;
    public static final int ACCOUNT_LINKING_SCREEN_SIDE_NAV = 148;
    public static final  int PLANS_SCREEN = 149;
    public static final int AVAILABLE_ADDONS_MAIN_GROUP_SCREEN_TOP_LEVEL = 150;
    public static final int APP_USAGE_SCREEN = 151;

    public static final int TOPUP_WEBVIEW_SCREEN_TOP_LEVEL = 152;
    public static final int INVALIDATE_FRAGMENTS = 153;
    public static final int THIRD_PARTY_BILL_PAY_GUEST = 154;
    public static final int SIDENAV_REPORT_COMPLAINT = 155;
    public static final int SMS_LOGIN_CODE_SCREEN = 156;
    public static final int LOGIN_SCREEN_WITH_BACK_BUTTON = 157;
    public static final int LOGIN_TERMS_CONDTION_SCREEN = 158;
    public static final int LIVE_TRACKING_SCREEN = 159;
    public static final int CHANGE_PASSWORD_CONFIRMATION_SCREEN = 160;
    public static final int MANAGE_PUSH_NOTIFICATION = 161;
    public static final int VOICE_CONTROL = 162;

    public static final int CHANGE_PASSWORD_AFTER_LOGIN = 163;
    public static final int  PAYMENT_VIA_CUSTOMER_CARE = 164;
    public static final int AVAILABLE_ADDONS_LIST_SCREEN_TOP_LEVEL = 165;

    public static final int NETWORK_LOGIN_CONFIRMATON_SCREEN = 166;
    public static final int  ACCOUNT_SWITCH = 167;

    public static final int USAGE_INSIGHT_SCREEN = 168;

    public static final int SIDENAV_DIRECTORY = 169;
    public static final int FAQ_WEB_VIEW_SIDE_NAV =  170;

    public static final int CHAT_WEB_VIEW_SIDE_NAV =  171;
    public static final int ACCOUNT_SWITCH_TOP_LEVEL = 172;


    //web view locations
    public static final int HELP_1_WEB_VIEW_LOCATION = 173;
    /**
     * HELP_1 through HELP_5 take 173 to 177, SIDE_NAV_1 through SIDE_NAV_5 take 178 to 182, and
     * LOGIN_1 through LOGIN_3 take 183 to 185, so each group is a consecutive run.
     */
    public static final int HELP_2_WEB_VIEW_LOCATION = 174;
    public static final int HELP_3_WEB_VIEW_LOCATION = 175;
    public static final int HELP_4_WEB_VIEW_LOCATION = 176;
    public static final int HELP_5_WEB_VIEW_LOCATION = 177;
    public static final int SIDE_NAV_1_WEB_VIEW_LOCATION = 178;

    public static final int SIDE_NAV_2_WEB_VIEW_LOCATION = 179;

    public static final int SIDE_NAV_3_WEB_VIEW_LOCATION = 180;

    public static final int SIDE_NAV_4_WEB_VIEW_LOCATION = 181;

    public static final int SIDE_NAV_5_WEB_VIEW_LOCATION = 182;

    /**
     * LOGIN_1 to LOGIN_3 have no key in LINK_MAP, so lookup never returns 183, 184 or 185. Code
     * can reach them only through these constants.
     */
    public static final int LOGIN_1_WEB_VIEW_LOCATION = 183;

    public static final int LOGIN_2_WEB_VIEW_LOCATION = 184;

    public static final int LOGIN_3_WEB_VIEW_LOCATION = 185;

    /**
     * NOTIFICATION_SETTINGS follows straight after the web view runs at 186, and the ids continue
     * up to 193 below.
     */
    public static final int NOTIFICATION_SETTINGS = 186;

    //Paperless billing
    public static final int PAPERLESS_BILLING = 187;

    public static final int ROUTER_LIST_SCREEN = 188;
    public static final int CREDIT_CARDS_LIST_SCREEN = 189;

    public static final int CALL_CENTER_SCREEN = 190;
    public static final int ADDON_PAYMENT_SCREEN = 191;
    public static final int HELP_REPORT_COMPLAINT = 192;
    /**
     * 193 is the highest id in use. A new constant needs a value no other constant has, or lookup
     * results and switch cases would mix two targets.
     */
    public static final int LOGIN_ACCOUNT_LINKING_SCREEN = 193;

    /**
     * These two are Strings, not ids, so they can never collide with the int values above or be
     * returned by lookup.
     */
    public static final String NOTIFICATION_RECEIVED_ACTION = "receive_notification_action";
    public static final String NOTIFICATION_SEND_NOTIFICATION_EVENT_REQUEST = "send_notification_event_request";


    /**
     * A static nested class, so its static block runs only when this class is first used, not when
     * NavigationConstants itself loads. It reads the outer class's constants directly, without an
     * enclosing instance.
     */
    public static class InternalRedirectMapings {

        /**
         * Built once in the static block below and then never replaced. Because it wraps the map
         * with Collections.unmodifiableMap, any put or remove on it throws
         * UnsupportedOperationException.
         */
        public static final Map<String, Integer> LINK_MAP;

        static {

            // Only this local variable refers to the backing HashMap, so once LINK_MAP wraps it,
            // no other code can reach the map to change it.
            final Map<String, Integer> map = new HashMap<>();

            // Every key is written in lower case. lookup lowercases its input before reading the
            // map, so a key written with any capital letter could never be matched.
            map.put("home", HOME_SCREEN);
            // NavigationConstants.VOICE_CONTROL and the plain VOICE_CONTROL name the same field;
            // the prefix changes nothing.
            map.put("voice",NavigationConstants.VOICE_CONTROL);
            // "home" gives HOME_SCREEN (4), but "key_sidebar_home" gives REFRESH_HOME_SCREEN
            // (119), so the two keys lead to different ids.
            map.put("key_sidebar_home", NavigationConstants.REFRESH_HOME_SCREEN);
            map.put("key_sidebar_usage", USAGE_SCREEN);
            map.put("help", HELP_SCREEN);
            map.put("key_sidebar_bill", BILL_SCREEN);
            map.put("bill.history", BILL_HISTORY_SCREEN);
            map.put("bill.pay", PAY_BILL_SCREEN);
            map.put("bill.e_invoice", E_INVOICE_SCREEN);
            map.put("bill.e_invoice_sidemenu", E_INVOICE_TOP_SCREEN);
            map.put("key_sidebar_group_title_profile", PROFILE_SCREEN);
            map.put("logout", LOGOUT);
            map.put("key_sidebar_balance", BALANCES_SCREEN);
            map.put("key_gift_a_payment", GIFT_PAYMENT_TOP_SCREEN);
            map.put("profile.personaldetails", PERSONAL_DETAILS_SCREEN);
            map.put("profile.favoriteno", FAVORITE_NUMBERS_SCREEN);
            map.put("profile.manageprofile", MANAGE_PROFILE_SCREEN);
            map.put("guest_logout", GUEST_LOGOUT);
            map.put("promotion", PROMOTION_SCREEN);
            map.put("help.devicehelp", DEVICE_HELP);
            map.put("help.tickets", MY_TICKETS_SCREEN);
            // "help_item_store_locator" is put again further down with another value. HashMap.put
            // replaces the earlier entry, so this STORE_LOCATOR_SCREEN value does not survive the
            // static block.
            map.put("help_item_store_locator", STORE_LOCATOR_SCREEN);
            map.put("settings", SETTINGS_SCREEN);
            map.put("special", SPECIAL_PROMOTION_SCREEN);
            map.put("shop", ESHOP_SCREEN);
            map.put("help.network", NETWORK_COMPLAINTS_SCREEN);
            map.put("help_item_terms_and_conditions", HELP_TERMS_SCREEN);
            map.put("shared_usage", SHARED_USAGE_SCREEN);
            map.put("addons", ADDONS_SCREEN);
            map.put("about", ABOUT_SCREEN);
            map.put("key_sidebar_change_password", CHANGE_PASSWORD);
            map.put("help_item_faq", FAQ_QUESTION_SCREEN);
            map.put("key_sidebar_current_addons",MY_CURRENT_ADDONS_SCREEN);
            map.put("key_sidebar_memberships",LOYALTY_CLUB_INFORMATION_SCREEN);
            map.put("login_webview",LOGIN_WEB_SCREEN);
            map.put("login_redirect_webview",LOGIN_REDIRECT_WEBVIEW_SCREEN);
            map.put("balance_recharge", BALANCE_RECHARGE_SCREEN);
            map.put("custom_top_up", CUSTOM_TOP_UP_SCREEN);
            map.put("top_up",TOP_UP_SCREEN);
            map.put("bill.custom", CUSTOM_BILL_PAYMENT_SCREEN);
            map.put("custom_bill_number",CUSTOM_BILL_NUMBER_SCREEN);
            map.put("bill.payment", BILL_PAYMENT_SCREEN);
            map.put("profile.register_line",REGISTER_SCREEN);
            map.put("custom_credit_extension", CUSTOM_CREDIT_EXTENSION_SCREEN);
            map.put("custom_catalog", CUSTOM_CATALOG_SCREEN);
            map.put("chat", CHAT_SCREEN);
            map.put("club_registration_page", CLUB_REGISTRATION_SCREEN);
            map.put("key_sidebar_loyalty", CLUB_HOME_SCREEN);
            map.put("key_sidebar_pointhistory", CLUB_HISTORY_POINTS);
            map.put("key_sidebar_redeempoints", CLUB_POINTS_EXCHANGE);
            map.put("key_bill_info_button", ITEMIZED_BILL_DETAILS);
            map.put("payment.history", BILL_PAYMENT_HISTORY_SCREEN);
            // Several keys can share one id. "key_sidebar_redeempoints" and "club_points_exchange"
            // both resolve to CLUB_POINTS_EXCHANGE (83), so the map is many-to-one and cannot be
            // inverted to find a single key.
            map.put("club_points_exchange", CLUB_POINTS_EXCHANGE);
            map.put("key_bill_topup", RECHARGE_FOR_TOPUP_SCREEN);
            map.put("key_sidebar_reportpayment", INFORM_PAYMENT_SCREEN);
            map.put("add_ticket", ADD_TICKET_SCREEN);
            map.put("key_sidebar_miscellaneouscharges", MISC_CHARGES_SCREEN);
            map.put("recharge_credit_history", RECHARGE_CREDIT_HISTORY_SCREEN);
            map.put("top_up_history", TOPUP_HISTORY_SCREEN);
            map.put("key_subscription", SUBSCRIPTIONS_SCREEN);
            map.put("club_points_code", CLUB_POINTS_CODE);
            map.put("top_up_webview", TOPUP_WEBVIEW_SCREEN);
            map.put("custom_change_plan", CUSTOM_CHANGE_PLAN_SCREEN);
            map.put("change_plan", CHANGE_PLAN_SCREEN);
            map.put("payment_points", PAYMENT_POINTS_SCREEN);
            map.put("top_up_nav_webview", TOPUP_WEBVIEW_NAV_SCREEN);
            // This second put of "help_item_store_locator" is the one that stays.
            // lookup("help_item_store_locator") returns HELP_STORE_LOCATOR_SCREEN (69), not 47.
            // Moving this line above the earlier put would flip the result to 47.
            map.put("help_item_store_locator", HELP_STORE_LOCATOR_SCREEN);
            map.put("chat_side_nav", CHAT_FROM_SIDENAV_SCREEN);
            map.put("help_item_about", ABOUT_UNDER_HELP_SCREEN);
            map.put("store_details", STORE_DETAILS_SCREEN);
            map.put("link_to_other_app", LINK_TO_OTHER_APP);
            map.put("key_sidebar_topup", TOP_UP_FROM_SIDENAV);
            map.put("multi_sharing_webview", MULTI_SHARING_WEB_SCREEN);
            map.put("add_account_webview", ADD_ACCOUNT_SIDE_NAV_WEB_SCREEN);
            map.put("help_virtual_assistant", HELP_VIRTUAL_ASSISTANT_SCREEN);
            map.put("help_modem_config", HELP_MODEM_CONFIG_SCREEN);
            map.put("help_decoder_config", HELP_DECODER_CONFIG_SCREEN);
            map.put("virtual_assistant", VIRTUAL_ASSISTANT_SCREEN);
            map.put("pay_bill_web_view", PAY_BILL_WEB_VIEW_SCREEN);
            map.put("custom_catalog_side_nav", CUSTOM_CATALOG_SIDE_NAV_SCREEN);
            map.put("help.payment_points", PAYMENT_POINTS_HELP_SCREEN);
            map.put("user_settings", USER_SETTINGS);
            map.put("deactivate_touch", DEACTIVATE_TOUCH);
            map.put("key_sidebar_travelpass",TRAVEL_PASS );
            map.put("recharge_history_list", RECHARGE_HISTORY_LIST);
            map.put("card_payment_for_bills", CARD_PAYMENT_FOR_BILLS);
            map.put("key_sidebar_channel_list", CHANNEL_LIST_SCREEN);
            map.put("available_addons_main_sub_group", AVAILABLE_ADDONS_MAIN_GROUP_SCREEN);
            map.put("partial_payments", PARTIAL_PAYMENT_SCREEN);
            map.put("key_sidebar_third_party_bill_pay", NavigationConstants.THIRD_PARTY_BILL_PAY);

            map.put("key_sidebar_call_me", CALL_ME_SCREEN);
            map.put("key_sidebar_credit_me", CREDIT_ME_SCREEN);
            map.put("app_update", APP_UPDATE_SCREEN);

            map.put("gift_payment",GIFT_PAYMENT_SCREEN);
            map.put("booster",BOOSTER_SCREEN);
            map.put("guest_menu",GUEST_MENU_SCREEN);
            // An alias of "top_up": both keys give TOP_UP_SCREEN (67). Likewise "webview.paybill"
            // on the next line matches "pay_bill_web_view" at 113.
            map.put("balance.topupview",TOP_UP_SCREEN);
            map.put("webview.paybill",PAY_BILL_WEB_VIEW_SCREEN);

            map.put("key_sidebar_account_linking", ACCOUNT_LINKING_SCREEN);
            map.put("partial_payments_top_level", PARTIAL_PAYMENT_SCREEN_TOP_LEVEL);

            map.put("account_linking_side_nav", ACCOUNT_LINKING_SCREEN_SIDE_NAV);
            map.put("key_sidebar_plan", PLANS_SCREEN);
            map.put("key_sidebar_buy_addons",AVAILABLE_ADDONS_MAIN_GROUP_SCREEN_TOP_LEVEL);
            map.put("app_usage",APP_USAGE_SCREEN);

            map.put("top_up_web_view_top_level",TOPUP_WEBVIEW_SCREEN_TOP_LEVEL);

            map.put("third_party_bill_pay_guest",THIRD_PARTY_BILL_PAY_GUEST);
            map.put("side_nav_report_complaints",SIDENAV_REPORT_COMPLAINT);
            map.put("key_technician_tracker_title",LIVE_TRACKING_SCREEN);

            map.put("manage_notification",MANAGE_PUSH_NOTIFICATION);
            map.put("payment_via_customer_care",PAYMENT_VIA_CUSTOMER_CARE);
            map.put("account_switch",ACCOUNT_SWITCH);
            map.put("directory_service",SIDENAV_DIRECTORY);
            map.put("faq_web_view_side_nav",FAQ_WEB_VIEW_SIDE_NAV);
            map.put("chat_web_view_side_nav",CHAT_WEB_VIEW_SIDE_NAV);
            map.put("key_sidebar_switch_account", ACCOUNT_SWITCH_TOP_LEVEL);

            //web view locations
            map.put("help1webviewlocation",HELP_1_WEB_VIEW_LOCATION);
            // The map holds keys for the help and side navigation web view locations only (173 to
            // 182). The login ones have no key here.
            map.put("help2webviewlocation",HELP_2_WEB_VIEW_LOCATION);
            map.put("help3webviewlocation",HELP_3_WEB_VIEW_LOCATION);
            map.put("help4webviewlocation",HELP_4_WEB_VIEW_LOCATION);
            map.put("help5webviewlocation",HELP_5_WEB_VIEW_LOCATION);
            map.put("sidenav1webviewlocation",SIDE_NAV_1_WEB_VIEW_LOCATION);
            map.put("sidenav2webviewlocation",SIDE_NAV_2_WEB_VIEW_LOCATION);
            map.put("sidenav3webviewlocation",SIDE_NAV_3_WEB_VIEW_LOCATION);
            map.put("sidenav4webviewlocation",SIDE_NAV_4_WEB_VIEW_LOCATION);
            map.put("sidenav5webviewlocation",SIDE_NAV_5_WEB_VIEW_LOCATION);

            //Notification settings page
            map.put("notification_settings",NOTIFICATION_SETTINGS);

            //Profile settings page
            map.put("profile_settings",PROFILE_SCREEN);

            // "profile_settings" just above reuses PROFILE_SCREEN (12), which
            // "key_sidebar_group_title_profile" already maps to, so both lead to the same screen.
            map.put("paperless_billing", PAPERLESS_BILLING); /* paperless billing */

            map.put("router_list", ROUTER_LIST_SCREEN); /* list of routers */
            map.put("credit_cards_list", CREDIT_CARDS_LIST_SCREEN); /* list of credit cards */

            // A second key for ROUTER_LIST_SCREEN: "router_list" and "key_router_devices_title"
            // both give 188.
            map.put("key_router_devices_title", ROUTER_LIST_SCREEN);

            map.put("help_item_call_center", CALL_CENTER_SCREEN);
            map.put("store_locator_sidenav", STORE_LOCATOR_FROM_SIDENAV_SCREEN);

            map.put("help_item_report_complaints", HELP_REPORT_COMPLAINT);


            // The map has every entry by this point. Puts after this line would go into the
            // backing map that nothing else can reach, so all entries must be added above it.
            LINK_MAP = Collections.unmodifiableMap(map);
        }

        /**
         * This method will look link for navigation screen id.
         * @param link the link key, matched case-insensitively
         * @return navigation screen id linked with provided key or 0.
         */
        public static int lookup(String link) {
            // An empty or absent link yields 0 before toLowerCase runs, which keeps a null link
            // from reaching the method call on the next line.
            if (StringUtils.isNullOrEmpty(link)) return 0;

            // Lowercasing makes the match case-insensitive. For example, lookup("Bill.Pay")
            // becomes "bill.pay", which finds PAY_BILL_SCREEN and returns 27. Surrounding spaces
            // are not trimmed, so " home" misses and returns 0.
            final Integer navigationLink = LINK_MAP.get(link.toLowerCase());
            // A link with no entry, such as "unknown_page", gives null from get. Returning 0 here
            // stops the unboxing on the return line from throwing NullPointerException.
            if (navigationLink == null) return 0;

            // The Integer is unboxed to int. The value is always one of the ids put above, so it
            // is never 0.
            return navigationLink;
        }
    }

}
