/*
 * Connects ProfileFragment's list field to the view with the matching id in the given root. unbind
 * clears the field and may run only once; a second call throws.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaListView;

public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
    this.target = target;

    target.mProfileList = Utils.findRequiredViewAsType(source, R.id.profileList, "field 'mProfileList'", MaListView.class);
  }

  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    // target is nulled before the field is cleared, so a repeated unbind call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProfileList = null;
  }
}
