/*
 * Resolves the link configured for a push or deep-link type, according to the type key of the
 * selected account. The constructor takes the type key from the session's current account or,
 * failing that, parses the account saved as JSON in app preferences, then calls resolveLink at
 * once, which stores the answer in result for getResult. getPushLink finds the account type's
 * entry in the common configuration's push events and returns the field that matches the link
 * type. Every miss along the way gives an empty string, so result is never null once the object is
 * built.
 */
package com.teldenex.unified.ui.presenters;

import android.content.Context;

import com.google.gson.Gson;
import com.teldenex.umw.model.Account;
import com.teldenex.unified.global.AppPreferences;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.ui.configuration.common.CommonConfiguration;
import com.teldenex.unified.utils.StringUtils;

public class DeepLinkCheck {

    /**
     * Supplies the push event map, keyed by account type key.
     */
    private CommonConfiguration commonConfiguration;

    /**
     * Stays null when neither the session nor the saved preference yields an account with a type
     * key; resolveLink then gives an empty result.
     */
    private String typeKey;

    /**
     * Written only by resolveLink.
     */
    private String result;

    public DeepLinkCheck(CommonConfiguration configuration, String linkType, Context context) {

        Account account = Session.getInstance().getCurrentAccount();

        // The session account is used only when it has a non-empty type key; otherwise the stored
        // copy is tried.
        if (account != null && !StringUtils.isNullOrEmpty(account.typeKey)) {
            typeKey = account.typeKey;
        } else {

            Gson gson = new Gson();

            // A missing or empty preference leaves typeKey null.
            String selectedAccountJson = AppPreferences
                    .getInstance(context)
                    .getValue("selected_account_key_object");

            if (!StringUtils.isNullOrEmpty(selectedAccountJson)) {
                Account acc = gson.fromJson(selectedAccountJson,
                        Account.class);

                if (acc != null) {
                    // The stored account's type key is taken as is, so it may still be null or
                    // empty here.
                    typeKey = acc.typeKey;
                }
            }

        }

        // Assigned before resolveLink, which reads it.
        commonConfiguration = configuration;

        resolveLink(linkType);
    }

