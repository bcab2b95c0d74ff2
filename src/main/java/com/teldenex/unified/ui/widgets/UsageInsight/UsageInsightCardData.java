/*
 * Public-field holder pairing a card title with the list of usage insight items shown beneath it.
 */
package com.teldenex.unified.ui.widgets.UsageInsight;

import com.teldenex.umw.response.UsageDetailsInsightsItem;
import com.teldenex.unified.ui.widgets.BaseCardData;

import java.util.List;

public class UsageInsightCardData extends BaseCardData {

    public List<UsageDetailsInsightsItem> usageInsightData;
    public String cardTitle;
}
