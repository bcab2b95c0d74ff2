/*
 * Fills a loyalty points card from MyPointsCardData: a title, an optional first line hidden when
 * null, and one text row per extra line. The card layout is inflated before super.load is called,
 * and the data is read from the inherited mData afterwards.
 */
package com.teldenex.unified.ui.widgets.Club;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.widgets.BaseCard;
import com.teldenex.unified.ui.widgets.BaseCardData;

public class MyPointsCard  extends BaseCard {

    public MyPointsCard(Context context) {
        super(context);
    }

    public MyPointsCard(Context context, BaseCardData data) {
        super(context, data);
    }

    @Override
    public void load() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.card_my_points, this);
        super.load();

        // The card must have been constructed with MyPointsCardData; other data types fail this
        // cast.
        final MyPointsCardData data = ((MyPointsCardData) mData);
        final MaTextView title = ButterKnife.findById(this, R.id.tv_card_title);
        final MaTextView lineItem = ButterKnife.findById(this, R.id.tv_line_item1);
        final LinearLayout mAdditionalFieldsContainer = ButterKnife.findById(this, R.id.additional_fields_container);

        // Clears earlier rows so that each load shows only the current list of extra lines.
        mAdditionalFieldsContainer.removeAllViews();

        // A null list adds no rows, and an empty list likewise adds none; otherwise the rows
        // follow list order.
        if (data.getAdditionalLines() != null) {
            for (String additionalDetail : data.getAdditionalLines()) {
                // Each string gets a freshly inflated row layout, from which the detail TextView
                // is looked up and filled.
                final View additionalDetailsView = inflater.inflate(R.layout.club_card_additional_field, null);
                final TextView textView = ButterKnife.findById(additionalDetailsView, R.id.club_additional_detail);
                textView.setText(additionalDetail);
                mAdditionalFieldsContainer.addView(textView);
            }
        }

        title.setText(data.getCardTitle());
        // A null first line hides the view entirely rather than leaving an empty gap, while the
        // title is set even when null.
        if (data.getLineItem1() != null)
            lineItem.setText(data.getLineItem1());
        else
            lineItem.setVisibility(GONE);
    }
}
