/*
 * Binds a ResetPasswordConfirmationFragment to its layout. The constructor stores the email text
 * view in the fragment and attaches a debounced listener to the continue button that calls
 * clickedContinue. The button is kept here so unbind can detach its listener, and unbind may run
 * only once.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class ResetPasswordConfirmationFragment_ViewBinding implements Unbinder {
    private ResetPasswordConfirmationFragment target;

    private View continueView;

    public ResetPasswordConfirmationFragment_ViewBinding(final ResetPasswordConfirmationFragment target, View source) {
        this.target = target;

        View view;
        target.mEmail = Utils.findRequiredViewAsType(source, R.id.reset_email, "field 'mEmail'", MaTextView.class);
        // The continue action is attached to the generic button_1 id; only the handler is named
        // because the button is not stored in a fragment field.
        view = Utils.findRequiredView(source, R.id.button_1, "method 'clickedContinue'");
        continueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickedContinue();
            }
        });
    }

    @Override
    public void unbind() {
        ResetPasswordConfirmationFragment target = this.target;
        // Guards against a repeated unbind, which would otherwise fail on the nulled button below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEmail = null;

        // Removing the listener drops its captured fragment reference.
        continueView.setOnClickListener(null);
        continueView = null;
    }
}
