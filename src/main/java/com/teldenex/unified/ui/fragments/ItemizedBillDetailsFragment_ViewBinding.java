/*
 * Binds ItemizedBillDetailsFragment's two header text views and its expandable list from the
 * inflated layout by id, and clears those fields again in unbind. Because the lookups are required
 * ones, a layout missing any of the three ids fails at bind time rather than later.
 */
package com.teldenex.unified.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaExpandableListView;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class ItemizedBillDetailsFragment_ViewBinding implements Unbinder {
  private ItemizedBillDetailsFragment target;

  public ItemizedBillDetailsFragment_ViewBinding(ItemizedBillDetailsFragment target, View source) {
    this.target = target;

    target.mHeaderLine1 = Utils.findRequiredViewAsType(source, R.id.total_bill_details_header, "field 'mHeaderLine1'", MaTextView.class);
    target.mHeaderLine2 = Utils.findRequiredViewAsType(source, R.id.total_bill_details_text, "field 'mHeaderLine2'", MaTextView.class);
    target.additional_list = Utils.findRequiredViewAsType(source, R.id.additional_list, "field 'additional_list'", MaExpandableListView.class);
  }

  @Override
  @CallSuper
  @UiThread
  public void unbind() {
    ItemizedBillDetailsFragment target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderLine1 = null;
    target.mHeaderLine2 = null;
    target.additional_list = null;
  }
}
