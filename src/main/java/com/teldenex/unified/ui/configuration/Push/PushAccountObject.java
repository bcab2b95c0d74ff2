package com.teldenex.unified.ui.configuration.Push;

import com.google.gson.annotations.Expose;

/**
 * Handles all data model pojo component
 */
public class PushAccountObject {

    /**
     * The field names use snake_case. By default Gson matches fields to JSON keys by name, so
     * renaming a field changes which key it reads and writes, while the getters and setters can be
     * renamed freely. Every field is a String that stays null when its key is missing from the
     * payload, so callers must handle null for each value.
     */
    @Expose
    private String credit_me;

    @Expose
    private String call_me;

    @Expose
    private String app_usage;

    @Expose
    private String usage;

    @Expose
    private String offers;

    @Expose
    private String help;

    @Expose
    private String balance;

    @Expose
    private String transfer_credit;

    @Expose
    private String current_bill;

    @Expose
    private String past_bill;

    @Expose
    private String addons;

    @Expose
    private String addon_specific;

    @Expose
    private String plan;

    @Expose
    private String pay_bill;

    @Expose
    private String store_locator;

    @Expose
    private String loyalty;

    @Expose
    private String update_app;

    @Expose
    private String top_up;

    /**
     * get the credit
     */
    public String getCredit_me() {
        return credit_me;
    }

    /**
     * set the credit
     */
    public void setCredit_me(String credit_me) {
        this.credit_me = credit_me;
    }

    /**
     * get the call me
     */
    public String getCall_me() {
        return call_me;
    }

    /**
     * set the call me
     */
    public void setCall_me(String call_me) {
        this.call_me = call_me;
    }

    /**
     * get the app usage
     */
    public String getApp_usage() {
        return app_usage;
    }

    /**
     * set app usage
     */
    public void setApp_usage(String app_usage) {
        this.app_usage = app_usage;
    }

    /**
     * get usage
     */
    public String getUsage() {
        return usage;
    }

    /**
     * set usage
     */
    public void setUsage(String usage) {
        this.usage = usage;
    }

    /**
     * get offers
     */
    public String getOffers() {
        return offers;
    }

    /**
     * set offers
     */
    public void setOffers(String offers) {
        this.offers = offers;
    }

    /**
     * get help
     */
    public String getHelp() {
        return help;
    }

    /**
     * set help
     */
    public void setHelp(String help) {
        this.help = help;
    }

    /**
     * get balance
     */
    public String getBalance() {
        return balance;
    }

    /**
     * set balance
     */
    public void setBalance(String balance) {
        this.balance = balance;
    }

    /**
     * get transfer credit
     */
    public String getTransfer_credit() {
        return transfer_credit;
    }

    /**
     * set transfer credit
     */
    public void setTransfer_credit(String transfer_credit) {
        this.transfer_credit = transfer_credit;
    }

    /**
     * get current bill
     */
    public String getCurrent_bill() {
        return current_bill;
    }

    /**
     * set current bill
     */
    public void setCurrent_bill(String current_bill) {
        this.current_bill = current_bill;
    }

    /**
     * get past bill
     */
    public String getPast_bill() {
        return past_bill;
    }

    /**
     * set past bill
     */
    public void setPast_bill(String past_bill) {
        this.past_bill = past_bill;
    }

    /**
     * get addons
     */
    public String getAddons() {
        return addons;
    }

    /**
     * set addons
     */
    public void setAddons(String addons) {
        this.addons = addons;
    }

    /**
     * get addon specific
     */
    public String getAddon_specific() {
        return addon_specific;
    }

    /**
     * set addon specific
     */
    public void setAddon_specific(String addon_specific) {
        this.addon_specific = addon_specific;
    }

    /**
     * get plan
     */
    public String getPlan() {
        return plan;
    }

    /**
     * set the plan
     */
    public void setPlan(String plan) {
        this.plan = plan;
    }

    /**
     * get pay bill
     */
    public String getPay_bill() {
        return pay_bill;
    }

    /**
     * set pay bill
     */
    public void setPay_bill(String pay_bill) {
        this.pay_bill = pay_bill;
    }

    /**
     * get the store locator
     */
    public String getStore_locator() {
        return store_locator;
    }

    /**
     * set the store locator
     */
    public void setStore_locator(String store_locator) {
        this.store_locator = store_locator;
    }

    /**
     * get the loyalty
     */
    public String getLoyalty() {
        return loyalty;
    }

    /**
     * set the loyalty
     */
    public void setLoyalty(String loyalty) {
        this.loyalty = loyalty;
    }

    /**
     * get the update app
     */
    public String getUpdate_app() {
        return update_app;
    }

    /**
     * set the update app
     */
    public void setUpdate_app(String update_app) {
        this.update_app = update_app;
    }

    /**
     * get top up
     */
    public String getTop_up() {
        return top_up;
    }

    /**
     * set top up
     */
    public void setTop_up(String top_up) {
        this.top_up = top_up;
    }
}
