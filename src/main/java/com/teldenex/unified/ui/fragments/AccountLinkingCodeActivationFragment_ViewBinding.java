/*
 * Connects AccountLinkingCodeActivationFragment to its layout. The constructor fills the code
 * field and the submit button, and attaches debounced listeners that call sendVerificationCode on
 * submit and resendVerificationCode on the resend view. unbind clears the fields and both
 * listeners.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaEditText;

public class AccountLinkingCodeActivationFragment_ViewBinding implements Unbinder {
  private AccountLinkingCodeActivationFragment target;

  private View submitCodeView;

  /**
   * The resend view has no fragment field, so this reference is the only way unbind can detach its
   * listener.
   */
  private View resendCodeView;

  public AccountLinkingCodeActivationFragment_ViewBinding(final AccountLinkingCodeActivationFragment target,
      View source) {
    this.target = target;

    View view;
    target.mActivationCode = Utils.findRequiredViewAsType(source, R.id.account_linking_activation_code, "field 'mActivationCode'", MaEditText.class);
    // The submit view is looked up once and serves both as the mSubmitCode field and as the click
    // source.
    view = Utils.findRequiredView(source, R.id.account_linking_submit_code, "field 'mSubmitCode' and method 'sendVerificationCode'");
    target.mSubmitCode = Utils.castView(view, R.id.account_linking_submit_code, "field 'mSubmitCode'", MaButton.class);
    submitCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendVerificationCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.account_linking_resend_code, "method 'resendVerificationCode'");
    resendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resendVerificationCode();
      }
    });
  }

  @Override
  public void unbind() {
    AccountLinkingCodeActivationFragment target = this.target;
    // Guards against unbinding twice: target is set to null first, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActivationCode = null;
    target.mSubmitCode = null;

    // Removing the listeners stops the views from calling back into the unbound fragment.
    submitCodeView.setOnClickListener(null);
    submitCodeView = null;
    resendCodeView.setOnClickListener(null);
    resendCodeView = null;
  }
}
