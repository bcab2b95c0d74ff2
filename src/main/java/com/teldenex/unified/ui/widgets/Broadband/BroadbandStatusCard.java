/*
 * Renders a broadband status card. It inflates its layout into itself and shows an icon and label
 * for whether the connection is up. It adds one detail row per named usage entry from the card
 * data, and wires a help button that posts a navigation event for a web view screen on the
 * application's event bus. All of this happens in load, which reads the data passed to the
 * BaseCard constructor through mData, so the card needs the data-bearing constructor before load
 * runs.
 */
package com.teldenex.unified.ui.widgets.Broadband;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.viewmodel.Item;
import com.teldenex.unified.ui.viewmodel.UsageCardDataGroup;
import com.teldenex.unified.ui.viewmodel.UsageCardDataItem;
import com.teldenex.unified.ui.widgets.BaseCard;
import com.teldenex.unified.ui.widgets.BaseCardData;

public class BroadbandStatusCard extends BaseCard {

    /**
     * Kept so the help click handler, which runs after load returns, can resolve strings and reach
     * the UnifiedApp application object.
     */
    private Context mContext;

    public BroadbandStatusCard(Context context) {
        super(context);
        mContext = context;
    }

    public BroadbandStatusCard(Context context, BaseCardData data) {
        super(context, data);
        mContext = context;
    }

    @Override
    public void load() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.card_broadband_status, this);

        // The card must have been built with a BroadbandStatusCardData. Any other data type throws
        // ClassCastException here, and a null mData fails at the status check below.
        BroadbandStatusCardData mData = ((BroadbandStatusCardData) this.mData);

        final ImageView image = ButterKnife.findById(this, R.id.broadband_status_image);
        final MaTextView mConnectionStatus = ButterKnife.findById(this, R.id.internet_connection_status);
        final MaButton mInternetHelp = ButterKnife.findById(this, R.id.internet_help);
        final LinearLayout mAdditionalUsageContainer = ButterKnife.findById(this, R.id.additional_fields_container);
        final LinearLayout mUsageContainer = ButterKnife.findById(this, R.id.internet_usage_data_layout);

        // When connected, the help button is hidden. When not connected, it keeps its inflated
        // visibility, so the restart help is offered only for a connection that is down.
        if(mData.isBroadbandStatus()) {
            image.setBackgroundResource(R.drawable.ic_internet_active);
            mConnectionStatus.setText(com.teldenex.unified.R.string.key_internet_status_label_connected);
            mInternetHelp.setVisibility(GONE);
        } else {
            image.setBackgroundResource(R.drawable.ic_modem_deactivate);
            mConnectionStatus.setText(com.teldenex.unified.R.string.internet_connection_status_deactive);
        }

        // Rows are built only when both the usage data and its group list are non-null; otherwise
        // the usage area keeps its inflated visibility.
        if(mData.getUsageData() != null && mData.getUsageData().getUsageCardDataGroups() != null) {
            // Clears any rows already in the container so that adding rows again does not stack
            // duplicates.
            mAdditionalUsageContainer.removeAllViews();
            for (UsageCardDataGroup group : mData.getUsageData().getUsageCardDataGroups()) {
                // Each group's item list is iterated directly, so every group must carry a
                // non-null list; an empty list adds nothing.
                for (UsageCardDataItem item : group.getItems()) {
                    if(item.getItems() != null) {
                        for (Item dataItem : item.getItems()) {
                            // Example: an item with description "D" whose entries are named "A"
                            // and null yields one row, with header "A" and footer "D". Unnamed
                            // entries are skipped, and the footer always comes from the parent
                            // item.
                            if (dataItem.getName() != null) {
                                final View additionalDetailsView = inflater.inflate(R.layout.card_internet_usage_additional_details, null);

                                final MaTextView detailsHeader = ButterKnife.findById(additionalDetailsView, R.id.internet_usage_data);
                                final MaTextView detailsFooter = ButterKnife.findById(additionalDetailsView, R.id.internet_usage_additional_data);
                                detailsHeader.setText(dataItem.getName());
                                detailsFooter.setText(item.getDescription());
                                mAdditionalUsageContainer.addView(additionalDetailsView);
                            }
                        }
                    }
                }
            }
            // Shown whenever groups exist, even if no entry had a name and no rows were added.
            mUsageContainer.setVisibility(View.VISIBLE);
        }

        mInternetHelp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The web view screen receives an identifier for the restart page and a localized
                // header title under these two keys.
                final Bundle bundle = new Bundle();
                bundle.putString("webViewIdentifier", "manualDeviceRestart");
                bundle.putString("header_title", mContext.getString(com.teldenex.unified.R.string.device_restart_screen_title));
                ((UnifiedApp)mContext.getApplicationContext()).getEventBus()
                        .post(new NavigationEvent(bundle, NavigationConstants.COMMON_WEB_VIEW_SCREEN));
            }
        });
    }

}
