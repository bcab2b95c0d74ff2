/*
 * Connects CreditMeFragment's views and click methods for the view-binding library. The
 * constructor looks up each required view and fails if one is missing. It casts the line field and
 * the submit button into the fragment's fields, and routes clicks on line_to_request,
 * submit_button and contact to textChange, submitLineNumber and accessContact through debouncing
 * listeners. It keeps the three clicked views so that unbind can detach their listeners.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaEditText;

public class CreditMeFragment_ViewBinding implements Unbinder {
    private CreditMeFragment target;

    /**
     * Kept only so that unbind can clear their click listeners. The contact view has no fragment
     * field.
     */
    private View lineToRequestView;
    private View submitButtonView;
    private View contactView;

    public CreditMeFragment_ViewBinding(final CreditMeFragment target, View source) {
        this.target = target;

        View view;
        // The same view serves as the mLineNumber field and as the click source for textChange, so
        // a tap on the edit text runs textChange.
        view = Utils.findRequiredView(source, R.id.line_to_request, "field 'mLineNumber' and method 'textChange'");
        target.mLineNumber = Utils.castView(view, R.id.line_to_request, "field 'mLineNumber'", MaEditText.class);
        lineToRequestView = view;
        // DebouncingOnClickListener suppresses a repeat click that arrives before the main thread
        // has finished handling the first one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.textChange();
            }
        });
        view = Utils.findRequiredView(source, R.id.submit_button, "field 'mSubmit' and method 'submitLineNumber'");
        target.mSubmit = Utils.castView(view, R.id.submit_button, "field 'mSubmit'", MaButton.class);
        submitButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submitLineNumber();
            }
        });
        view = Utils.findRequiredView(source, R.id.contact, "method 'accessContact'");
        contactView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.accessContact();
            }
        });
    }

    @Override
    public void unbind() {
        CreditMeFragment target = this.target;
        // Fails on a second call, because target is nulled first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLineNumber = null;
        target.mSubmit = null;

        // Listeners are removed before the view references are dropped, so the views no longer
        // call into the fragment.
        lineToRequestView.setOnClickListener(null);
        lineToRequestView = null;
        submitButtonView.setOnClickListener(null);
        submitButtonView = null;
        contactView.setOnClickListener(null);
        contactView = null;
    }
}
