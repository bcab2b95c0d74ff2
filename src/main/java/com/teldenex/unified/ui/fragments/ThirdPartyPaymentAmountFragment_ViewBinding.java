/*
 * Wires ThirdPartyPaymentAmountFragment's four view fields to the inflated layout and routes
 * clicks on the submit button to submitAmount. unbind reverses this once, nulling the fields and
 * detaching the click listener.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaEditText;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class ThirdPartyPaymentAmountFragment_ViewBinding implements Unbinder {
    private ThirdPartyPaymentAmountFragment target;
    private View submitView;

    public ThirdPartyPaymentAmountFragment_ViewBinding(final ThirdPartyPaymentAmountFragment target, View source) {
        this.target = target;
        // Each lookup throws, naming the field in the message, if the id is absent from the layout
        // or the view has another type.
        target.mAmount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'mAmount'", MaEditText.class);
        View view = Utils.findRequiredView(source, R.id.submit_button, "field 'mSubmit' and method 'submitAmount'");
        target.mSubmit = Utils.castView(view, R.id.submit_button, "field 'mSubmit'", MaButton.class);
        this.submitView = view;
        // Debouncing ignores a second tap that arrives before the first click is processed, so one
        // double tap does not submit the amount twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submitAmount();
            }
        });
        target.mInfo = Utils.findRequiredViewAsType(source, R.id.tv_information, "field 'mInfo'", MaTextView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'mWebView'", WebView.class);
    }

    public void unbind() {
        ThirdPartyPaymentAmountFragment target = this.target;
        if (target == null) {
            // Calling unbind again throws, because target was already cleared.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mAmount = null;
        target.mSubmit = null;
        target.mInfo = null;
        target.mWebView = null;
        // Only submit has a listener, so it is the only view kept for unbinding.
        this.submitView.setOnClickListener(null);
        this.submitView = null;
    }
}
