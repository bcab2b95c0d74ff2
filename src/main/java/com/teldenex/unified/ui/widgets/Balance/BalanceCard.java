package com.teldenex.unified.ui.widgets.Balance;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.widgets.BaseCard;
import com.teldenex.unified.ui.widgets.BaseCardData;

import java.util.List;

public class BalanceCard extends BaseCard {

    public BalanceCard(Context context) {
        super(context);
    }

    public BalanceCard(Context context, BaseCardData data) {
        super(context, data);
    }

    @Override
    public void load() {
        // mData must be a BalanceCardData. The cast comes before inflation, so a wrong type fails
        // before any view is added to the card.
        BalanceCardData data = (BalanceCardData) mData;
        LayoutInflater.from(getContext()).inflate(R.layout.card_home_balance, this);

        super.load();

        MaTextView title = ButterKnife.findById(this, R.id.tv_card_title);
        LinearLayout container = ButterKnife.findById(this, R.id.list_item_container);
        ImageView createCalendarReminder = ButterKnife.findById(this, R.id.create_calendar_reminder_button);
        title.setText(data.getCardTitle());

        List<BalanceCardItem> balances = data.getBalances();
        // A null list skips the loop and leaves the row container empty.
        if (balances != null) {
            for (BalanceCardItem b : balances) {
                container.addView(new BalanceItemView(getContext(), b));
            }
        }
        // With no calendar listener the button is set to GONE, so it takes no space in the layout.
        if (data.getOnCalendarClickListener() != null) {
            createCalendarReminder.setOnClickListener(data.getOnCalendarClickListener());
        } else {
            createCalendarReminder.setVisibility(GONE);
        }
    }

    /**
     * Row view for one BalanceCardItem, bound once by the two-argument constructor. The
     * one-argument constructor inflates nothing and leaves mBalance null.
     */
    public class BalanceItemView extends LinearLayout {
        BalanceCardItem mBalance;

        public BalanceItemView(Context context) {
            super(context);
        }

        public BalanceItemView(Context context, BalanceCardItem balance) {
            this(context);
            mBalance = balance;
            load();
        }

        /**
         * Line N of the item always goes to tv_line_itemN. TextUtils.isEmpty treats null and ""
         * alike, so either one hides the line. Hidden lines take no space, so the visible lines
         * close up.
         */
        private void load() {
            LayoutInflater.from(getContext()).inflate(R.layout.balance_card_item, this);

            MaTextView tvItem1 = ButterKnife.findById(this, R.id.tv_line_item1);
            MaTextView tvItem2 = ButterKnife.findById(this, R.id.tv_line_item2);
            MaTextView tvItem3 = ButterKnife.findById(this, R.id.tv_line_item3);
            MaTextView tvItem4 = ButterKnife.findById(this, R.id.tv_line_item4);
            MaTextView tvItem5 = ButterKnife.findById(this, R.id.tv_line_item5);
            MaTextView tvItem6 = ButterKnife.findById(this, R.id.tv_line_item6);
            MaTextView tvItem7 = ButterKnife.findById(this, R.id.tv_line_item7);
            MaTextView tvItem8 = ButterKnife.findById(this, R.id.tv_line_item8);
            MaTextView tvItem9 = ButterKnife.findById(this, R.id.tv_line_item9);
            MaTextView tvItem10 = ButterKnife.findById(this, R.id.tv_line_item10);

            if (!TextUtils.isEmpty(mBalance.getLineItem1())) {
                tvItem1.setText(mBalance.getLineItem1());
            } else {
                tvItem1.setVisibility(GONE);
            }

            if (!TextUtils.isEmpty(mBalance.getLineItem2())) {
                tvItem2.setText(mBalance.getLineItem2());
            } else {
                tvItem2.setVisibility(GONE);
            }

            if (!TextUtils.isEmpty(mBalance.getLineItem3())) {
                tvItem3.setText(mBalance.getLineItem3());
            } else {
                tvItem3.setVisibility(GONE);
            }

            if (!TextUtils.isEmpty(mBalance.getLineItem4())) {
                tvItem4.setText(mBalance.getLineItem4());
            } else {
                tvItem4.setVisibility(GONE);
            }

            if (!TextUtils.isEmpty(mBalance.getLineItem5())) {
                tvItem5.setText(mBalance.getLineItem5());
            } else {
                tvItem5.setVisibility(GONE);
            }

            if (!TextUtils.isEmpty(mBalance.getLineItem6())) {
                tvItem6.setText(mBalance.getLineItem6());
            } else {
                tvItem6.setVisibility(GONE);
            }

            if (!TextUtils.isEmpty(mBalance.getLineItem7())) {
                tvItem7.setText(mBalance.getLineItem7());
            } else {
                tvItem7.setVisibility(GONE);
            }

            if (!TextUtils.isEmpty(mBalance.getLineItem8())) {
                tvItem8.setText(mBalance.getLineItem8());
            } else {
                tvItem8.setVisibility(GONE);
            }

            if (!TextUtils.isEmpty(mBalance.getLineItem9())) {
                tvItem9.setText(mBalance.getLineItem9());
            } else {
                tvItem9.setVisibility(GONE);
            }

            if (!TextUtils.isEmpty(mBalance.getLineItem10())) {
                // Like the nine checks above, an empty tenth line is removed from the layout
                // rather than shown blank.
                tvItem10.setText(mBalance.getLineItem10());
            } else {
                tvItem10.setVisibility(GONE);
            }
        }
    }
}
