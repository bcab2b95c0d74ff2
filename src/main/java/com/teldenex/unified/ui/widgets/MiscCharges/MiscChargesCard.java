/*
 * Builds a card that shows a title and one row per charge item. load() casts the shared card data
 * to MiscChargesCardData, inflates the card layout into this view, calls super.load(), sets the
 * title, then appends a ChargeItemView for each Item in list order. Each row inflates its own
 * layout and writes the item's code into the text view and its name into the price view.
 */
package com.teldenex.unified.ui.widgets.MiscCharges;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.viewmodel.Item;
import com.teldenex.unified.ui.widgets.BaseCard;
import com.teldenex.unified.ui.widgets.BaseCardData;

import java.util.List;

public class MiscChargesCard extends BaseCard {
    private static final String STYLING_CODE_BOLD = "0";
    private static final String STYLING_CODE_NORMAL = "1";
    private static final String STYLING_CODE_RED = "2";


    public MiscChargesCard(Context context) {
        super(context);
    }

    public MiscChargesCard(Context context, BaseCardData data) {
        super(context, data);
    }


    @Override
    public void load() {
        // The cast needs this card to have been built with a MiscChargesCardData; any other data
        // type throws ClassCastException here.
        final MiscChargesCardData mData = (MiscChargesCardData) this.mData;

        // Inflating first puts the title and container views in the tree, so the findById lookups
        // below can find them.
        LayoutInflater.from( getContext() ).inflate(R.layout.card_misc_charge, this );

        super.load();

        //	load all views
        MaTextView tvCardTitle = (MaTextView) ButterKnife.findById(this, R.id.tv_card_title);
        LinearLayout llListItems = (LinearLayout) ButterKnife.findById(this, R.id.list_item_container);

        tvCardTitle.setText(mData.getCardTitle());

        List<Item> charges = mData.getCharges();
        // A null list and an empty list both leave the container with no rows.
        if (charges != null) {
            for (Item item: charges) {
                    MiscChargesCard.ChargeItemView itemView = new MiscChargesCard.ChargeItemView( getContext(), item );
                    llListItems.addView(itemView);
            }
        }
    }

    public class ChargeItemView extends LinearLayout
    {
        private Item mCharge;

        public ChargeItemView( final Context context )
        {
            super( context );
        }


        /**
         * mCharge is set before load() runs because load() reads it straight away.
         */
        public ChargeItemView( final Context context, final Item charge )
        {
            this( context );

            mCharge = charge;

            load();
        }


        private void load()
        {
            LayoutInflater.from( getContext() ).inflate( R.layout.misc_charges_item, this );

            MaTextView tvText = ButterKnife.findById( this, R.id.tv_text );
            MaTextView tvPrice = ButterKnife.findById( this, R.id.tv_price );

            // TextUtils.isEmpty is true for both null and "", and GONE also frees the view's
            // space, so a row with no code shows only the name.
            if (!TextUtils.isEmpty(mCharge.getCode())) {
                tvText.setText(mCharge.getCode());
            } else {
                tvText.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(mCharge.getName())) {
                tvPrice.setText(mCharge.getName());
            } else {
                tvPrice.setVisibility(View.GONE);
            }
        }
    }
}