    /**
     * The lookup key is the account type key. An unknown type key, an unknown link type, or an
     * empty configured link all give "".
     */
    public String getPushLink(String typekey, String linkType) {

        // Without an entry for the type key every link type gives an empty string; when called
        // directly, getPushEvents must return a map, which resolveLink checks before calling.
        if (commonConfiguration.getPushEvents().get(typekey) != null) {
            // Link types are compared ignoring case, so "Top_Up" selects the top_up field.
            if (linkType.equalsIgnoreCase("usage")) {

                if (commonConfiguration.getPushEvents().get(typekey).getUsage() != null && !StringUtils.isNullOrEmpty(commonConfiguration.getPushEvents().get(typekey).getUsage())) {

                    return commonConfiguration.getPushEvents().get(typekey)
                            .getUsage();

                } else {
                    return "";
                }
            } else if (linkType.equalsIgnoreCase("offers")) {

                if (commonConfiguration.getPushEvents().get(typekey).getOffers() != null && !StringUtils.isNullOrEmpty(commonConfiguration.getPushEvents().get(typekey).getOffers())) {

                    return commonConfiguration.getPushEvents().get(typekey)
                            .getOffers();
                } else {
                    return "";
                }
            } else if (linkType.equalsIgnoreCase("help")) {

                if (commonConfiguration.getPushEvents().get(typekey).getHelp() != null && !StringUtils.isNullOrEmpty(commonConfiguration.getPushEvents().get(typekey).getHelp())) {
                    return commonConfiguration.getPushEvents().get(typekey)
                            .getHelp();
                } else {
                    return "";
                }
            } else if (linkType.equalsIgnoreCase("top_up")) {

                if (commonConfiguration.getPushEvents().get(typekey).getTop_up() != null && !StringUtils.isNullOrEmpty(commonConfiguration.getPushEvents().get(typekey).getTop_up())) {

                    return commonConfiguration.getPushEvents().get(typekey)
                            .getTop_up();
                } else {
                    return "";
                }
            } else if (linkType.equalsIgnoreCase("balance")) {

                if (commonConfiguration.getPushEvents().get(typekey).getBalance() != null && !StringUtils.isNullOrEmpty(commonConfiguration.getPushEvents().get(typekey).getBalance())) {

                    return commonConfiguration.getPushEvents().get(typekey)
                            .getBalance();
                } else {
                    return "";
                }
            } else if (linkType.equalsIgnoreCase("transfer_credit")) {

                if (commonConfiguration.getPushEvents().get(typekey).getTransfer_credit() != null && !StringUtils.isNullOrEmpty(commonConfiguration.getPushEvents().get(typekey).getTransfer_credit())) {

                    return commonConfiguration.getPushEvents().get(typekey)
                            .getTransfer_credit();
                } else {
                    return "";
                }
            } else if (linkType.equalsIgnoreCase("current_bill")) {

                if (commonConfiguration.getPushEvents().get(typekey).getCurrent_bill() != null && !StringUtils.isNullOrEmpty(commonConfiguration.getPushEvents().get(typekey).getCurrent_bill())) {

                    return commonConfiguration.getPushEvents().get(typekey)
                            .getCurrent_bill();
                } else {
                    return "";
                }
            } else if (linkType.equalsIgnoreCase("past_bills")) {

                // The link type past_bills reads the past bill field.
                if (commonConfiguration.getPushEvents().get(typekey).getPast_bill() != null && !StringUtils.isNullOrEmpty(commonConfiguration.getPushEvents().get(typekey).getPast_bill())) {

                    return commonConfiguration.getPushEvents().get(typekey)
                            .getPast_bill();
                } else {
                    return "";
                }
            } else if (linkType.equalsIgnoreCase("addons")) {

                if (commonConfiguration.getPushEvents().get(typekey).getAddons() != null && !StringUtils.isNullOrEmpty(commonConfiguration.getPushEvents().get(typekey).getAddons())) {

                    return commonConfiguration.getPushEvents().get(typekey)
                            .getAddons();
                } else {
                    return "";
                }
            } else if (linkType
                    .toLowerCase()
                    .contains("addon_specific")) {

                // Unlike the other types this is a substring match on the lowercased type, so
                // "ADDON_SPECIFIC" or "addon_specific_5" both select the addon-specific field.
                if (commonConfiguration.getPushEvents().get(typekey).getAddon_specific() != null && !StringUtils.isNullOrEmpty(commonConfiguration.getPushEvents().get(typekey).getAddon_specific())) {

                    return commonConfiguration.getPushEvents().get(typekey)
                            .getAddon_specific();
                } else {
                    return "";
                }

            } else if (linkType.equalsIgnoreCase("pay_bill")) {
                if (commonConfiguration.getPushEvents().get(typekey).getPay_bill() != null && !StringUtils.isNullOrEmpty(commonConfiguration.getPushEvents().get(typekey).getPay_bill())) {

                    return commonConfiguration.getPushEvents().get(typekey)
                            .getPay_bill();
                } else {
                    return "";
                }

            } else if (linkType.equalsIgnoreCase("store_locator")) {
                if (commonConfiguration.getPushEvents().get(typekey).getStore_locator() != null && !StringUtils.isNullOrEmpty(commonConfiguration.getPushEvents().get(typekey).getStore_locator())) {

                    return commonConfiguration.getPushEvents().get(typekey)
                            .getStore_locator();
                } else {
                    return "";
                }

            } else if (linkType.equalsIgnoreCase("loyalty")) {
                if (commonConfiguration.getPushEvents().get(typekey).getLoyalty() != null && !StringUtils.isNullOrEmpty(commonConfiguration.getPushEvents().get(typekey).getLoyalty())) {

                    return commonConfiguration.getPushEvents().get(typekey)
                            .getLoyalty();
                } else {
                    return "";
                }

            } else if (linkType.equalsIgnoreCase("update_app")) {
                if (commonConfiguration.getPushEvents().get(typekey).getUpdate_app() != null && !StringUtils.isNullOrEmpty(commonConfiguration.getPushEvents().get(typekey).getUpdate_app())) {

                    return commonConfiguration.getPushEvents().get(typekey)
                            .getUpdate_app();
                } else {
                    return "";
                }

            } else if (linkType.equalsIgnoreCase("plan")) {
                if (commonConfiguration.getPushEvents().get(typekey).getPlan() != null && !StringUtils.isNullOrEmpty(commonConfiguration.getPushEvents().get(typekey).getPlan())) {

                    return commonConfiguration.getPushEvents().get(typekey)
                            .getPlan();
                } else {
                    return "";
                }

            } else if (linkType.equalsIgnoreCase("call_me")) {
                if (commonConfiguration.getPushEvents().get(typekey).getCall_me() != null && !StringUtils.isNullOrEmpty(commonConfiguration.getPushEvents().get(typekey).getCall_me())) {

                    return commonConfiguration.getPushEvents().get(typekey)
                            .getCall_me();
                } else {
                    return "";
                }

            } else if (linkType.equalsIgnoreCase("credit_me")) {
                if (commonConfiguration.getPushEvents().get(typekey).getCredit_me() != null && !StringUtils.isNullOrEmpty(commonConfiguration.getPushEvents().get(typekey).getCredit_me())) {

                    return commonConfiguration.getPushEvents().get(typekey)
                            .getCredit_me();
                } else {
                    return "";
                }

            } else if (linkType.equalsIgnoreCase("app_usage")) {
                if (commonConfiguration.getPushEvents().get(typekey).getApp_usage() != null && !StringUtils.isNullOrEmpty(commonConfiguration.getPushEvents().get(typekey).getApp_usage())) {

                    return commonConfiguration.getPushEvents().get(typekey)
                            .getApp_usage();
                } else {
                    return "";
                }

            } else {
                // Any other link type, including an empty one, gives an empty string.
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Returns the link from the latest resolveLink call, which is the constructor's unless it was
     * called again.
     */
    public String getResult() {
        return result;
    }

    /**
     * Can be called again with another link type to replace result; the type key stays the one
     * found at construction.
     */
    public void resolveLink(String linkType) {
        if (typeKey != null) {

            // A null or empty push event map gives an empty result without calling getPushLink.
            if (commonConfiguration.getPushEvents() != null && !commonConfiguration.getPushEvents().isEmpty()) {
                result = getPushLink(typeKey, linkType);
            } else {
                result = "";
            }
        } else {
            result = "";
        }
    }

}
