/*
 * Connects GiftPaymentFragment to its layout ButterKnife-style. Each required view is found by id,
 * cast and stored on the target. The line field, secondary button, contact icon and btnActionOne
 * get debounced click listeners that call textChanged, cancel, accessContact and
 * submitRegistration. btnActionOne has no field on the fragment, so its view is kept here only to
 * detach its listener. unbind clears the target's fields and the four listeners, and may be called
 * once.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaEditText;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class GiftPaymentFragment_ViewBinding implements Unbinder {
  private GiftPaymentFragment target;

  private View lineToRechargeView;

  private View secondaryButtonView;

  private View contactView;

  private View submitButtonView;

  public GiftPaymentFragment_ViewBinding(final GiftPaymentFragment target, View source) {
    this.target = target;

    View view;
    // Only clicks on the line field reach textChanged here; the watcher that reacts to typing is
    // added inside that method.
    view = Utils.findRequiredView(source, R.id.line_to_recharge, "field 'mLineToRecharge' and method 'textChanged'");
    target.mLineToRecharge = Utils.castView(view, R.id.line_to_recharge, "field 'mLineToRecharge'", MaEditText.class);
    lineToRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.textChanged();
      }
    });
    // unbind nulls this field, and showSummary returns early when it finds it null.
    target.giftPaymentSummary = Utils.findRequiredViewAsType(source, R.id.gift_payment_summary, "field 'giftPaymentSummary'", MaTextView.class);
    target.mPaymentAmount = Utils.findRequiredViewAsType(source, R.id.gift_payment_amount, "field 'mPaymentAmount'", MaEditText.class);
    target.mPaymentMethodText = Utils.findRequiredViewAsType(source, R.id.gift_payment_method_title, "field 'mPaymentMethodText'", MaTextView.class);
    target.mPaymentMethod = Utils.findRequiredViewAsType(source, R.id.gift_payment_method, "field 'mPaymentMethod'", MaEditText.class);
    target.giftPaymentExplanationTitle = Utils.findRequiredViewAsType(source, R.id.gift_payment_explanation_title, "field 'giftPaymentExplanationTitle'", MaTextView.class);
    target.giftPaymentExplanation = Utils.findRequiredViewAsType(source, R.id.gift_payment_explanation, "field 'giftPaymentExplanation'", MaTextView.class);
    view = Utils.findRequiredView(source, R.id.btnActionTwo, "field 'secondaryButton' and method 'cancel'");
    target.secondaryButton = Utils.castView(view, R.id.btnActionTwo, "field 'secondaryButton'", MaButton.class);
    secondaryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.contact, "field 'mContact' and method 'accessContact'");
    target.mContact = Utils.castView(view, R.id.contact, "field 'mContact'", ImageView.class);
    contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.accessContact();
      }
    });
    // A method-only binding: the view must exist but is neither cast nor stored on the fragment.
    view = Utils.findRequiredView(source, R.id.btnActionOne, "method 'submitRegistration'");
    submitButtonView = view;
    // Debouncing drops repeated taps in quick succession, so one burst of taps opens at most one
    // confirmation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submitRegistration();
      }
    });
  }

  @Override
  public void unbind() {
    GiftPaymentFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLineToRecharge = null;
    target.giftPaymentSummary = null;
    target.mPaymentAmount = null;
    target.mPaymentMethodText = null;
    target.mPaymentMethod = null;
    target.giftPaymentExplanationTitle = null;
    target.giftPaymentExplanation = null;
    target.secondaryButton = null;
    target.mContact = null;

    // Removing the listeners stops the views from keeping the fragment reachable after unbind.
    lineToRechargeView.setOnClickListener(null);
    lineToRechargeView = null;
    secondaryButtonView.setOnClickListener(null);
    secondaryButtonView = null;
    contactView.setOnClickListener(null);
    contactView = null;
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
  }
}
