/*
 * Holds the alerts AlertCard renders. A null list leaves that card's alert container untouched.
 */
package com.teldenex.unified.ui.widgets.Alerts;

import com.teldenex.umw.model.Alert;
import com.teldenex.unified.ui.widgets.BaseCardData;

import java.util.List;

public class AlertCardData extends BaseCardData {

    List<Alert> mAlertData;

    public List<Alert> getAlertData() {
        return mAlertData;
    }

    public void setAlertData(List<Alert> alertData) {
        mAlertData = alertData;
    }
}
