/*
 * Connects HelpModemConfigFragment's mHelpModemUrl field to the WebView with id
 * help_modem_wv_content in the given view, and clears it on unbind.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;

public class HelpModemConfigFragment_ViewBinding implements Unbinder {
  private HelpModemConfigFragment target;

  public HelpModemConfigFragment_ViewBinding(HelpModemConfigFragment target, View source) {
    this.target = target;

    // The lookup fails with an exception citing the field when the id is missing or is not a
    // WebView.
    target.mHelpModemUrl = Utils.findRequiredViewAsType(source, R.id.help_modem_wv_content, "field 'mHelpModemUrl'", WebView.class);
  }

  @Override
  public void unbind() {
    HelpModemConfigFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHelpModemUrl = null;
  }
}
