/*
 * Connects a BillPaymentHistoryAdapter row holder to its two text views and its left icon, then
 * releases them on unbind. The constructor finds each view in the source view by id and stores it
 * in the holder. unbind clears the stored target first, so a second call throws, and then nulls
 * the three fields.
 */
package com.teldenex.unified.ui.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class BillPaymentHistoryAdapter$DrawerItemHolder_ViewBinding implements Unbinder {
  private BillPaymentHistoryAdapter.DrawerItemHolder target;

  public BillPaymentHistoryAdapter$DrawerItemHolder_ViewBinding(
      BillPaymentHistoryAdapter.DrawerItemHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup throw, and the error names the
    // field.
    target.lineItem1 = Utils.findRequiredViewAsType(source, R.id.tv_line_item1, "field 'lineItem1'", MaTextView.class);
    target.lineItem2 = Utils.findRequiredViewAsType(source, R.id.tv_line_item2, "field 'lineItem2'", MaTextView.class);
    target.iconLeft = Utils.findRequiredViewAsType(source, R.id.icon_left, "field 'iconLeft'", ImageView.class);
  }

  @Override
  public void unbind() {
    BillPaymentHistoryAdapter.DrawerItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineItem1 = null;
    target.lineItem2 = null;
    target.iconLeft = null;
  }
}
