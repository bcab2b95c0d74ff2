/*
 * Connects a ChannelListAdapter row holder to its channel number, icon and name views, and
 * releases them on unbind. The constructor looks up each view by id in the source and checks its
 * type. unbind clears target first, so a second call throws, and then nulls the three fields.
 */
package com.teldenex.unified.ui.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class ChannelListAdapter$DrawerItemHolder_ViewBinding implements Unbinder {
  private ChannelListAdapter.DrawerItemHolder target;

  public ChannelListAdapter$DrawerItemHolder_ViewBinding(ChannelListAdapter.DrawerItemHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source. Here source is the inner layout the
    // adapter passes in.
    target.channelNumber = Utils.findRequiredViewAsType(source, R.id.channel_number, "field 'channelNumber'", MaTextView.class);
    target.channelIcon = Utils.findRequiredViewAsType(source, R.id.channel_icon, "field 'channelIcon'", ImageView.class);
    target.channelName = Utils.findRequiredViewAsType(source, R.id.channel_name, "field 'channelName'", MaTextView.class);
  }

  @Override
  public void unbind() {
    ChannelListAdapter.DrawerItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.channelNumber = null;
    target.channelIcon = null;
    target.channelName = null;
  }
}
