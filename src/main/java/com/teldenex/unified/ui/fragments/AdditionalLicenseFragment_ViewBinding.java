/*
 * Generated ButterKnife binding for AdditionalLicenseFragment: the constructor assigns the
 * required WebView with id wv_content, throwing if it is absent or of another type, and unbind
 * clears it, throwing on a second call.
 */
package com.teldenex.unified.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;

public class AdditionalLicenseFragment_ViewBinding implements Unbinder {
  private AdditionalLicenseFragment target;

  @UiThread
  public AdditionalLicenseFragment_ViewBinding(AdditionalLicenseFragment target, View source) {
    this.target = target;

    target.mShowUrl = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'mShowUrl'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdditionalLicenseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShowUrl = null;
  }
}
