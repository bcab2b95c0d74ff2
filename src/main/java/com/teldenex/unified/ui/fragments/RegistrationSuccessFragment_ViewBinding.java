/*
 * Binds a RegistrationSuccessFragment to its layout. The constructor stores the confirmation text
 * view in the fragment and attaches debounced listeners to the go-to-login and resend buttons,
 * which call navigateToLogin and resendConfirmation. Those two buttons are kept only in this
 * object, so unbind can detach their listeners. unbind may run once.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class RegistrationSuccessFragment_ViewBinding implements Unbinder {
    private RegistrationSuccessFragment target;

    private View goToLoginView;
    private View resendView;

    public RegistrationSuccessFragment_ViewBinding(final RegistrationSuccessFragment target, View source) {
        this.target = target;

        View view;
        target.mConfirmationText = Utils.findRequiredViewAsType(source, R.id.registration_confirmation_text, "field 'mConfirmationText'", MaTextView.class);
        // The description names only the handler because this view is not stored in any fragment
        // field.
        view = Utils.findRequiredView(source, R.id.button_go_to_login, "method 'navigateToLogin'");
        goToLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.navigateToLogin();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_resend, "method 'resendConfirmation'");
        resendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.resendConfirmation();
            }
        });
    }

    @Override
    public void unbind() {
        RegistrationSuccessFragment target = this.target;
        // A second unbind throws here instead of failing on the nulled views below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mConfirmationText = null;

        // Detaching the listeners drops their captured fragment reference.
        goToLoginView.setOnClickListener(null);
        goToLoginView = null;
        resendView.setOnClickListener(null);
        resendView = null;
    }
}
