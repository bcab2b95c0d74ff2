/*
 * Builds a loyalty points history list. After inflating the card layout and running the base load,
 * it adds one LoyaltyClubPointsHistoryItemView per history entry, in list order, to a container.
 * Each row fills its date, description, balance, icon and reference fields, hides any that are
 * absent, and colours the reference through getColor. Rows forward taps to the data's item click
 * listener when one is set, and a button listener is attached only to rows whose getButton is
 * non-null.
 */
package com.teldenex.unified.ui.widgets.Club;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.viewmodel.LoyaltyClubHistoryPointsItem;
import com.teldenex.unified.ui.widgets.BaseCard;
import com.teldenex.unified.ui.widgets.BaseCardData;

import java.util.List;

public class PointsHistoryCard extends BaseCard {

    public PointsHistoryCard(Context context) {
        super(context);
    }

    public PointsHistoryCard(Context context, BaseCardData data) {
        super(context, data);
    }

    @Override
    public void load() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.card_last_club_points, this);

        // The card must have been built with PointsHistoryCardData, otherwise this cast throws.
        final PointsHistoryCardData data = ((PointsHistoryCardData) mData);

        super.load();

        MaTextView title = ButterKnife.findById(this, R.id.tv_card_title);
        LinearLayout container = ButterKnife.findById(this, R.id.list_item_container);

        title.setText(data.getCardTitle());
        // The list must be non-null because it is iterated directly; an empty list adds no rows.
        List<LoyaltyClubHistoryPointsItem> lastPoints = data.getmLastPoints();

        for (int i = 0; i < lastPoints.size(); i++) {
            LoyaltyClubHistoryPointsItem it = lastPoints.get(i);
            // The last flag is true only for the final index. For three entries, only i == 2 gets
            // true, so that row leaves its separator at the inflated visibility while the others
            // make it visible.
            LoyaltyClubPointsHistoryItemView view = new LoyaltyClubPointsHistoryItemView(getContext(), it, lastPoints.size() - 1 == i);
            if (data.getOnItemClickListener() != null && view != null) {
                view.setClickable(true);
                // Copied into a final local so each anonymous listener captures its own row's
                // index.
                final int position = i;
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes null as the parent, the whole card as the view, the row index as
                        // the position, and the tapped view's id as the id.
                        data.getOnItemClickListener().onItemClick(null, PointsHistoryCard.this, position, v.getId());
                    }
                });
            }
            container.addView(view);
            // The card-level button listener receives the card itself, not the row, so it cannot
            // tell which row's button was pressed.
            if (data.getOnButtonClickListner() != null && view.getButton() != null) {
                view.getButton().setClickable(true);
                view.getButton().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        data.getOnButtonClickListner().onClick(PointsHistoryCard.this);
                    }
                });
            }
        }
    }

    /**
     * Returns a colour resource id, not a colour value; the caller resolves it with
     * ContextCompat.getColor. Text containing a plus sign, such as "+50", maps to the active
     * colour. Null or text without one, such as "-20", maps to the alert colour.
     */
    public int getColor(String pointDetails){
        if( pointDetails != null && pointDetails.contains("+")){
            return R.color.active_text_color;
        } else {
            return R.color.alert_text_color;
        }
    }

    /**
     * A non-static inner class so it can call the enclosing card's getColor. Its children are
     * built as soon as the three-argument constructor runs.
     */
    public class LoyaltyClubPointsHistoryItemView extends LinearLayout {
        private LoyaltyClubHistoryPointsItem mClubPointsHistoryItem;
        private boolean mLast;
        private Button mButton;

        public LoyaltyClubPointsHistoryItemView(Context context) {
            super(context);
        }

        public LoyaltyClubPointsHistoryItemView(Context context
                , LoyaltyClubHistoryPointsItem item, boolean last) {

            // Chains to the one-argument constructor and stores both fields before calling load,
            // which reads them.
            this(context);
            mClubPointsHistoryItem = item;
            mLast = last;
            load();
        }

        private void load() {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            inflater.inflate(R.layout.club_points_history_list_item, this);

            final MaTextView Date = ButterKnife.findById(this, R.id.tv_line_item1);
            final MaTextView pointDescription = ButterKnife.findById(this, R.id.tv_line_item2);
            final MaTextView pointDetails = ButterKnife.findById(this, R.id.tv_line_item3);
            final MaTextView balancePoints = ButterKnife.findById(this, R.id.tv_line_item4);
            final ImageView imageView = ButterKnife.findById(this, R.id.icon_left);
            final View mSeparator = ButterKnife.findById(this,R.id.separator);

            // Only non-last rows switch the separator on; the last row keeps the inflated state.
            if (!mLast)
                mSeparator.setVisibility(VISIBLE);

            // Each text field is hidden when its value is null, so absent parts take no space in
            // the row.
            if (mClubPointsHistoryItem.getDate() != null)
                Date.setText(mClubPointsHistoryItem.getDate());
            else
                Date.setVisibility(GONE);

            if (mClubPointsHistoryItem.getDescription() != null)
                pointDescription.setText(mClubPointsHistoryItem.getDescription());
            else
                pointDescription.setVisibility(GONE);

            if (mClubPointsHistoryItem.getBalance() != null)
                balancePoints.setText(mClubPointsHistoryItem.getBalance());
            else
                balancePoints.setVisibility(GONE);

            // The points value is used as a drawable resource id for the left icon; 0 hides the
            // image.
            if (mClubPointsHistoryItem.getPoints() != 0)
                imageView.setImageResource(mClubPointsHistoryItem.getPoints());
            else
                imageView.setVisibility(GONE);

            // The reference text also decides its own colour; see getColor for the plus-sign rule.
            if (mClubPointsHistoryItem.getReference() != null) {
                pointDetails.setText(mClubPointsHistoryItem.getReference());
                pointDetails.setTextColor(ContextCompat.getColor
                        (getContext().getApplicationContext(), PointsHistoryCard.this.getColor(mClubPointsHistoryItem.getReference())));
            }
            else
                pointDetails.setVisibility(GONE);

        }

        /**
         * The card checks this for null before attaching its button listener.
         */
        public Button getButton() {
            return mButton;
        }
    }
}
