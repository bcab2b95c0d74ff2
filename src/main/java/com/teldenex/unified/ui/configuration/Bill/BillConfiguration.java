/*
 * Holds the bill screen settings and shares one instance of them. getInstance calls newInstance,
 * which builds a throwaway object and calls loadConfig. loadConfig hands this class and
 * CONFIG_FILE to BaseConfig.loadConfig, which returns the parsed configuration or null. The first
 * result, or an empty fallback when it is null, is cached in sInstance and returned to every later
 * caller. Nested objects (BillHistory, BillDetails, PaymentHistory and the card map) are filled in
 * the same parse, and the boolean flags switch individual bill views on or off.
 */
package com.teldenex.unified.ui.configuration.Bill;

import android.app.Activity;

import com.google.gson.annotations.Expose;
import com.teldenex.unified.ui.configuration.Home.Card;
import com.teldenex.unified.ui.configuration.Login.BaseConfig;

import java.util.List;
import java.util.Map;

public class BillConfiguration extends BaseConfig {
    /**
     * Name handed to BaseConfig.loadConfig; where the file lives and how it is opened is decided
     * there.
     */
    private final static String CONFIG_FILE = "billConfiguration.json";
    /**
     * Set once and never cleared here, so setter calls on the cached object are seen by every
     * later getInstance caller.
     */
    private static BillConfiguration sInstance = null;

    /**
     * Card lists grouped under string keys; null when the JSON has no cards entry.
     */
    @Expose
    private Map<String, List<Card>> cards;

    @Expose
    private BillHistory bill_history;

    @Expose
    private BillDetails billDetails;

    @Expose
    private PaymentHistory paymentHistory;

    /**
     * Primitive flags start as false, so any show or hide option the JSON leaves out stays off.
     */
    @Expose
    private boolean show_pager;

    @Expose
    private boolean showCustomDetails;

    @Expose
    private boolean showAmountToPay;

    @Expose
    private boolean hideBillTrendGraph;

    @Expose
    private boolean showLineNumber;

    @Expose
    private boolean hideBillStatus;

    @Expose
    private boolean hideAccount;

    @Expose
    private boolean paymentViaCard;

    @Expose
    private boolean showTopUpWebView;

    @Expose
    private boolean allowContactsForThirdPartyPayment;

    public boolean isAllowContactsForThirdPartyPayment() {
        return allowContactsForThirdPartyPayment;
    }

    public void setAllowContactsForThirdPartyPayment(boolean allowContactsForThirdPartyPayment) {
        this.allowContactsForThirdPartyPayment = allowContactsForThirdPartyPayment;
    }


    public boolean isHideBillTrendGraph() {
        return hideBillTrendGraph;
    }

    public void setHideBillTrendGraph(boolean hideBillTrendGraph) {
        this.hideBillTrendGraph = hideBillTrendGraph;
    }

    public boolean isPaymentViaCard() {
        return paymentViaCard;
    }

    public void setPaymentViaCard(boolean paymentViaCard) {
        this.paymentViaCard = paymentViaCard;
    }

    public boolean isShowLineNumber() {
        return showLineNumber;
    }

    public void setShowLineNumber(boolean showLineNumber) {
        this.showLineNumber = showLineNumber;
    }


    public boolean isHideBillStatus() {
        return hideBillStatus;
    }

    public void setHideBillStatus(boolean hideBillStatus) {
        this.hideBillStatus = hideBillStatus;
    }

    public boolean isHideAccount() {
        return hideAccount;
    }

    public void setHideAccount(boolean hideAccount) {
        this.hideAccount = hideAccount;
    }


    public boolean isShowTopUpWebView() {
        return showTopUpWebView;
    }

    public void setShowTopUpWebView(boolean showTopUpWebView) {
        this.showTopUpWebView = showTopUpWebView;
    }

    /**
     * The receiver is only used to reach loadConfig. The returned object comes from
     * BaseConfig.loadConfig and may be null.
     */
    private static BillConfiguration newInstance(Activity activity) {
        return (new BillConfiguration()).loadConfig(activity);
    }

    private BillConfiguration loadConfig(Activity activity) {
        return loadConfig(activity, BillConfiguration.class, CONFIG_FILE);
    }

    /**
     * Synchronized so two threads cannot both load the file and each cache a different object. The
     * activity matters only on the first call; later calls return the cached object whatever
     * activity they pass. Callers never get null, but nested objects such as getBillDetails() can
     * still be null.
     */
    public static synchronized BillConfiguration getInstance(Activity activity) {
        if (sInstance == null) {
            BillConfiguration app = newInstance(activity);
            // A failed load is not retried. An empty configuration with null objects and false
            // flags is cached exactly like a loaded one.
            if (app == null) {
                app = new BillConfiguration();
            }
            sInstance = app;
        }
        return sInstance;
    }

    public Map<String, List<Card>> getCards() {
        return cards;
    }

    public void setCards(Map<String, List<Card>> cards) {
        this.cards = cards;
    }

    /**
     * Backed by the snake_case field bill_history, whose name differs from this accessor's.
     */
    public BillHistory getBillHistory() {
        return bill_history;
    }

    public void setBillHistory(BillHistory bill_history) {
        this.bill_history = bill_history;
    }

    public void setBillDetails(BillDetails billDetails) {
        this.billDetails = billDetails;
    }

    /**
     * Backed by show_pager. Unlike the other flags, this accessor has no "is" prefix.
     */
    public boolean showPager() {
        return show_pager;
    }

    public void setShowPager(boolean show_pager) {
        this.show_pager = show_pager;
    }

    public boolean isShowCustomDetails() {
        return showCustomDetails;
    }

    public void setShowCustomDetails(boolean showCustomDetails) {
        this.showCustomDetails = showCustomDetails;
    }

    public PaymentHistory getPaymentHistory() {
        return paymentHistory;
    }

    public void setPaymentHistory(PaymentHistory paymentHistory) {
        this.paymentHistory = paymentHistory;
    }

    public boolean isShowAmountToPay() {
        return showAmountToPay;
    }

    public void setShowAmountToPay(boolean showAmountToPay) {
        this.showAmountToPay = showAmountToPay;
    }

    public BillDetails getBillDetails() {
        return billDetails;
    }

    /**
     * Prints only the nested objects plus the pager and custom-details flags; the other flags
     * never show up in this output.
     */
    @Override
    public String toString() {
        return "BillConfiguration{" +
                "cards=" + cards +
                ", bill_history=" + bill_history +
                ", billDetails=" + billDetails +
                ", payment_history=" + paymentHistory +
                ", show_pager=" + show_pager +
                ", show_custom_details=" + showCustomDetails +
                '}';
    }

}
