/*
 * Request body for mailing an image string to an address together with a list of loyalty packages.
 * The constructor copies the base fields, the caller fills the rest through the setters, and
 * nothing here reads the fields back.
 */
package com.teldenex.umw.request;

import com.teldenex.umw.model.LoyaltyPointsPackage;

import java.util.List;

/**
 * Sends an image (as a string) to an email address for the redeemed loyalty packages.
 */
public class GetLoyaltyClubSendImageRequestArgs extends BaseRequestArgs {

    private String image;
    private String toEmail;
    private List<LoyaltyPointsPackage> loyaltyPointsAvailablePackages;

    public GetLoyaltyClubSendImageRequestArgs(BaseRequestArgs baseRequestArgs) {
        super(baseRequestArgs);
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setToEmail(String toEmail) {
        this.toEmail = toEmail;
    }

    public void setLoyaltyPointsAvailablePackages(List<LoyaltyPointsPackage> loyaltyPointsAvailablePackages) {
        this.loyaltyPointsAvailablePackages = loyaltyPointsAvailablePackages;
    }
}
