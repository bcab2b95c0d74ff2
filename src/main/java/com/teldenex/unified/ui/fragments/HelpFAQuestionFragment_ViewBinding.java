/*
 * Connects HelpFAQuestionFragment's mFaqTopics field to the MaListView with id lv_faq in the given
 * view, and clears the field on unbind.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaListView;

public class HelpFAQuestionFragment_ViewBinding implements Unbinder {
  private HelpFAQuestionFragment target;

  public HelpFAQuestionFragment_ViewBinding(HelpFAQuestionFragment target, View source) {
    this.target = target;

    // The lookup fails with an exception citing the field description when lv_faq is absent or is
    // not an MaListView.
    target.mFaqTopics = Utils.findRequiredViewAsType(source, R.id.lv_faq, "field 'mFaqTopics'", MaListView.class);
  }

  @Override
  public void unbind() {
    HelpFAQuestionFragment target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFaqTopics = null;
  }
}
