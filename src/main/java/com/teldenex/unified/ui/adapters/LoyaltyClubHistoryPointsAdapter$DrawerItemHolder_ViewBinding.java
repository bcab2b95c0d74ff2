/*
 * Fills and clears the view fields of the history row holder. The constructor looks up each
 * required view by id in the row and casts it to the field's type, and unbind later sets them all
 * back to null. ButterKnife.bind finds this class by the holder's binary name plus _ViewBinding.
 */
package com.teldenex.unified.ui.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class LoyaltyClubHistoryPointsAdapter$DrawerItemHolder_ViewBinding implements Unbinder {
  private LoyaltyClubHistoryPointsAdapter.DrawerItemHolder target;

  public LoyaltyClubHistoryPointsAdapter$DrawerItemHolder_ViewBinding(LoyaltyClubHistoryPointsAdapter.DrawerItemHolder target,
      View source) {
    this.target = target;

    // The quoted field name goes into the exception ButterKnife throws when the id is absent or
    // the view has another type.
    target.lineItem1 = Utils.findRequiredViewAsType(source, R.id.tv_line_item1, "field 'lineItem1'", MaTextView.class);
    target.lineItem2 = Utils.findRequiredViewAsType(source, R.id.tv_line_item2, "field 'lineItem2'", MaTextView.class);
    target.lineItem3 = Utils.findRequiredViewAsType(source, R.id.tv_line_item3, "field 'lineItem3'", MaTextView.class);
    target.lineItem4 = Utils.findRequiredViewAsType(source, R.id.tv_line_item4, "field 'lineItem4'", MaTextView.class);
    target.iconLeft = Utils.findRequiredViewAsType(source, R.id.icon_left, "field 'iconLeft'", ImageView.class);
  }

  @Override
  public void unbind() {
    LoyaltyClubHistoryPointsAdapter.DrawerItemHolder target = this.target;
    // Bindings can be cleared once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineItem1 = null;
    target.lineItem2 = null;
    target.lineItem3 = null;
    target.lineItem4 = null;
    target.iconLeft = null;
  }
}
