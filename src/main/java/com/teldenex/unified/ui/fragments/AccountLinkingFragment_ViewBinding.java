/*
 * Binds the account-linking fragment's views to its fields and wires its two clickable views to
 * fragment methods. The constructor looks up every view by id in the inflated layout, casts it to
 * the field's type and stores it on the fragment. It also keeps the two clicked views so that
 * unbind can detach their listeners. unbind nulls all these fields, and it may run only once per
 * binding.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaEditText;

public class AccountLinkingFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private AccountLinkingFragment target;

  /**
   * Kept only so unbind can remove the click listener set on this view. Without it the listener,
   * which holds the fragment, would stay on the view.
   */
  private View continueButtonView;

  private View billInfoImageView;

  public AccountLinkingFragment_ViewBinding(final AccountLinkingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view is not a
    // Spinner. The quoted text names the field in that error message.
    target.mAccountLinkingServiceType = Utils.findRequiredViewAsType(source, R.id.account_linking_type, "field 'mAccountLinkingServiceType'", Spinner.class);
    // One lookup serves both the field and the click handler, so the description names both for
    // the error message.
    view = Utils.findRequiredView(source, R.id.account_linking_continue, "field 'mContinueButton' and method 'buttonClicked'");
    target.mContinueButton = Utils.castView(view, R.id.account_linking_continue, "field 'mContinueButton'", MaButton.class);
    continueButtonView = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so a double
    // tap calls buttonClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.buttonClicked();
      }
    });
    target.mSMSRegistrationContainer = Utils.findRequiredViewAsType(source, R.id.sms_registration_container, "field 'mSMSRegistrationContainer'", LinearLayout.class);
    target.mBillRegistrationContainer = Utils.findRequiredViewAsType(source, R.id.bill_registration_container, "field 'mBillRegistrationContainer'", LinearLayout.class);
    target.mAccountLinkingNumber = Utils.findRequiredViewAsType(source, R.id.account_linking_account_number, "field 'mAccountLinkingNumber'", MaEditText.class);
    target.mAccountLinkingLastBillNumber = Utils.findRequiredViewAsType(source, R.id.account_linking_last_bill_number, "field 'mAccountLinkingLastBillNumber'", MaEditText.class);
    view = Utils.findRequiredView(source, R.id.account_linking_bill_info_image, "field 'mBillInfoImage' and method 'billInfoImage'");
    target.mBillInfoImage = Utils.castView(view, R.id.account_linking_bill_info_image, "field 'mBillInfoImage'", ImageView.class);
    billInfoImageView = view;
    // The info image gets the same debounced handling, and each accepted click calls
    // billInfoImage.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.billInfoImage();
      }
    });
    target.mActivationNumber = Utils.findRequiredViewAsType(source, R.id.account_linking_phone_number, "field 'mActivationNumber'", MaEditText.class);
    target.mDropDownConatinerLayout = Utils.findRequiredViewAsType(source, R.id.dropdown_container, "field 'mDropDownConatinerLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AccountLinkingFragment target = this.target;
    // A second unbind finds target already null and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAccountLinkingServiceType = null;
    target.mContinueButton = null;
    target.mSMSRegistrationContainer = null;
    target.mBillRegistrationContainer = null;
    target.mAccountLinkingNumber = null;
    target.mAccountLinkingLastBillNumber = null;
    target.mBillInfoImage = null;
    target.mActivationNumber = null;
    target.mDropDownConatinerLayout = null;

    // The listeners are removed after the fields are nulled. This relies on the saved view
    // references, not on the fragment fields that were just cleared.
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
    billInfoImageView.setOnClickListener(null);
    billInfoImageView = null;
  }
}
