/*
 * Binds ChangePlanFragment's list field to lv_available_plans and clears it on unbind; a second
 * unbind throws because the target is cleared first.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaExpandableListView;

public class ChangePlanFragment_ViewBinding implements Unbinder {
  private ChangePlanFragment target;

  public ChangePlanFragment_ViewBinding(ChangePlanFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view is not an MaExpandableListView.
    target.mList = Utils.findRequiredViewAsType(source, R.id.lv_available_plans, "field 'mList'", MaExpandableListView.class);
  }

  @Override
  public void unbind() {
    ChangePlanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
  }
}
