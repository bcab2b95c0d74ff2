/*
 * Binds AccountLinkingConfirmationFragment's confirmation text view and makes the login button
 * call goToLoginPage through a debounced listener. unbind clears both.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class AccountLinkingConfirmationFragment_ViewBinding implements Unbinder {
  private AccountLinkingConfirmationFragment target;

  /**
   * The button has no fragment field, so this reference is the only way unbind can detach its
   * listener.
   */
  private View goToLoginView;

  public AccountLinkingConfirmationFragment_ViewBinding(
      final AccountLinkingConfirmationFragment target, View source) {
    this.target = target;

    View view;
    target.mConfirmationText = Utils.findRequiredViewAsType(source, R.id.registration_confirmation_text, "field 'mConfirmationText'", MaTextView.class);
    view = Utils.findRequiredView(source, R.id.button_go_to_login, "method 'goToLoginPage'");
    goToLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToLoginPage();
      }
    });
  }

  @Override
  public void unbind() {
    AccountLinkingConfirmationFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConfirmationText = null;

    // Detaching the listener stops later clicks from reaching the unbound fragment.
    goToLoginView.setOnClickListener(null);
    goToLoginView = null;
  }
}
