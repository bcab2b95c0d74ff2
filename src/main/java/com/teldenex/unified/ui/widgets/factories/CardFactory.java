/*
 * Maps a card type string to a newly built BaseCard subclass, handing the same context and data
 * object to every constructor without inspecting the data. Several keys share one class: "bill",
 * "last_bill" and "unbilled_invoice" all build LastBillCard, "usage" and "horizontalUsage" build
 * UsageCard, "text" and "last_bill_widget" build TextCard, "marketing_banner" and "promotion"
 * build ImageCard, and both recharge history keys build RechargeHistoryCard. Adding a card type
 * means adding a case here with its exact key.
 */
package com.teldenex.unified.ui.widgets.factories;

import android.content.Context;
import android.view.View;

import com.teldenex.unified.ui.widgets.Addons.LastAddonsCard;
import com.teldenex.unified.ui.widgets.Alerts.AlertCard;
import com.teldenex.unified.ui.widgets.Balance.BalanceCard;
import com.teldenex.unified.ui.widgets.Balance.OtherBalancesCard;
import com.teldenex.unified.ui.widgets.Balance.RechargeAndPayCard;
import com.teldenex.unified.ui.widgets.Balance.TopupHistoryCard;
import com.teldenex.unified.ui.widgets.Balance.UpcomingChargeCard;
import com.teldenex.unified.ui.widgets.BaseCard;
import com.teldenex.unified.ui.widgets.BaseCardData;
import com.teldenex.unified.ui.widgets.Bill.BillHistoryCard;
import com.teldenex.unified.ui.widgets.Bill.BillPaymentHistoryCard;
import com.teldenex.unified.ui.widgets.Bill.LastBillCard;
import com.teldenex.unified.ui.widgets.Broadband.BroadbandStatusCard;
import com.teldenex.unified.ui.widgets.ChannelList.ChannelListCard;
import com.teldenex.unified.ui.widgets.Club.MyPointsCard;
import com.teldenex.unified.ui.widgets.Club.PointsHistoryCard;
import com.teldenex.unified.ui.widgets.HtmlCard.HtmlCard;
import com.teldenex.unified.ui.widgets.Image.ImageCard;
import com.teldenex.unified.ui.widgets.Modem.ModemStatusCard;
import com.teldenex.unified.ui.widgets.RecentActivity.RecentActivityCard;
import com.teldenex.unified.ui.widgets.RechargeHistory.RechargeHistoryCard;
import com.teldenex.unified.ui.widgets.StoreLocator.ClosestStoreCard;
import com.teldenex.unified.ui.widgets.Text.TextCard;
import com.teldenex.unified.ui.widgets.TravelPass.TravelPassCard;
import com.teldenex.unified.ui.widgets.Usage.UsageCard;
import com.teldenex.unified.ui.widgets.UsageInsight.UsageInsightCard;

public class CardFactory {

    /**
     * Gets card.
     *
     * @param type    the type
     * @param context the context
     * @param data    the data
     * @return the card
     */

    public static View getCard(String type, Context context, BaseCardData data) {
        // Stays null when no case matches, so an unknown type string makes getCard return null
        // rather than throw; callers must check the result.
        BaseCard card = null;

        // A String switch compares with equals, so matching is case-sensitive ("Balance" does not
        // match "balance"), and a null type throws NullPointerException here.
        switch (type) {
            case "balance":
                card = new BalanceCard(context, data);
                break;
            case "bill":
                card = new LastBillCard(context, data);
                break;
            case "usage":
                card = new UsageCard(context, data);
                break;
            case "bill_history":
                card = new BillHistoryCard(context, data);
                break;
            case "last_bill":
                card = new LastBillCard(context, data);
                break;
            case "last_bill_widget":
                card = new TextCard(context, data);
                break;
            case "addons":
                card = new LastAddonsCard(context, data);
                break;
            case "text":
                card = new TextCard(context, data);
                break;
            case "unbilled_invoice":
                card = new LastBillCard(context, data);
                break;
            case "marketing_banner":
                card = new ImageCard(context, data);
                break;
            case "promotion":
                card = new ImageCard(context, data);
                break;
            case "other_balances":
                card = new OtherBalancesCard(context, data);
                break;
            case "upcoming_charges":
                card = new UpcomingChargeCard(context, data);
                break;
            // Same UsageCard class as "usage"; because the constructor gets only context and data,
            // any horizontal layout has to come from the data, such as UsageCardData's
            // horizontalOrientation flag.
            case "horizontalUsage":
                card = new UsageCard(context, data);
                break;
            case "my_points":
                card = new MyPointsCard(context, data);
                break;
            case "points_history":
                card = new PointsHistoryCard(context, data);
                break;
            case "payment_history":
                card = new BillPaymentHistoryCard(context, data);
                break;
            case "topup_history":
                card = new TopupHistoryCard(context, data);
                break;
            case "key_bill_topup":
                card = new RechargeAndPayCard(context, data);
                break;
            case "key_recharge_history":
                card = new RechargeHistoryCard(context, data);
                break;
            // Shares RechargeHistoryCard with the plain recharge history key, so any difference
            // between the two lists must come from the data passed in.
            case "key_recharge_promotion_history":
                card = new RechargeHistoryCard(context, data);
                break;
            case "closest_store":
                card = new ClosestStoreCard(context, data);
                break;
            case "key_alert":
                card = new AlertCard(context, data);
                break;
            case "travel_pass_card":
                card = new TravelPassCard(context, data);
                break;
            case "broadband_status_card":
                card = new BroadbandStatusCard(context, data);
                break;
            case "modem_status_card":
                card = new ModemStatusCard(context, data);
                break;
            case "recent_activities":
                card = new RecentActivityCard(context, data);
                break;
            case "channel_list":
                card = new ChannelListCard(context, data);
                break;
            case "html_card":
                card = new HtmlCard(context, data);
                break;
            // UsageInsightCard's load() inflates nothing unless the data is a
            // UsageInsightCardData, so other data here yields an empty card rather than an error.
            case "usage_insight_card":
                card = new UsageInsightCard(context, data);
                break;
        }

        // A null card stays null through the cast.
        return (View) card;
    }
}
