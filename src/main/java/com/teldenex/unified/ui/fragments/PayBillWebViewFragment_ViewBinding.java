/*
 * Connects PayBillWebViewFragment's WebView field to the view with the matching id in the given
 * root. unbind clears that field and may run only once; a second call throws.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;

public class PayBillWebViewFragment_ViewBinding implements Unbinder {
  private PayBillWebViewFragment target;

  public PayBillWebViewFragment_ViewBinding(PayBillWebViewFragment target, View source) {
    this.target = target;

    target.mPayBillUrl = Utils.findRequiredViewAsType(source, R.id.pay_bill_wv_content, "field 'mPayBillUrl'", WebView.class);
  }

  @Override
  public void unbind() {
    PayBillWebViewFragment target = this.target;
    // target is nulled before the field is cleared, so a repeated unbind call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPayBillUrl = null;
  }
}
