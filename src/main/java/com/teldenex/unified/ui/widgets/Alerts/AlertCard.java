/*
 * Renders a card that lists alerts, inflating one row per non-null Alert from AlertCardData into a
 * container that is cleared first. Each row shows the alert's title, or a string resource when the
 * title is null or empty, and its text, which is blanked when missing. Tapping a row compares the
 * alert type, ignoring case, with three type strings. On a match it logs an analytics event,
 * points the hosting BaseActivity at the page container and adds the matching fragment for
 * balances, usage or the current bill. A tap on an alert of any other type does nothing.
 */
package com.teldenex.unified.ui.widgets.Alerts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.umw.model.Alert;
import com.teldenex.unified.global.LocalyticsEvents;
import com.teldenex.unified.ui.activites.BaseActivity;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.fragments.BalancesFragment;
import com.teldenex.unified.ui.fragments.BillCurrentBalanceFragment;
import com.teldenex.unified.ui.fragments.UsageFragment;
import com.teldenex.unified.ui.widgets.BaseCard;
import com.teldenex.unified.ui.widgets.BaseCardData;

public class AlertCard extends BaseCard {

    /**
     * Event names passed to LocalyticsEvents from the row click handler below.
     */
    private final String HOME_ALERT_BILL = "home_alert_bill";
    private final String HOME_ALERT_BALANCE = "home_alert_usage";
    private final String HOME_ALERT_USAGE = "home_alert_balance";

    /**
     * Type values matched against alert.alertType with equalsIgnoreCase, so a type of "BILL_DUE"
     * still matches billType.
     */
    private String balanceType = "balance_low";
    private String billType = "bill_due";
    private String usageType = "usage_critical";

    /**
     * Used only for the analytics calls. Navigation instead casts getContext() to BaseActivity, so
     * taps only work when the card was created with a BaseActivity context.
     */
    private Context mContext;

    public AlertCard(Context context) {
        super(context);
        mContext = context;
    }

    public AlertCard(Context context, BaseCardData data) {
        super(context, data);
        mContext = context;
    }

    @Override
    public void load() {
        super.load();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.card_alert, this);
        LinearLayout container = ButterKnife.findById(this, R.id.additional_fields_container);

        AlertCardData data = (AlertCardData) mData;

        // A null list leaves the container as it was inflated. A non-null list, even an empty one,
        // clears the container first.
        if (data.getAlertData() != null) {
            container.removeAllViews();
            for (final Alert alert : data.getAlertData()) {
                if (alert != null) {
                    // Each row is inflated without a parent and attached to the container
                    // afterwards with addView.
                    View layout = inflater.inflate(R.layout.card_alert_layout, null);
                    MaTextView alertTitle = ButterKnife.findById(layout, com.stripe.android.R.id.alertTitle);
                    MaTextView alertText = ButterKnife.findById(layout, R.id.alertText);
                    LinearLayout linearLayout = ButterKnife.findById(layout, R.id.alert_layout);

                    if (alert.alertTitle != null && !alert.alertTitle.isEmpty()) {
                        alertTitle.setText(alert.alertTitle);
                    } else {
                        // Falls back to a string resource when the alert has no usable title.
                        alertTitle.setText(com.teldenex.unified.R.string.key_alert_card_title);
                    }

                    if (alert.alertText != null && !alert.alertText.isEmpty()) {
                        alertText.setText(alert.alertText);
                    } else {
                        // Sets an empty string rather than hiding the view, so the row keeps its
                        // text line even when the alert has no text.
                        alertText.setText("");
                    }

                    linearLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The chain stops at the first type that matches. Each branch sets the
                            // activity's container id to the page container right before adding
                            // its fragment.
                            if (alert.alertType.equalsIgnoreCase(balanceType)) {
                                LocalyticsEvents.getInstance().tagLocalyticsEvent(HOME_ALERT_BALANCE, mContext, null);
                                BaseActivity activity = (BaseActivity) getContext();
                                activity.setContainerId(R.id.page_container);
                                activity.addFragment(new BalancesFragment());
                            } else if (alert.alertType.equalsIgnoreCase(usageType)) {
                                LocalyticsEvents.getInstance().tagLocalyticsEvent(HOME_ALERT_USAGE, mContext, null);
                                BaseActivity activity = (BaseActivity) getContext();
                                activity.setContainerId(R.id.page_container);
                                activity.addFragment(new UsageFragment());
                            } else if (alert.alertType.equalsIgnoreCase(billType)) {
                                LocalyticsEvents.getInstance().tagLocalyticsEvent(HOME_ALERT_BILL, mContext, null);
                                BaseActivity activity = (BaseActivity) getContext();
                                activity.setContainerId(R.id.page_container);
                                activity.addFragment(new BillCurrentBalanceFragment());
                            }
                        }
                    });
                    container.addView(layout);
                }
            }
        }
    }
}
