/*
 * Connects a CommonSectionListAdapter section header holder to its title text view, and releases
 * it later. The constructor finds tv_title in the source and throws if it is missing or is not a
 * MaTextView. unbind clears target first, so a second call throws, and then nulls the field.
 */
package com.teldenex.unified.ui.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class CommonSectionListAdapter$SectionViewHolder_ViewBinding implements Unbinder {
  private CommonSectionListAdapter.SectionViewHolder target;

  public CommonSectionListAdapter$SectionViewHolder_ViewBinding(
      CommonSectionListAdapter.SectionViewHolder target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", MaTextView.class);
  }

  @Override
  public void unbind() {
    CommonSectionListAdapter.SectionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
  }
}
