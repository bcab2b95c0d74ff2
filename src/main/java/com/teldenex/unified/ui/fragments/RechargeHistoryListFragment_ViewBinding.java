/*
 * Connects RechargeHistoryListFragment's list and title fields to their layout views and detaches
 * them again. The constructor finds each required view by id with its expected type. unbind nulls
 * both fields and the target, so calling unbind twice throws IllegalStateException.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaListView;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class RechargeHistoryListFragment_ViewBinding implements Unbinder {
  private RechargeHistoryListFragment target;

  public RechargeHistoryListFragment_ViewBinding(RechargeHistoryListFragment target, View source) {
    this.target = target;

    // The quoted field descriptions match the fragment's field names as written, including
    // mTitile, and appear in the error raised when a view is missing.
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", MaListView.class);
    target.mTitile = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitile'", MaTextView.class);
  }

  @Override
  public void unbind() {
    RechargeHistoryListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mTitile = null;
  }
}
