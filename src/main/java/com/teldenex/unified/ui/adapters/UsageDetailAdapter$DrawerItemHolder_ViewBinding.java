/*
 * Binds the name, description, amount and add-icon views of a usage detail row into a
 * DrawerItemHolder, and clears them on unbind.
 */
package com.teldenex.unified.ui.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class UsageDetailAdapter$DrawerItemHolder_ViewBinding implements Unbinder {
  private UsageDetailAdapter.DrawerItemHolder target;

  public UsageDetailAdapter$DrawerItemHolder_ViewBinding(UsageDetailAdapter.DrawerItemHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type. The adapter binds
    // against the inner usage_detail_layout, so all four views must sit inside it.
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_line_item1, "field 'name'", MaTextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.tv_line_item2, "field 'description'", MaTextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.tv_line_item3, "field 'amount'", MaTextView.class);
    target.addIcon = Utils.findRequiredViewAsType(source, R.id.icon_right, "field 'addIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    UsageDetailAdapter.DrawerItemHolder target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.description = null;
    target.amount = null;
    target.addIcon = null;
  }
}
