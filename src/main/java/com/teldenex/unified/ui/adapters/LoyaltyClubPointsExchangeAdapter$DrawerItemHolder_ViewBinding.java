/*
 * Fills and clears the six view fields of the points exchange row holder. The constructor looks up
 * each required view by id in the row and casts it to the field's type, and unbind sets them back
 * to null. ButterKnife throws while binding if any of these ids is missing from the row layout or
 * names a view of another type.
 */
package com.teldenex.unified.ui.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class LoyaltyClubPointsExchangeAdapter$DrawerItemHolder_ViewBinding implements Unbinder {
  private LoyaltyClubPointsExchangeAdapter.DrawerItemHolder target;

  public LoyaltyClubPointsExchangeAdapter$DrawerItemHolder_ViewBinding(
      LoyaltyClubPointsExchangeAdapter.DrawerItemHolder target, View source) {
    this.target = target;

    target.lineItem1 = Utils.findRequiredViewAsType(source, R.id.tv_line_item1, "field 'lineItem1'", MaTextView.class);
    target.lineItem2 = Utils.findRequiredViewAsType(source, R.id.tv_line_item2, "field 'lineItem2'", MaTextView.class);
    target.lineItem3 = Utils.findRequiredViewAsType(source, R.id.tv_line_item3, "field 'lineItem3'", MaTextView.class);
    target.lineItem4 = Utils.findRequiredViewAsType(source, R.id.tv_line_item4, "field 'lineItem4'", MaTextView.class);
    target.lineItem5 = Utils.findRequiredViewAsType(source, R.id.tv_line_item5, "field 'lineItem5'", MaTextView.class);
    target.iconLeft = Utils.findRequiredViewAsType(source, R.id.icon_left, "field 'iconLeft'", ImageView.class);
  }

  @Override
  public void unbind() {
    LoyaltyClubPointsExchangeAdapter.DrawerItemHolder target = this.target;
    // unbind works only once. The target is dropped before the fields are cleared, so a repeat
    // call throws instead of touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineItem1 = null;
    target.lineItem2 = null;
    target.lineItem3 = null;
    target.lineItem4 = null;
    target.lineItem5 = null;
    target.iconLeft = null;
  }
}
