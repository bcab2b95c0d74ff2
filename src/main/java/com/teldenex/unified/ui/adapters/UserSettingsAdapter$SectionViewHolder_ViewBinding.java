/*
 * Binds the single title view of a settings section header holder and clears it on unbind. The
 * lookup throws if the header layout lacks the id, and unbinding twice throws.
 */
package com.teldenex.unified.ui.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class UserSettingsAdapter$SectionViewHolder_ViewBinding implements Unbinder {
  private UserSettingsAdapter.SectionViewHolder target;

  public UserSettingsAdapter$SectionViewHolder_ViewBinding(UserSettingsAdapter.SectionViewHolder target, View view) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTitle'", MaTextView.class);
  }

  @Override
  public void unbind() {
    UserSettingsAdapter.SectionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
  }
}
