/*
 * Renders recharge history as an expandable list inside a card. load inflates the card layout and
 * lets the base class finish its setup. It then hands the card data's group items to an adapter
 * that uses one row layout for groups and another for sub-items.
 */
package com.teldenex.unified.ui.widgets.RechargeHistory;

import android.content.Context;
import android.view.LayoutInflater;

import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.adapters.RechargeHistoryAdapter;
import com.teldenex.unified.ui.controls.common.MaExpandableListView;
import com.teldenex.unified.ui.widgets.BaseCard;
import com.teldenex.unified.ui.widgets.BaseCardData;

public class RechargeHistoryCard extends BaseCard {

   public RechargeHistoryCard(Context context) {
      super(context);
   }

   public RechargeHistoryCard(Context context, BaseCardData data) {
      super(context, data);
   }

   @Override
   public void load() {
      // The layout must be attached to this card before the list is looked up below, or findById
      // finds no list view.
      LayoutInflater.from(getContext()).inflate(R.layout.card_recharge_history, this);
      super.load();
      // The cast needs mData to be a RechargeHistoryCardData; any other data type throws
      // ClassCastException here.
      RechargeHistoryCardData data = (RechargeHistoryCardData) mData;

      RechargeHistoryAdapter adapter = new RechargeHistoryAdapter(getContext(), data.getItems(), R.layout.recharge_history_group_item, R.layout.recharge_history_sub_item);
      MaExpandableListView listview = ButterKnife.findById(this, R.id.lv_recharge_history);
      listview.setAdapter(adapter);
   }
}
