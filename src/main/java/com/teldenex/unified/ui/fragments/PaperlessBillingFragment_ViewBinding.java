/*
 * Fills PaperlessBillingFragment's five view fields from the inflated layout by id and routes
 * clicks on the submit button to UpdateButton. This is the only listener set here; the checkbox
 * listeners are set in the fragment's onCreateView.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaEditText;

public class PaperlessBillingFragment_ViewBinding implements Unbinder {
    private PaperlessBillingFragment target;

    private View submitButtonView;

    public PaperlessBillingFragment_ViewBinding(final PaperlessBillingFragment target, View source) {
        this.target = target;

        View view;
        target.mEmailAddressCheckBox = Utils.findRequiredViewAsType(source, R.id.email_id_checkbox, "field 'mEmailAddressCheckBox'", ImageView.class);
        target.mPhysicalAddressCheckbox = Utils.findRequiredViewAsType(source, R.id.physical_address_checkbox, "field 'mPhysicalAddressCheckbox'", ImageView.class);
        target.mEmailAddress = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEmailAddress'", MaEditText.class);
        target.mLayoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'mLayoutContainer'", LinearLayout.class);
        // The submit button is found once as a plain View and serves as both the cast field and
        // the click target. The description names both uses for the error raised when the id is
        // missing.
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mSubmitButton' and method 'UpdateButton'");
        target.mSubmitButton = Utils.castView(view, R.id.btn_submit, "field 'mSubmitButton'", MaButton.class);
        submitButtonView = view;
        // The debouncing listener ignores further clicks until the current one has been processed,
        // which keeps repeated taps from sending UpdateButton twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UpdateButton();
            }
        });
    }

    @Override
    public void unbind() {
        PaperlessBillingFragment target = this.target;
        // The first unbind clears target, so a repeated call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEmailAddressCheckBox = null;
        target.mPhysicalAddressCheckbox = null;
        target.mEmailAddress = null;
        target.mLayoutContainer = null;
        target.mSubmitButton = null;

        // Removing the listener drops the anonymous class's reference to the fragment.
        submitButtonView.setOnClickListener(null);
        submitButtonView = null;
    }
}
