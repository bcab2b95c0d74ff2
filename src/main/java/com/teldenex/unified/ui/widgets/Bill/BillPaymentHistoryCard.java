/*
 * Builds a payment-history card. It inflates the card layout, sets the title and the
 * primary-button visibility from the data, then adds one row view per payment in list order. Each
 * row fills its date line, method line and left icon from its item, hiding any that are empty, and
 * shows a separator on every row except the last. No click listeners are attached to rows.
 */
package com.teldenex.unified.ui.widgets.Bill;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.viewmodel.BillPaymentHistoryItem;
import com.teldenex.unified.ui.widgets.BaseCard;
import com.teldenex.unified.ui.widgets.BaseCardData;

import java.util.List;

public class BillPaymentHistoryCard extends BaseCard
{
    public BillPaymentHistoryCard(Context context)
    {
        super(context);
    }

    public BillPaymentHistoryCard(Context context, BaseCardData data)
    {
        super(context, data);
    }

    @Override
    public void load()
    {
        LayoutInflater.from(getContext()).inflate(R.layout.card_last_payment_bills, this);
        // mData must be a BillPaymentHistoryCardData, or this cast throws ClassCastException.
        final BillPaymentHistoryCardData data = (BillPaymentHistoryCardData) mData;

        super.load();

        MaTextView tv_card_title = ButterKnife.findById(this, R.id.tv_card_title);
        LinearLayout listItemContainer = ButterKnife.findById(this, R.id.list_item_container);
        MaButton primaryButton = ButterKnife.findById(this, R.id.button_1);
        tv_card_title.setText(data.getCardTitle());

        // Must be non-null, since its size is read in the loop below.
        List<BillPaymentHistoryItem> list = data.getmLastBills();

        if (data.isDisablePrimaryButton())
            primaryButton.setVisibility(GONE);
        else
            primaryButton.setVisibility(VISIBLE);

        // Every item gets a row, so the last-row flag is true for exactly the final one.
        for (int i = 0; i < list.size(); i++)
        {
            BillPaymentHistoryItem item = list.get(i);
            BillPaymentHistoryItemView itemView = new BillPaymentHistoryItemView(
                    this.getContext(), item, i == list.size() - 1);
            listItemContainer.addView(itemView);
        }
    }

    /**
     * Row view for one payment; use the three-argument constructor so the item and the flag are
     * set before load() runs.
     */
    public class BillPaymentHistoryItemView extends LinearLayout
    {
        private BillPaymentHistoryItem mBillPaymentHistoryItem;
        private boolean mLast;

        public BillPaymentHistoryItemView(Context context, BillPaymentHistoryItem billPaymentHistoryItem, boolean last)
        {
            this(context);
            mBillPaymentHistoryItem = billPaymentHistoryItem;
            mLast = last;
            load();
        }

        /**
         * Leaves the row empty; load() is not called.
         */
        public BillPaymentHistoryItemView(Context context)
        {
            super(context);
        }

        private void load()
        {
            LayoutInflater.from(getContext()).inflate(R.layout.bill_payment_history_list_item, this);

            MaTextView line1 = ButterKnife.findById(this, R.id.tv_line_item1);
            MaTextView line2 = ButterKnife.findById(this, R.id.tv_line_item2);
            ImageView iconLeft = ButterKnife.findById(this, R.id.icon_left);

            View separator = ButterKnife.findById(this, R.id.separator);

            // The separator shows between rows only, not after the last one.
            if (!mLast)
                separator.setVisibility(View.VISIBLE);

            // A null date or payment method hides its line.
            if (mBillPaymentHistoryItem.getPaymentDate() != null)
            {
                line1.setText(mBillPaymentHistoryItem.getPaymentDate());
            } else
            {
                line1.setVisibility(View.GONE);
            }
            if (mBillPaymentHistoryItem.getPaymentMethod() != null)
            {
                line2.setText(mBillPaymentHistoryItem.getPaymentMethod());
            } else
            {
                line2.setVisibility(View.GONE);
            }
            // The receipt-number value is used as a drawable resource id for the left icon; zero
            // hides it.
            if (mBillPaymentHistoryItem.getReceiptNumber() != 0)
            {
                iconLeft.setImageResource(mBillPaymentHistoryItem.getReceiptNumber());
            } else
            {
                iconLeft.setVisibility(View.GONE);
            }

        }


    }
}
