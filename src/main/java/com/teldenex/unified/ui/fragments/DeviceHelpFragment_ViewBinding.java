/*
 * Binds the WebView with id wv_content into DeviceHelpFragment.mShowUrl, throwing if it is not
 * found or is not a WebView, and nulls that field on unbind; a second unbind throws because target
 * is already null.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;

public class DeviceHelpFragment_ViewBinding implements Unbinder {
  private DeviceHelpFragment target;

  public DeviceHelpFragment_ViewBinding(DeviceHelpFragment target, View source) {
    this.target = target;

    target.mShowUrl = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'mShowUrl'", WebView.class);
  }

  @Override
  public void unbind() {
    DeviceHelpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShowUrl = null;
  }
}
