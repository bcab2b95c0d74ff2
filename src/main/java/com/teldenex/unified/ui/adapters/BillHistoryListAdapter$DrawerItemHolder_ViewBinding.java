/*
 * Connects a BillHistoryListAdapter row holder to the views of an inflated row, and later releases
 * them. The constructor finds seven views in the source view by id and stores each one in the
 * holder field of the same name. unbind then clears those fields. Build it once per holder, and
 * call unbind at most once.
 */
package com.teldenex.unified.ui.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class BillHistoryListAdapter$DrawerItemHolder_ViewBinding implements Unbinder {
  private BillHistoryListAdapter.DrawerItemHolder target;

  /**
   * Each lookup throws an exception naming the field if the id is missing from source or the view
   * has another type, so the row layout must contain all seven views.
   */
  public BillHistoryListAdapter$DrawerItemHolder_ViewBinding(BillHistoryListAdapter.DrawerItemHolder target,
      View source) {
    this.target = target;

    target.lineItem1 = Utils.findRequiredViewAsType(source, R.id.tv_line_item1, "field 'lineItem1'", MaTextView.class);
    target.lineItem2 = Utils.findRequiredViewAsType(source, R.id.tv_line_item2, "field 'lineItem2'", MaTextView.class);
    target.lineItem3 = Utils.findRequiredViewAsType(source, R.id.tv_line_item3, "field 'lineItem3'", MaTextView.class);
    target.iconLeft = Utils.findRequiredViewAsType(source, R.id.icon_left, "field 'iconLeft'", ImageView.class);
    target.iconRight = Utils.findRequiredViewAsType(source, R.id.icon_right, "field 'iconRight'", ImageView.class);
    target.downloadImage = Utils.findRequiredViewAsType(source, R.id.icon_download, "field 'downloadImage'", ImageView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", MaButton.class);
  }

  @Override
  public void unbind() {
    BillHistoryListAdapter.DrawerItemHolder target = this.target;
    // Target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineItem1 = null;
    target.lineItem2 = null;
    target.lineItem3 = null;
    target.iconLeft = null;
    target.iconRight = null;
    target.downloadImage = null;
    target.button = null;
  }
}
