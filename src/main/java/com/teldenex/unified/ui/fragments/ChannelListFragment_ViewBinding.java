/*
 * Binds ChannelListFragment's list field to channel_details and clears it on unbind; a second
 * unbind throws because the target is cleared first.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaListView;

public class ChannelListFragment_ViewBinding implements Unbinder {
  private ChannelListFragment target;

  public ChannelListFragment_ViewBinding(ChannelListFragment target, View source) {
    this.target = target;

    // Throws if channel_details is missing or is not an MaListView.
    target.mList = Utils.findRequiredViewAsType(source, R.id.channel_details, "field 'mList'", MaListView.class);
  }

  @Override
  public void unbind() {
    ChannelListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
  }
}
