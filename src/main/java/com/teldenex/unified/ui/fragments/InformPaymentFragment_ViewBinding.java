/*
 * Connects InformPaymentFragment to its layout in ButterKnife's binding style. The constructor
 * looks up each required view by id and stores it in the matching fragment field, and unbind
 * releases them again. The inform_payment view is both stored as mInformPayment and given a
 * debouncing click listener that calls informPayment, which is how the fragment's @OnClick method
 * gets triggered.
 */
package com.teldenex.unified.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaEditText;

public class InformPaymentFragment_ViewBinding implements Unbinder {
  private InformPaymentFragment target;

  /**
   * Kept separately so unbind can detach the click listener after the fragment's field has been
   * cleared.
   */
  private View informPaymentView;

  public InformPaymentFragment_ViewBinding(InformPaymentFragment target, View source) {
    this.target = target;

    target.mDateSpinner = Utils.findRequiredViewAsType(source, R.id.date_spinner, "field 'mDateSpinner'", Spinner.class);
    target.mPaymentMethodSpinner = Utils.findRequiredViewAsType(source, R.id.payment_method_spinner, "field 'mPaymentMethodSpinner'", Spinner.class);
    target.amountEditText = Utils.findRequiredViewAsType(source, R.id.amount_edittext, "field 'amountEditText'", MaEditText.class);
    // Looked up as a plain View first because it serves both the field and the click handler, then
    // cast for the field.
    View view = Utils.findRequiredView(source, R.id.inform_payment, "field 'mInformPayment' and method 'informPayment'");
    target.mInformPayment = Utils.castView(view, R.id.inform_payment, "field 'mInformPayment'", MaButton.class);
    informPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.informPayment();
      }
    });
    target.mInformPaymentLayout = Utils.findRequiredViewAsType(source, R.id.inform_layout, "field 'mInformPaymentLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  @UiThread
  public void unbind() {
    InformPaymentFragment target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDateSpinner = null;
    target.mPaymentMethodSpinner = null;
    target.amountEditText = null;
    target.mInformPayment = null;
    target.mInformPaymentLayout = null;

    informPaymentView.setOnClickListener(null);
    informPaymentView = null;
  }
}
