/*
 * Connects RecentAcitivityListFragment's list field to the view with the matching id in the given
 * root. unbind clears the field and may run only once per binding; a second call throws
 * IllegalStateException.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaListView;

public class RecentAcitivityListFragment_ViewBinding implements Unbinder {
  private RecentAcitivityListFragment target;

  public RecentAcitivityListFragment_ViewBinding(RecentAcitivityListFragment target, View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.recent_activity_details, "field 'mList'", MaListView.class);
  }

  @Override
  public void unbind() {
    RecentAcitivityListFragment target = this.target;
    // target is nulled before the field is cleared, so a repeated unbind call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
  }
}
