/*
 * Connects HelpMenuFragment's mHelpList field to the MaExpandableListView with id lv_help in the
 * given view, and clears it on unbind.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaExpandableListView;

public class HelpMenuFragment_ViewBinding implements Unbinder {
  private HelpMenuFragment target;

  public HelpMenuFragment_ViewBinding(HelpMenuFragment target, View source) {
    this.target = target;

    // The lookup fails with an exception citing the field description when lv_help is absent or
    // has another view type.
    target.mHelpList = Utils.findRequiredViewAsType(source, R.id.lv_help, "field 'mHelpList'", MaExpandableListView.class);
  }

  @Override
  public void unbind() {
    HelpMenuFragment target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHelpList = null;
  }
}
