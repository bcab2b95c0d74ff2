package com.teldenex.unified.ui.widgets.UsageInsight;

import android.content.Context;
import android.view.LayoutInflater;

import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.adapters.UsageInsightAdapter;
import com.teldenex.unified.ui.controls.common.MaExpandableListView;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.widgets.BaseCard;
import com.teldenex.unified.ui.widgets.BaseCardData;

/**
 * UsageInsight card.
 */
public class UsageInsightCard extends BaseCard {

    /**
     * Instantiates a new Usage insight card.
     *
     * @param context the context
     * @param data    the data
     */
    public UsageInsightCard(Context context, BaseCardData data) {
        super(context, data);
    }

    /**
     * Instantiates a new Usage insight card.
     *
     * @param context the context
     */
    public UsageInsightCard(Context context) {
        super(context);
    }

    /**
     * Inflates the card layout and populates it with the card data.
     */
    @Override
    public void load() {

        // Without data of this card type, nothing is inflated and the card stays empty. The
        // instanceof check is also false for null.
        if (mData == null || !(mData instanceof UsageInsightCardData)) {
            return;
        }

        UsageInsightCardData data = (UsageInsightCardData) mData;
        // Inflating attaches the layout to this card, so it must run before the findById lookups
        // below.
        LayoutInflater.from(getContext()).inflate(R.layout.card_usage_insight_data, this);

        MaTextView cardTitle = ButterKnife.findById(this, R.id.tv_title);
        MaExpandableListView usageInsightList = ButterKnife.findById(this, R.id.usage_insight);

        cardTitle.setText(data.cardTitle);
        // usageInsightData must be non-null, because the loop below calls size() on it.
        UsageInsightAdapter usageInsightAdapter = new UsageInsightAdapter(getContext(), data.usageInsightData);
        usageInsightList.setExpanded(true);
        usageInsightList.setAdapter(usageInsightAdapter);

        // Every group starts expanded.
        for (int i = 0; i < data.usageInsightData.size(); i++) {
            // Groups can only be expanded once the adapter is set, so this loop stays after
            // setAdapter.
            usageInsightList.expandGroup(i);
        }
    }
}
