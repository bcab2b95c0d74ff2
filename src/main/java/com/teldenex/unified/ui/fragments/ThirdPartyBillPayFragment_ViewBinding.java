/*
 * Connects ThirdPartyBillPayFragment to its inflated layout. The constructor looks up each
 * required view by id, stores it in the fragment's fields and installs click listeners for submit
 * and contact. It keeps those two views so unbind can detach the listeners later, and unbind may
 * run only once.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaEditText;

public class ThirdPartyBillPayFragment_ViewBinding implements Unbinder {
    private ThirdPartyBillPayFragment target;
    private View contactView;
    private View submitView;

    public ThirdPartyBillPayFragment_ViewBinding(final ThirdPartyBillPayFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws an exception naming the field if the id is missing or the
        // view has another type, so the layout and the fields must stay in step.
        target.mLineNumber = Utils.findRequiredViewAsType(source, R.id.line_to_call, "field 'mLineNumber'", MaEditText.class);
        View view = Utils.findRequiredView(source, R.id.submit_button, "field 'mSubmit' and method 'submitLineNumber'");
        target.mSubmit = Utils.castView(view, R.id.submit_button, "field 'mSubmit'", MaButton.class);
        this.submitView = view;
        // The debouncing listener drops clicks that arrive right after one already being handled,
        // so a quick double tap submits once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submitLineNumber();
            }
        });
        view = Utils.findRequiredView(source, R.id.contact, "field 'mContact' and method 'accessContact'");
        target.mContact = Utils.castView(view, R.id.contact, "field 'mContact'", ImageView.class);
        this.contactView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.accessContact();
            }
        });
        target.mPaymentMethodsSpinner = Utils.findRequiredViewAsType(source, R.id.payment_method_spinner, "field 'mPaymentMethodsSpinner'", Spinner.class);
    }

    public void unbind() {
        ThirdPartyBillPayFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mLineNumber = null;
        target.mSubmit = null;
        target.mContact = null;
        target.mPaymentMethodsSpinner = null;
        // Listeners are removed so the views no longer hold the fragment through these anonymous
        // classes.
        this.submitView.setOnClickListener(null);
        this.submitView = null;
        this.contactView.setOnClickListener(null);
        this.contactView = null;
    }
}
