/*
 * Fills and clears the ten view fields of the add-on row holder. The constructor looks up each
 * required view by id in the row and casts it to the field's type, and unbind sets them all back
 * to null. ButterKnife throws while binding if any id is absent from the row or names a view of
 * another type, so the child layout given to MyAddonsAdapter must contain all ten.
 */
package com.teldenex.unified.ui.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class MyAddonsAdapter$ItemHolder_ViewBinding implements Unbinder {
  private MyAddonsAdapter.ItemHolder target;

  public MyAddonsAdapter$ItemHolder_ViewBinding(MyAddonsAdapter.ItemHolder target, View source) {
    this.target = target;

    target.lineItem1 = Utils.findRequiredViewAsType(source, R.id.tv_line_item1, "field 'lineItem1'", MaTextView.class);
    target.lineItem2 = Utils.findRequiredViewAsType(source, R.id.tv_line_item2, "field 'lineItem2'", MaTextView.class);
    target.lineItem3 = Utils.findRequiredViewAsType(source, R.id.tv_line_item3, "field 'lineItem3'", MaTextView.class);
    target.lineItem4 = Utils.findRequiredViewAsType(source, R.id.tv_line_item4, "field 'lineItem4'", MaTextView.class);
    target.deleteIcon = Utils.findRequiredViewAsType(source, R.id.delete_icon, "field 'deleteIcon'", ImageView.class);
    // This id is taken from a library's R class rather than the app's, so the row layout must use
    // that same id for its icon.
    target.icon = Utils.findRequiredViewAsType(source, com.stripe.android.R.id.icon, "field 'icon'", ImageView.class);
    target.childListner = Utils.findRequiredViewAsType(source, R.id.add_on_details_listner, "field 'childListner'", LinearLayout.class);
    target.addIcon = Utils.findRequiredViewAsType(source, R.id.add_icon, "field 'addIcon'", ImageView.class);
    target.buttonsContainer =  Utils.findRequiredViewAsType(source, R.id.buttons_container, "field 'buttonsContainer'", FrameLayout.class);
    // The field name differs from its id: the recurring add-on text is bound to tv_line_item5.
    target.mRecurringAddonsText = Utils.findRequiredViewAsType(source, R.id.tv_line_item5, "field 'mRecurringAddonsText'", MaTextView.class);
  }

  @Override
  public void unbind() {
    MyAddonsAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineItem1 = null;
    target.lineItem2 = null;
    target.lineItem3 = null;
    target.lineItem4 = null;
    target.deleteIcon = null;
    target.icon = null;
    target.childListner = null;
    target.addIcon = null;
    target.buttonsContainer = null;
    target.mRecurringAddonsText = null;
  }
}
