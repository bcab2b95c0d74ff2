/*
 * Binds and clears the four view fields of a settings child row holder. The constructor resolves
 * each required id under the row view and throws on a missing or wrongly typed view. unbind nulls
 * the fields, and a second unbind throws because the target is already gone.
 */
package com.teldenex.unified.ui.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class UserSettingsAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how a repeated unbind is detected.
   */
  private UserSettingsAdapter.ChildViewHolder target;

  public UserSettingsAdapter$ChildViewHolder_ViewBinding(UserSettingsAdapter.ChildViewHolder target, View view) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTitle'", MaTextView.class);
    target.icon = Utils.findRequiredViewAsType(view, R.id.iv_icon, "field 'icon'", ImageView.class);
    target.iconLayout = Utils.findRequiredView(view, R.id.rl_icon, "field 'iconLayout'");
    target.childListDivider = Utils.findRequiredView(view, R.id.child_list_divider, "field 'childListDivider'");
  }

  @Override
  public void unbind() {
    UserSettingsAdapter.ChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.icon = null;
    target.iconLayout = null;
    target.childListDivider = null;
  }
}
