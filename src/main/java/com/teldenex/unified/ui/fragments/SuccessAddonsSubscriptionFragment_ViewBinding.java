/*
 * Connects SuccessAddonsSubscriptionFragment's view fields to views under source and sends clicks
 * on btn_done to doneClicked. unbind clears the fields and the listener. A second unbind throws.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class SuccessAddonsSubscriptionFragment_ViewBinding implements Unbinder {
    private SuccessAddonsSubscriptionFragment target;
    private View doneButtonView;

    public SuccessAddonsSubscriptionFragment_ViewBinding(final SuccessAddonsSubscriptionFragment target, View source) {
        this.target = target;

        View view;
        target.addonName = Utils.findRequiredViewAsType(source, R.id.tv_line_item1, "field 'addonName'", MaTextView.class);
        target.addonPrice = Utils.findRequiredViewAsType(source, R.id.tv_line_item3, "field 'addonPrice'", MaTextView.class);
        // This id comes from a different R class than the other views, so the layout must contain
        // a view carrying that icon id.
        target.addonImage = Utils.findRequiredViewAsType(source, com.stripe.android.R.id.icon, "field 'addonImage'", ImageView.class);
        target.confirmationTitle = Utils.findRequiredViewAsType(source, R.id.tv_confirmation_title, "field 'confirmationTitle'", MaTextView.class);
	    // The done button is both a field and a click target. It is found once as a plain View,
	    // cast into mButtonDone, and kept so the listener can be removed later.
	    view = Utils.findRequiredView(source, R.id.btn_done, "field 'mButtonDone' and method 'doneClicked'");
	    target.mButtonDone = Utils.castView(view, R.id.btn_done, "field 'mButtonDone'", MaButton.class);
	    doneButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
	            target.doneClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SuccessAddonsSubscriptionFragment target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.addonName = null;
        target.addonPrice = null;
        target.addonImage = null;
        target.confirmationTitle = null;
        target.mButtonDone = null;

        // Detaching the listener removes its reference to the fragment.
        doneButtonView.setOnClickListener(null);
        doneButtonView = null;
    }
}
