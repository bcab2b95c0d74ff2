/*
 * Binds the four views of a top-up history row into a DrawerItemHolder by resource id, and clears
 * them again on unbind.
 */
package com.teldenex.unified.ui.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class TopupHistoryAdapter$DrawerItemHolder_ViewBinding implements Unbinder {
  private TopupHistoryAdapter.DrawerItemHolder target;

  public TopupHistoryAdapter$DrawerItemHolder_ViewBinding(
      TopupHistoryAdapter.DrawerItemHolder target, View source) {
    this.target = target;

    // The typed lookups throw if the id is missing from the row or the view has another type; the
    // untyped lookup for seperator only checks that the id is present.
    target.lineItem1 = Utils.findRequiredViewAsType(source, R.id.tv_line_item1, "field 'lineItem1'", MaTextView.class);
    target.lineItem2 = Utils.findRequiredViewAsType(source, R.id.tv_line_item2, "field 'lineItem2'", MaTextView.class);
    target.iconLeft = Utils.findRequiredViewAsType(source, R.id.icon_left, "field 'iconLeft'", ImageView.class);
    target.seperator = Utils.findRequiredView(source, R.id.separator, "field 'seperator'");
  }

  @Override
  public void unbind() {
    TopupHistoryAdapter.DrawerItemHolder target = this.target;
    // unbind may run once per binding; a second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineItem1 = null;
    target.lineItem2 = null;
    target.iconLeft = null;
    target.seperator = null;
  }
}
