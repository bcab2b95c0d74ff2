/*
 * Connects a ContentServiceAdapter row holder to its single service name text view, and releases
 * it. The constructor finds service_name in the source and throws if it is absent or has the wrong
 * type. unbind clears target first, so a second call throws, and then nulls the field.
 */
package com.teldenex.unified.ui.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class ContentServiceAdapter$DrawerItemHolder_ViewBinding implements Unbinder {
  private ContentServiceAdapter.DrawerItemHolder target;

  public ContentServiceAdapter$DrawerItemHolder_ViewBinding(
      ContentServiceAdapter.DrawerItemHolder target, View source) {
    this.target = target;

    target.serviceName = Utils.findRequiredViewAsType(source, R.id.service_name, "field 'serviceName'", MaTextView.class);
  }

  @Override
  public void unbind() {
    ContentServiceAdapter.DrawerItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serviceName = null;
  }
}
