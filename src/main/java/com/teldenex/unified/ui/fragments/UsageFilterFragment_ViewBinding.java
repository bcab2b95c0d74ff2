/*
 * Wires UsageFilterFragment to its inflated layout. The constructor looks up each required view by
 * id and stores it in the fragment's package-visible fields. It also attaches debounced click
 * listeners that call filter() for the positive button and cancel() for the negative one. unbind
 * reverses all of this, and a second unbind throws instead of clearing twice.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class UsageFilterFragment_ViewBinding implements Unbinder {
  private UsageFilterFragment target;

  private View filterPositiveView;

  private View filterNegativeView;

  /**
   * Each lookup fails with an exception naming the field if its id is missing from source or has
   * the wrong type. A layout without any one of these views cannot be bound.
   */
  public UsageFilterFragment_ViewBinding(final UsageFilterFragment target, View source) {
    this.target = target;

    View view;
    target.mDatePickerSection = Utils.findRequiredViewAsType(source, R.id.ll_date_picker, "field 'mDatePickerSection'", RelativeLayout.class);
    target.mEndDatePickerSection = Utils.findRequiredViewAsType(source, R.id.ll_end_date_picker, "field 'mEndDatePickerSection'", RelativeLayout.class);
    target.mOrderBySection = Utils.findRequiredViewAsType(source, R.id.order_by_layout, "field 'mOrderBySection'", RelativeLayout.class);
    target.mStartDate = Utils.findRequiredViewAsType(source, R.id.s_start_date, "field 'mStartDate'", TextView.class);
    target.mEndDate = Utils.findRequiredViewAsType(source, R.id.s_end_date, "field 'mEndDate'", TextView.class);
    target.mOrderBySpinner = Utils.findRequiredViewAsType(source, R.id.order_by_spinner, "field 'mOrderBySpinner'", Spinner.class);
    target.mExcludeFree = Utils.findRequiredViewAsType(source, R.id.sw_exclude_free, "field 'mExcludeFree'", Switch.class);
    target.mOthers = Utils.findRequiredViewAsType(source, R.id.tv_others, "field 'mOthers'", MaTextView.class);
    target.mCategories = Utils.findRequiredViewAsType(source, R.id.ll_categories, "field 'mCategories'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.button_filter_positive, "field 'mButtonFilterPositive' and method 'filter'");
    target.mButtonFilterPositive = Utils.castView(view, R.id.button_filter_positive, "field 'mButtonFilterPositive'", MaButton.class);
    // Kept so unbind can detach the listener later. The fragment field alone is nulled before that
    // happens.
    filterPositiveView = view;
    // ButterKnife's debouncing listener drops repeated taps that arrive in quick succession, so
    // one burst of taps runs filter() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filter();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_filter_negative, "field 'mButtonFilterNegative' and method 'cancel'");
    target.mButtonFilterNegative = Utils.castView(view, R.id.button_filter_negative, "field 'mButtonFilterNegative'", MaButton.class);
    filterNegativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    target.mLineTopOrder = Utils.findRequiredView(source, R.id.line_top_type, "field 'mLineTopOrder'");
    target.mTvOrder = Utils.findRequiredView(source, R.id.tv_order, "field 'mTvOrder'");
    target.mOrderDateTitle = Utils.findRequiredView(source, R.id.order_date_title, "field 'mOrderDateTitle'");
    target.mOrderByLine = Utils.findRequiredView(source, R.id.order_by_line, "field 'mOrderByLine'");
  }

  @Override
  public void unbind() {
    UsageFilterFragment target = this.target;
    // Guards against a second call, since target is nulled right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDatePickerSection = null;
    target.mEndDatePickerSection = null;
    target.mOrderBySection = null;
    target.mStartDate = null;
    target.mEndDate = null;
    target.mOrderBySpinner = null;
    target.mExcludeFree = null;
    target.mOthers = null;
    target.mCategories = null;
    target.mButtonFilterPositive = null;
    target.mButtonFilterNegative = null;
    target.mLineTopOrder = null;
    target.mTvOrder = null;
    target.mOrderDateTitle = null;
    target.mOrderByLine = null;

    // Detaching the listeners here means the buttons no longer hold the anonymous listeners, which
    // reference the fragment.
    filterPositiveView.setOnClickListener(null);
    filterPositiveView = null;
    filterNegativeView.setOnClickListener(null);
    filterNegativeView = null;
  }
}
