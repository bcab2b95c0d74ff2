/*
 * Connects RechargeHistoryFragment's card container to its layout view and later detaches it. The
 * constructor finds the required LinearLayout by id. unbind nulls the field and the target, so
 * calling unbind a second time throws IllegalStateException.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;

public class RechargeHistoryFragment_ViewBinding implements Unbinder {
  private RechargeHistoryFragment target;

  public RechargeHistoryFragment_ViewBinding(RechargeHistoryFragment target, View source) {
    this.target = target;

    target.mCardContainer = Utils.findRequiredViewAsType(source, R.id.ll_card_container, "field 'mCardContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RechargeHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardContainer = null;
  }
}
