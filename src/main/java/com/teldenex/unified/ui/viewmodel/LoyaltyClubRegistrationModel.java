package com.teldenex.unified.ui.viewmodel;

/**
 * Texts of the loyalty club registration screen: email is the header and mobileNumber the body;
 * termsAccepted is false for a line that cannot register.
 */
public class LoyaltyClubRegistrationModel {

    /**
     * Holds the screen header text, not an address.
     */
    private String email;
    /**
     * Holds the body text, not a phone number.
     */
    private String mobileNumber;
    /**
     * false marks a line that cannot register, not terms left unaccepted.
     */
    private boolean termsAccepted;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public boolean isTermsAccepted() {
        return termsAccepted;
    }

    public void setTermsAccepted(boolean termsAccepted) {
        this.termsAccepted = termsAccepted;
    }
}
