/*
 * Binds ConfirmationFragment's text view and button container and sends clicks on the first
 * confirmation button to submit; unbind clears these and throws if called twice.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class ConfirmationFragment_ViewBinding implements Unbinder {
    private ConfirmationFragment target;

    private View confirmationButtonView;

    public ConfirmationFragment_ViewBinding(final ConfirmationFragment target, View source) {
        this.target = target;

        View view;
        target.mConfirmationText = Utils.findRequiredViewAsType(source, R.id.tv_confirmation_text, "field 'mConfirmationText'", MaTextView.class);
        target.mButtonContainer = Utils.findRequiredViewAsType(source, R.id.button_container, "field 'mButtonContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.button_confirmation_1, "method 'submit'");
        confirmationButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // castParam checks that the clicked view is an MaButton before submit receives it.
                target.submit(Utils.castParam(v, "doClick", 0, "submit", 0, MaButton.class));
            }
        });
    }

    @Override
    public void unbind() {
        final ConfirmationFragment target = this.target;
        // A second call throws because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mConfirmationText = null;
        target.mButtonContainer = null;

        // Clearing the listener keeps the button from reaching the fragment after unbind.
        confirmationButtonView.setOnClickListener(null);
        confirmationButtonView = null;

    }
}
