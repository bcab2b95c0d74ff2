/*
 * Connects a StoreListAdapter.ItemHolder to the views of one store row and later releases those
 * links. The constructor looks up each view by id and checks its type, so a row layout missing any
 * of these ids throws IllegalStateException when the holder is built. unbind sets every bound
 * field back to null.
 */
package com.teldenex.unified.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class StoreListAdapter$ItemHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value here marks the bindings as already cleared.
   */
  private StoreListAdapter.ItemHolder target;

  public StoreListAdapter$ItemHolder_ViewBinding(StoreListAdapter.ItemHolder target, View view) {
    this.target = target;

    target.iv_icon_left = Utils.findRequiredViewAsType(view, R.id.iv_icon_left, "field \'iv_icon_left\'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(view, R.id.tv_title, "field \'tv_title\'", MaTextView.class);
    target.lineItem1 = Utils.findRequiredViewAsType(view, R.id.tv_line_item1, "field \'lineItem1\'", MaTextView.class);
    target.lineItem2 = Utils.findRequiredViewAsType(view, R.id.tv_line_item2, "field \'lineItem2\'", MaTextView.class);
    target.iv_icon_right = Utils.findRequiredViewAsType(view, R.id.iv_icon_right, "field \'iv_icon_right\'", ImageView.class);
    target.storeListView = Utils.findRequiredViewAsType(view, R.id.store_list_item, "field \'storeListView\'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StoreListAdapter.ItemHolder target = this.target;
    // A second unbind call ends here, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_icon_left = null;
    target.tv_title = null;
    target.lineItem1 = null;
    target.lineItem2 = null;
    target.iv_icon_right = null;
    target.storeListView = null;
  }
}
