/*
 * Base request fields copied from another args object plus a list of points packages. The setter
 * stores the caller's list itself, not a copy, so later edits to that list show in this object.
 * The list is null until set.
 */
package com.teldenex.umw.request;

import com.teldenex.umw.model.LoyaltyPointsPackage;

import java.util.ArrayList;

public class GetLoyaltyClubRedeemPointsRequestArgs extends BaseRequestArgs {
    private ArrayList<LoyaltyPointsPackage> loyaltyPointsAvailablePackages;

    public GetLoyaltyClubRedeemPointsRequestArgs(BaseRequestArgs baseRequestArgs) {
        super(baseRequestArgs);
    }

    /**
     * @return the loyaltyPointsAvailablePackages
     */
    public ArrayList<LoyaltyPointsPackage> getLoyaltyPointsAvailablePackages() {
        return loyaltyPointsAvailablePackages;
    }

    /**
     * @param loyaltyPointsAvailablePackages the loyaltyPointsAvailablePackages to set
     */
    public void setLoyaltyPointsAvailablePackages(ArrayList<LoyaltyPointsPackage> loyaltyPointsAvailablePackages) {
        this.loyaltyPointsAvailablePackages = loyaltyPointsAvailablePackages;
    }
}
