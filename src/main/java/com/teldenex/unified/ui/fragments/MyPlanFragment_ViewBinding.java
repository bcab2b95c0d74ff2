/*
 * Binds the views of MyPlanFragment's layout for ButterKnife: the constructor looks up each
 * required view by id in source, casts it, stores it in the fragment's field and wires the button
 * to onChangePlanClicked. unbind reverses this by nulling every field and removing the click
 * listener, and may run only once.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class MyPlanFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind so that a second unbind can be detected.
   */
  private MyPlanFragment target;

  /**
   * The button view, kept so unbind can remove its click listener.
   */
  private View sourceView;

  public MyPlanFragment_ViewBinding(final MyPlanFragment target, View source) {
    this.target = target;

    target.mPlanName = Utils.findRequiredViewAsType(source, R.id.tv_plan_name, "field 'mPlanName'", MaTextView.class);
    target.mDurationExpDate = Utils.findRequiredViewAsType(source, R.id.tv_duration_exp_date, "field 'mDurationExpDate'", MaTextView.class);
    target.expiryDate = Utils.findRequiredViewAsType(source, R.id.tv_expiry_date, "field 'expiryDate'", MaTextView.class);
    target.mAdditionalDetails = Utils.findRequiredViewAsType(source, R.id.tv_additional_details, "field 'mAdditionalDetails'", MaTextView.class);
    View view;
    // The description string is only used in the error thrown when the id is missing or the view
    // has the wrong type.
    view = Utils.findRequiredView(source, R.id.button, "field 'mButton' and method 'onChangePlanClicked'");
    target.mButton = Utils.castView(view, R.id.button, "field 'mButton'", MaButton.class);
    sourceView = view;
    // The debouncing listener ignores taps that arrive before its reset from the previous tap has
    // run, so a rapid double tap calls onChangePlanClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangePlanClicked();
      }
    });
    target.mCostLabel = Utils.findRequiredViewAsType(source, R.id.tv_cost_label, "field 'mCostLabel'", MaTextView.class);
    target.mCostValue = Utils.findRequiredViewAsType(source, R.id.tv_cost_value, "field 'mCostValue'", MaTextView.class);
    target.total_layout = Utils.findRequiredViewAsType(source, R.id.total_text, "field 'total_layout'", RelativeLayout.class);
    target.mTotal_additional_details_label = Utils.findRequiredViewAsType(source, R.id.total_additional_details_label, "field 'mTotal_additional_details_label'", MaTextView.class);
    target.mTotal_additional_details_value = Utils.findRequiredViewAsType(source, R.id.total_additional_details_value, "field 'mTotal_additional_details_value'", MaTextView.class);
    // No type cast is needed because the field is a plain View.
    target.mMyPlanCard = Utils.findRequiredView(source, R.id.my_plan_card_view, "field 'mMyPlanCard'");
    target.mPlanDetailsContainer = Utils.findRequiredViewAsType(source, R.id.plan_details_container, "field 'mPlanDetailsContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyPlanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call hits the exception above.
    this.target = null;

    target.mPlanName = null;
    target.mDurationExpDate = null;
    target.expiryDate = null;
    target.mAdditionalDetails = null;
    target.mButton = null;
    target.mCostLabel = null;
    target.mCostValue = null;
    target.total_layout = null;
    target.mTotal_additional_details_label = null;
    target.mTotal_additional_details_value = null;
    target.mMyPlanCard = null;
    target.mPlanDetailsContainer = null;

    // Detaching the listener stops the button from calling into the unbound fragment.
    sourceView.setOnClickListener(null);
    sourceView = null;
  }
}
