/*
 * Connects NetworkLoginConfirmationFragment to its inflated layout. The constructor finds the
 * required views by id, fills the fragment's three view fields, and attaches click listeners that
 * forward to the terms, continue and decline handlers. The three clicked views are kept so that
 * unbind can detach their listeners and null the fragment's fields. unbind can run only once per
 * binding.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class NetworkLoginConfirmationFragment_ViewBinding implements Unbinder {
    private NetworkLoginConfirmationFragment target;

    private View termsConditionLinkView;
    private View positiveButtonView;
    private View negativeButtonView;

    public NetworkLoginConfirmationFragment_ViewBinding(final NetworkLoginConfirmationFragment target, View source) {
        this.target = target;

        View view;
        target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.network_login_info, "field 'mPhoneNumber'", MaTextView.class);
        target.mTermsAndConditionLayout = Utils.findRequiredViewAsType(source, R.id.terms_condition_layout, "field 'mTermsAndConditionLayout'", LinearLayout.class);
        // The terms link is both a bound field and a click target, so it is looked up once as a
        // plain View, cast for the field, and reused for the listener. The description names both
        // uses for the error raised when the id is absent.
        view = Utils.findRequiredView(source, R.id.terms_condition_link, "field 'mTermsAndConditionLink' and method 'navigateToTermsAndCondition'");
        target.mTermsAndConditionLink = Utils.castView(view, R.id.terms_condition_link, "field 'mTermsAndConditionLink'", MaTextView.class);
        termsConditionLinkView = view;
        // DebouncingOnClickListener calls doClick in place of onClick and ignores further clicks
        // until the current one has been processed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.navigateToTermsAndCondition();
            }
        });
        // The two buttons have no fields in the fragment and are kept here only so unbind can
        // remove their listeners.
        view = Utils.findRequiredView(source, R.id.button_positive, "method 'navigateToHomeScreen'");
        positiveButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.navigateToHomeScreen();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_negative, "method 'navigateToLoginOptionScreen'");
        negativeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.navigateToLoginOptionScreen();
            }
        });
    }

    @Override
    public void unbind() {
        NetworkLoginConfirmationFragment target = this.target;
        // The first unbind clears target, so any later call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhoneNumber = null;
        target.mTermsAndConditionLayout = null;
        target.mTermsAndConditionLink = null;

        // Removing the listeners stops the views from holding the fragment through the anonymous
        // listener classes.
        termsConditionLinkView.setOnClickListener(null);
        termsConditionLinkView = null;
        positiveButtonView.setOnClickListener(null);
        positiveButtonView = null;
        negativeButtonView.setOnClickListener(null);
        negativeButtonView = null;
    }
}
