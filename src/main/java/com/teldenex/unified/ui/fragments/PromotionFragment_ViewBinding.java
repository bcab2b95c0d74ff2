/*
 * Connects PromotionFragment's WebView field to the view with the matching id in the given root.
 * unbind clears the field and may run only once per binding; a second call throws.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;

public class PromotionFragment_ViewBinding implements Unbinder {
  private PromotionFragment target;

  public PromotionFragment_ViewBinding(PromotionFragment target, View source) {
    this.target = target;

    target.mShowUrl = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'mShowUrl'", WebView.class);
  }

  @Override
  public void unbind() {
    PromotionFragment target = this.target;
    // target is nulled before the field is cleared, so a repeated unbind call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShowUrl = null;
  }
}
