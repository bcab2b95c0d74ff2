/*
 * Holds what BroadbandStatusCard shows: a connected flag that picks the icon, label and
 * help-button visibility, and optional usage data whose groups become detail rows.
 */
package com.teldenex.unified.ui.widgets.Broadband;

import com.teldenex.unified.ui.widgets.BaseCardData;
import com.teldenex.unified.ui.widgets.Usage.UsageCardData;

public class BroadbandStatusCardData extends BaseCardData {

    private boolean broadbandStatus;
    private UsageCardData usageData;

    public UsageCardData getUsageData() {
        return usageData;
    }

    public void setUsageData(UsageCardData usageData) {
        this.usageData = usageData;
    }

    public boolean isBroadbandStatus() {
        return broadbandStatus;
    }

    public void setBroadbandStatus(boolean broadbandStatus) {
        this.broadbandStatus = broadbandStatus;
    }
}
