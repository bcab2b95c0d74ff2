/*
 * Renders a card of other balances from BalanceCardData: a title, plus one row per BalanceCardItem
 * appended in list order to the list container. Each row uses the balance item layout and binds
 * the same ten text lines with the same hide-when-empty rule as BalanceCard. It also lists the
 * item's additional items below as label and value pairs. load() reads only the title and the
 * balances from the data; the calendar listener is not consulted here.
 */
package com.teldenex.unified.ui.widgets.Balance;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.viewmodel.Item;
import com.teldenex.unified.ui.widgets.BaseCard;
import com.teldenex.unified.ui.widgets.BaseCardData;

import java.util.List;

public class OtherBalancesCard extends BaseCard {

    public OtherBalancesCard(Context context) {
        super(context);
    }

    public OtherBalancesCard(Context context, BaseCardData data) {
        super(context, data);
    }

    @Override
    public void load() {
        // mData must be a BalanceCardData, or this cast throws before any layout is inflated.
        BalanceCardData data = (BalanceCardData) mData;
        LayoutInflater.from(getContext()).inflate(R.layout.card_other_balances, this);

        MaTextView title = ButterKnife.findById(this, R.id.tv_card_title);
        LinearLayout container = ButterKnife.findById(this, R.id.list_item_container);
        title.setText(data.getCardTitle());

        List<BalanceCardItem> balances = data.getBalances();
        // A null list adds no rows; the title set above still shows.
        if (balances != null) {
            for (BalanceCardItem b : balances) {
                container.addView(new BalanceItemView(getContext(), b));
            }
        }
    }

    /**
     * A separate class from BalanceCard's row view, although it inflates the same layout. This one
     * also fills the additional fields container.
     */
    public class BalanceItemView extends LinearLayout {
        BalanceCardItem mBalance;

        public BalanceItemView(Context context) {
            super(context);
        }

        public BalanceItemView(Context context, BalanceCardItem dataAmount) {
            this(context);
            mBalance = dataAmount;
            load();
        }

        private void load() {
            // The inflater is kept in a local because it is reused below to inflate one view per
            // additional item.
            LayoutInflater inflater = LayoutInflater.from(getContext());
            inflater.inflate(R.layout.balance_card_item, this);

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

            LinearLayout linearLayout = ButterKnife.findById(this, R.id.additional_fields_container);
            // Empties whatever the inflated layout put in the additional fields container, so it
            // holds only the views added below for this item.
            linearLayout.removeAllViews();

            // TextUtils.isEmpty hides a line when its value is null or "". Line N of the item
            // always maps to tv_line_itemN.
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
                tvItem10.setText(mBalance.getLineItem10());
            } else {
                tvItem10.setVisibility(GONE);
            }

            // A null list adds nothing. Otherwise each Item becomes one line, with its code as the
            // label and its name as the amount. For example, code "Data" and name "2 GB" show as
            // Data beside 2 GB.
            if (mBalance.additionalItems != null) {
                for (Item item : mBalance.additionalItems) {
                    // Inflating with a null root drops the row layout's own root layout_
                    // attributes. addView then gives the row the container's default layout
                    // params.
                    View v = inflater.inflate(R.layout.additional_fields_item, null);
                    TextView tvAmount = ButterKnife.findById(v, R.id.tv_bill_additional_detail);
                    TextView tvLabel = ButterKnife.findById(v, R.id.tv_bill_additional_detail_label);
                    tvLabel.setText(item.getCode());
                    tvAmount.setText(item.getName());
                    linearLayout.addView(v);
                }
            }
        }
    }
}
