/*
 * Connects HelpFAQAnswerFragment's WebView field mCMSContent and title field mTitile to the views
 * with ids wv_cms_content and tv_title, and clears both on unbind.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class HelpFAQAnswerFragment_ViewBinding implements Unbinder {
  private HelpFAQAnswerFragment target;

  public HelpFAQAnswerFragment_ViewBinding(HelpFAQAnswerFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming its field when the id is missing or has the wrong
    // view type, so both views must exist in the layout.
    target.mCMSContent = Utils.findRequiredViewAsType(source, R.id.wv_cms_content, "field 'mCMSContent'", WebView.class);
    target.mTitile = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitile'", MaTextView.class);
  }

  @Override
  public void unbind() {
    HelpFAQAnswerFragment target = this.target;
    // A second unbind throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCMSContent = null;
    target.mTitile = null;
  }
}
