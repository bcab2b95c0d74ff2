/*
 * Connects SuccessFragment's title and message views to views under source and sends clicks on
 * button_confirmation_1 to submit. unbind clears the fields and detaches the listener.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class SuccessFragment_ViewBinding implements Unbinder {
    private SuccessFragment target;
    private View submitButtonView;

    public SuccessFragment_ViewBinding(final SuccessFragment target, View source) {
        this.target = target;

        View view;
        target.mTile = Utils.findRequiredViewAsType(source, R.id.tv_confirmation_title, "field 'mTile'", MaTextView.class);
        target.mConfirmationText = Utils.findRequiredViewAsType(source, R.id.tv_confirmation_text, "field 'mConfirmationText'", MaTextView.class);
	    view = Utils.findRequiredView(source, R.id.button_confirmation_1, "method 'submit'");
	    submitButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
	            // castParam casts the clicked view to MaButton for submit's parameter and throws
	            // if the view is another type.
	            target.submit(Utils.castParam(v, "doClick", 0, "submit", 0, MaButton.class));
            }
        });
    }

    @Override
    public void unbind() {
        SuccessFragment target = this.target;
        // Only the first unbind succeeds, and later calls throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTile = null;
        target.mConfirmationText = null;

        submitButtonView.setOnClickListener(null);
        submitButtonView = null;
    }
}
