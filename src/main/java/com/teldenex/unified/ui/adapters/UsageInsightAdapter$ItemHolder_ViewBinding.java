/*
 * Connects an insight row holder to its views: the constructor finds the icon, the left and right
 * text views and a divider view inside the row and stores them in the holder, and unbind nulls
 * them again. All four lookups are required, so a row layout lacking one of these ids fails at
 * binding time.
 */
package com.teldenex.unified.ui.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldenex.unified.ui.controls.common.MaTextView;
import com.stripe.android.R;

public class UsageInsightAdapter$ItemHolder_ViewBinding implements Unbinder {
  private UsageInsightAdapter.ItemHolder target;

  public UsageInsightAdapter$ItemHolder_ViewBinding(UsageInsightAdapter.ItemHolder target,
      View source) {
    this.target = target;

    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
    target.mTextLeft = Utils.findRequiredViewAsType(source, com.atni.myaccount.gtt.R.id.text_left, "field 'mTextLeft'", MaTextView.class);
    target.mTextRight = Utils.findRequiredViewAsType(source, com.atni.myaccount.gtt.R.id.text_right, "field 'mTextRight'", MaTextView.class);
    target.mHorizontalDivider = Utils.findRequiredView(source, android.support.design.R.id.container, "field 'mHorizontalDivider'");
  }

  @Override
  public void unbind() {
    UsageInsightAdapter.ItemHolder target = this.target;
    // A second unbind throws because the first one already cleared the holder link.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mTextLeft = null;
    target.mTextRight = null;
    target.mHorizontalDivider = null;
  }
}
