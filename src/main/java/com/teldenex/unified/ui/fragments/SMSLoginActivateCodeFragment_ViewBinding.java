/*
 * Connects the code-entry fragment to its layout. The constructor looks up each view by id, stores
 * it in the fragment's fields, and routes clicks on the back, submit and resend views to
 * previousScreen, submitCode and resendButton. unbind reverses this by clearing the fields and the
 * listeners, so the views no longer reach the fragment. The three view references are kept only so
 * that unbind can remove their listeners.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;

public class SMSLoginActivateCodeFragment_ViewBinding implements Unbinder {
  private SMSLoginActivateCodeFragment target;

  private View backButtonView;

  private View submitButtonView;

  private View resendButtonView;

  public SMSLoginActivateCodeFragment_ViewBinding(final SMSLoginActivateCodeFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, so all four views must exist in the layout
    // that the fragment inflates and binds.
    target.mInputField = Utils.findRequiredViewAsType(source, R.id.enter_line_edit_text, "field 'mInputField'", EditText.class);
    view = Utils.findRequiredView(source, R.id.backButton, "field 'mBackButton' and method 'previousScreen'");
    target.mBackButton = Utils.castView(view, R.id.backButton, "field 'mBackButton'", ImageView.class);
    backButtonView = view;
    // The debouncing listener ignores further clicks until the first one has been handled, so a
    // quick double tap acts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.previousScreen();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_button, "field 'mSubmitButton' and method 'submitCode'");
    target.mSubmitButton = Utils.castView(view, R.id.submit_button, "field 'mSubmitButton'", Button.class);
    submitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.submitCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.resend_button, "field 'mResendButton' and method 'resendButton'");
    target.mResendButton = Utils.castView(view, R.id.resend_button, "field 'mResendButton'", Button.class);
    resendButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.resendButton();
      }
    });
  }

  @Override
  public void unbind() {
    SMSLoginActivateCodeFragment target = this.target;
    // A second unbind throws instead of silently doing nothing; target is cleared before the
    // fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputField = null;
    target.mBackButton = null;
    target.mSubmitButton = null;
    target.mResendButton = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
    resendButtonView.setOnClickListener(null);
    resendButtonView = null;
  }
}
