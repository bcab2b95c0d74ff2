/*
 * Connects HelpDecoderConfigFragment's mHelpDecoderUrl field to the WebView with id
 * help_decoder_wv_content inside the given view, and clears that field again on unbind.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;

public class HelpDecoderConfigFragment_ViewBinding implements Unbinder {
  private HelpDecoderConfigFragment target;

  public HelpDecoderConfigFragment_ViewBinding(HelpDecoderConfigFragment target, View source) {
    this.target = target;

    // The lookup fails with an exception that cites the field description when the id is absent or
    // the view is not a WebView.
    target.mHelpDecoderUrl = Utils.findRequiredViewAsType(source, R.id.help_decoder_wv_content, "field 'mHelpDecoderUrl'", WebView.class);
  }

  @Override
  public void unbind() {
    HelpDecoderConfigFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHelpDecoderUrl = null;
  }
}
