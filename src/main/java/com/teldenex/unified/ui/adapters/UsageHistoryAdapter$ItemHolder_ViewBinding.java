/*
 * Binds the six text lines and the icon of a usage history row into an ItemHolder, and clears them
 * on unbind.
 */
package com.teldenex.unified.ui.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class UsageHistoryAdapter$ItemHolder_ViewBinding implements Unbinder {
  private UsageHistoryAdapter.ItemHolder target;

  public UsageHistoryAdapter$ItemHolder_ViewBinding(UsageHistoryAdapter.ItemHolder target,
      View source) {
    this.target = target;

    // The text views use this app's R ids, while the icon id comes from the library's R class.
    // Each lookup throws if the id is missing from the inflated layout or the view has another
    // type, so any layout given to the adapter must contain all seven views.
    target.lineItem1 = Utils.findRequiredViewAsType(source, R.id.tv_line_item1, "field 'lineItem1'", MaTextView.class);
    target.lineItem2 = Utils.findRequiredViewAsType(source, R.id.tv_line_item2, "field 'lineItem2'", MaTextView.class);
    target.lineItem3 = Utils.findRequiredViewAsType(source, R.id.tv_line_item3, "field 'lineItem3'", MaTextView.class);
    target.lineItem3_1 = Utils.findRequiredViewAsType(source, R.id.tv_line_item3_1, "field 'lineItem3_1'", MaTextView.class);
    target.lineItem4 = Utils.findRequiredViewAsType(source, R.id.tv_line_item4, "field 'lineItem4'", MaTextView.class);
    target.lineItem5 = Utils.findRequiredViewAsType(source, R.id.tv_line_item5, "field 'lineItem5'", MaTextView.class);
    target.image = Utils.findRequiredViewAsType(source, com.stripe.android.R.id.icon, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    UsageHistoryAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw.
    this.target = null;

    target.lineItem1 = null;
    target.lineItem2 = null;
    target.lineItem3 = null;
    target.lineItem3_1 = null;
    target.lineItem4 = null;
    target.lineItem5 = null;
    target.image = null;
  }
}
