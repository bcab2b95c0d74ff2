/*
 * Holds the home header card's values on top of the buttons and listeners inherited from
 * BaseCardData. Each field is a plain holder with a getter and setter, and nothing is derived or
 * checked, so an unset field stays null or false.
 */
package com.teldenex.unified.ui.widgets.Welcome;

import com.teldenex.unified.ui.widgets.BaseCardData;

/**
 * The home header: the greeting name and, when extraFields is set, the phone and account numbers
 * with their titles. A null number hides its column.
 */
public class WelcomeCardData extends BaseCardData {
    /**
     * The greeting name is set apart from fullName, and neither is built from the other here.
     */
    private String name;
    private String fullName;
    /**
     * Read through getHideName rather than an is-prefixed getter, and false until set.
     */
    private boolean hideName;
    /**
     * False by default, so the four number fields are carried but not shown until this is set.
     */
    private boolean extraFields;
    private String phoneNumber;
    private String phoneNumberTitle;
    /**
     * Titles are stored apart from their numbers.
     */
    private String accountNumber;
    private String accountNumberTitle;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public boolean getHideName() {
        return hideName;
    }

    public void setHideName(boolean hideName) {
        this.hideName = hideName;
    }

    public boolean isExtraFields() {
        return extraFields;
    }

    public void setExtraFields(boolean extraFields) {
        this.extraFields = extraFields;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumberTitle() {
        return phoneNumberTitle;
    }

    public void setPhoneNumberTitle(String phoneNumberTitle) {
        this.phoneNumberTitle = phoneNumberTitle;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getAccountNumberTitle() {
        return accountNumberTitle;
    }

    public void setAccountNumberTitle(String accountNumberTitle) {
        this.accountNumberTitle = accountNumberTitle;
    }
}
