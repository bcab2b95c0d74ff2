/*
 * Connects a CommonSectionListAdapter child holder to its title, icon, icon container and divider
 * views, and releases them on unbind. The constructor looks up each view by id in the source. The
 * title and icon are also checked for type, while the container and divider are kept as plain
 * views. unbind clears target first, so a second call throws, and then nulls the four fields.
 */
package com.teldenex.unified.ui.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class CommonSectionListAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  private CommonSectionListAdapter.ChildViewHolder target;

  public CommonSectionListAdapter$ChildViewHolder_ViewBinding(CommonSectionListAdapter.ChildViewHolder target,
      View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", MaTextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'icon'", ImageView.class);
    target.iconLayout = Utils.findRequiredView(source, R.id.rl_icon, "field 'iconLayout'");
    target.childListDivider = Utils.findRequiredView(source, R.id.child_list_divider, "field 'childListDivider'");
  }

  @Override
  public void unbind() {
    CommonSectionListAdapter.ChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.icon = null;
    target.iconLayout = null;
    target.childListDivider = null;
  }
}
