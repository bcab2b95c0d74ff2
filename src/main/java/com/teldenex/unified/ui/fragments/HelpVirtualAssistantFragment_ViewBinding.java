/*
 * Connects HelpVirtualAssistantFragment's mHelpAssitantUrl field to the WebView with id
 * help_assistant_wv_content in the given view, and clears that field on unbind.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;

public class HelpVirtualAssistantFragment_ViewBinding implements Unbinder {
  private HelpVirtualAssistantFragment target;

  public HelpVirtualAssistantFragment_ViewBinding(HelpVirtualAssistantFragment target,
      View source) {
    this.target = target;

    // The lookup fails with an exception citing the field description when the id is missing or
    // the view is not a WebView.
    target.mHelpAssitantUrl = Utils.findRequiredViewAsType(source, R.id.help_assistant_wv_content, "field 'mHelpAssitantUrl'", WebView.class);
  }

  @Override
  public void unbind() {
    HelpVirtualAssistantFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHelpAssitantUrl = null;
  }
}
