/*
 * Lists at most three recent account activities on a card. Each row is inflated from a detail
 * layout into a container. When the list holds more than three entries, the card reveals an action
 * button. The button posts a navigation event for the recent-activity list screen on the
 * application's event bus.
 */
package com.teldenex.unified.ui.widgets.RecentActivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.umw.model.AccountActivities;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.widgets.BaseCard;
import com.teldenex.unified.ui.widgets.BaseCardData;

public class RecentActivityCard extends BaseCard {

    private Context mContext;
    /**
     * Counts rows added; it is an instance field that load() never resets, so the three-row cap
     * spans every load() call on the same card.
     */
    int count=0;



    public RecentActivityCard(Context context) {
        super(context);

        mContext = context;
    }

    public RecentActivityCard(Context context, BaseCardData data) {
        super(context, data);
        mContext = context;
    }

    @Override
    public void load() {

        LayoutInflater mInflater = LayoutInflater.from(getContext());
        mInflater.inflate(R.layout.card_recent_activities, this);

        RecentActivityCardData mData = (RecentActivityCardData) this.mData;
        LinearLayout additionalFieldsContainer = ButterKnife.findById(this, R.id.additional_fields_container);
        final MaButton actionButton = ButterKnife.findById(this, R.id.btn_action1);

        // A null or empty list skips all of this, leaving the container and the action button at
        // their layout visibility.
        if(mData.getRecentActivityCardDetails() != null && mData.getRecentActivityCardDetails().size() > 0)
        {

            // Clearing the container first means only the rows added below are shown.
            additionalFieldsContainer.removeAllViews();
            additionalFieldsContainer.setVisibility(View.VISIBLE);

            for(AccountActivities recentActivity :mData.getRecentActivityCardDetails()) {

                // With five activities, the first three are added, and the loop breaks when count
                // reaches 3.
                if(count >= 3)
                    break;

                // Inflating with a null root ignores the detail layout's own layout_ attributes,
                // so the row takes the container's default layout params when added.
                View view = mInflater.inflate(R.layout.recent_activity_details, null);
                MaTextView recentActivityTitle = ButterKnife.findById(view, R.id.recent_activity_details_title);
                MaTextView recentActivityDesc = ButterKnife.findById(view, R.id.recent_activity_details_description);
                MaTextView recentActivityDate = ButterKnife.findById(view, R.id.recent_activity_date);
                MaTextView recentActivityTime = ButterKnife.findById(view, R.id.recent_activity_time);

                recentActivityTitle.setText(recentActivity.title);
                recentActivityDesc.setText(recentActivity.description);
                recentActivityDate.setText(recentActivity.date);
                recentActivityTime.setText(recentActivity.time);

                additionalFieldsContainer.addView(view);

                count++;
            }

            // For example, four activities show three rows plus this button, while exactly three
            // show all rows and leave the button unchanged.
            if(mData.getRecentActivityCardDetails().size() > 3)
            {
                actionButton.setVisibility(VISIBLE);

            }

        }
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((UnifiedApp) (mContext.getApplicationContext())).getEventBus().post( new NavigationEvent(NavigationConstants.RECENT_ACTIVITY_LIST_SCREEN) );

            }
        });

    }


}
