/*
 * Connects a SuggestedAddonsAdapter.DrawerItemHolder to the name, price, icon and outer layout
 * views of one addon page, looking each up by id with a type check. unbind sets those four fields
 * back to null.
 */
package com.teldenex.unified.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class SuggestedAddonsAdapter$DrawerItemHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then finds it null and throws IllegalStateException.
   */
  private SuggestedAddonsAdapter.DrawerItemHolder target;

  public SuggestedAddonsAdapter$DrawerItemHolder_ViewBinding(SuggestedAddonsAdapter.DrawerItemHolder target,
      View view) {
    this.target = target;

    target.mSuggestedAddonName = Utils.findRequiredViewAsType(view, R.id.suggestedAddonName, "field \'mSuggestedAddonName\'", MaTextView.class);
    target.mSuggestedAddonPrice = Utils.findRequiredViewAsType(view, R.id.suggestedPrice, "field \'mSuggestedAddonPrice\'", MaTextView.class);
    target.mSuggestedAddonIcon = Utils.findRequiredViewAsType(view, R.id.suggestedAddonImage, "field \'mSuggestedAddonIcon\'", ImageView.class);
    // The outer RelativeLayout is bound as well, because the adapter attaches the page's tap
    // handler to it.
    target.mLayout = Utils.findRequiredViewAsType(view, R.id.suggestedAddonLayout, "field \'mLayout\'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SuggestedAddonsAdapter.DrawerItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSuggestedAddonName = null;
    target.mSuggestedAddonPrice = null;
    target.mSuggestedAddonIcon = null;
    target.mLayout = null;
  }
}
