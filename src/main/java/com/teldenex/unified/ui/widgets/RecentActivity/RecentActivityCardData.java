/*
 * Holds the activity list that RecentActivityCard renders. It starts null, and the card treats
 * null the same as an empty list: no rows are added.
 */
package com.teldenex.unified.ui.widgets.RecentActivity;

import com.teldenex.umw.model.AccountActivities;
import com.teldenex.unified.ui.widgets.BaseCardData;

import java.util.List;

public class RecentActivityCardData extends BaseCardData {

    private List<AccountActivities> recentActivityCardDetails = null;

    public List<AccountActivities> getRecentActivityCardDetails() {
        return recentActivityCardDetails;
    }

    public void setRecentActivityCardDetails(List<AccountActivities> recentActivityCardDetails) {
        this.recentActivityCardDetails = recentActivityCardDetails;
    }
}
