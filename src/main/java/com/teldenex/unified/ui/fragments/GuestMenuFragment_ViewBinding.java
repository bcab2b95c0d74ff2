/*
 * Binds the expandable list with id lv_help into GuestMenuFragment.mHelpList, failing if it is not
 * found or has another type, and nulls it on unbind; calling unbind again throws because target
 * has been cleared.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaExpandableListView;

public class GuestMenuFragment_ViewBinding implements Unbinder {
  private GuestMenuFragment target;

  public GuestMenuFragment_ViewBinding(GuestMenuFragment target, View source) {
    this.target = target;

    target.mHelpList = Utils.findRequiredViewAsType(source, R.id.lv_help, "field 'mHelpList'", MaExpandableListView.class);
  }

  @Override
  public void unbind() {
    GuestMenuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHelpList = null;
  }
}
