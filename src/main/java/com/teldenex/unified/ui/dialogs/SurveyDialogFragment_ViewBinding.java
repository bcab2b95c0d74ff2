/*
 * Binds the fragment's pager field to the SurveyViewPager with id pager and fails if the layout
 * lacks it. unbind clears that field and throws if the bindings were already cleared.
 */
package com.teldenex.unified.ui.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.SurveyViewPager;

public class SurveyDialogFragment_ViewBinding implements Unbinder {
  private SurveyDialogFragment target;

  public SurveyDialogFragment_ViewBinding(SurveyDialogFragment target, View source) {
    this.target = target;

    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", SurveyViewPager.class);
  }

  @Override
  public void unbind() {
    SurveyDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
  }
}
