/*
 * Holds the group items that RechargeHistoryCard passes to its list adapter; setItems stores the
 * given list itself, not a copy, and null is kept as is.
 */
package com.teldenex.unified.ui.widgets.RechargeHistory;

import com.teldenex.unified.ui.viewmodel.GroupItem;
import com.teldenex.unified.ui.widgets.BaseCardData;

import java.util.List;

public class RechargeHistoryCardData extends BaseCardData {

   public List<GroupItem> getItems() {
      return mItems;
   }

   public void setItems(List<GroupItem> items) {
      mItems = items;
   }

   private List<GroupItem> mItems;
}
