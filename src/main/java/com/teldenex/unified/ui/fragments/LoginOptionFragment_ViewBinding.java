/*
 * Attaches a LoginOptionFragment to its inflated layout and wires six debounced click targets to
 * it. The constructor finds each required view and assigns the typed views to the fragment's
 * fields. It routes clicks on the submit button, the user ID, guest feature and network options,
 * the terms link and the help icon to the matching fragment method. References to those six
 * clickable views are kept here so unbind can clear the fragment's fields and then detach each
 * listener, after which the binding cannot be reused.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaEditText;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class LoginOptionFragment_ViewBinding implements Unbinder {
    private LoginOptionFragment target;

    private View submitButtonView;
    private View userIdOptionView;
    private View guestFeatureOptionView;
    private View termsAndConditionTextView;
    private View networkLoginOptionView;
    private View helpView;

    public LoginOptionFragment_ViewBinding(final LoginOptionFragment target, View source) {
        this.target = target;

        View view;
        // A missing id or a mismatched type throws IllegalStateException here, so the layout must
        // contain every id bound below.
        target.mInputField = Utils.findRequiredViewAsType(source, R.id.enter_line_edit_text, "field 'mInputField'", MaEditText.class);
        // The submit button is still clickable at this point; the fragment disables it in
        // onCreateView right after binding.
        view = Utils.findRequiredView(source, R.id.submit_button, "field 'mSubmitButton' and method 'submit'");
        target.mSubmitButton = Utils.castView(view, R.id.submit_button, "field 'mSubmitButton'", Button.class);
        submitButtonView = view;
        // DebouncingOnClickListener ignores clicks that arrive before the main thread re-enables
        // it after the previous one, so a quick double tap does not call submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submit();
            }
        });
        target.mInstructionsText = Utils.findRequiredViewAsType(source, R.id.quick_login_enter_line_text, "field 'mInstructionsText'", TextView.class);
        // The keyboard spacer field is a plain View, so it needs no cast after lookup.
        target.mStubKeyboardFix = Utils.findRequiredView(source, R.id.v_keyboard_space, "field 'mStubKeyboardFix'");
        target.mScrollContainer = Utils.findRequiredViewAsType(source, R.id.sv_scroll_container, "field 'mScrollContainer'", ScrollView.class);
        target.mLoginContainer = Utils.findRequiredViewAsType(source, R.id.ll_login_container, "field 'mLoginContainer'", LinearLayout.class);
        // Clicks on the user ID option reach navigateToUserIDScreen, which hands them to the
        // presenter's showSmsLogin.
        view = Utils.findRequiredView(source, R.id.user_id_option, "field 'mUserIDOption' and method 'navigateToUserIDScreen'");
        target.mUserIDOption = Utils.castView(view, R.id.user_id_option, "field 'mUserIDOption'", LinearLayout.class);
        userIdOptionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.navigateToUserIDScreen();
            }
        });
        view = Utils.findRequiredView(source, R.id.guest_feature_option, "field 'mGuestFeatureOption' and method 'navigateToGuestFeatureScreen'");
        target.mGuestFeatureOption = Utils.castView(view, R.id.guest_feature_option, "field 'mGuestFeatureOption'", LinearLayout.class);
        guestFeatureOptionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.navigateToGuestFeatureScreen();
            }
        });
        // Clicks on the terms text go to navigateToTermsAndCondition, which calls the presenter's
        // showQrLogin.
        view = Utils.findRequiredView(source, R.id.terms_condition_link, "field 'mTermsAndConditionText' and method 'navigateToTermsAndCondition'");
        target.mTermsAndConditionText = Utils.castView(view, R.id.terms_condition_link, "field 'mTermsAndConditionText'", MaTextView.class);
        termsAndConditionTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.navigateToTermsAndCondition();
            }
        });
        target.mTermsAndConditionLayout = Utils.findRequiredViewAsType(source, R.id.terms_condition_layout, "field 'mTermsAndConditionLayout'", LinearLayout.class);
        // loginUsingNetwork either enables login or shows the settings dialog, depending on the
        // presenter's isBiometricAvailable.
        view = Utils.findRequiredView(source, R.id.network_login_option, "field 'mNetworkLoginOption' and method 'loginUsingNetwork'");
        target.mNetworkLoginOption = Utils.castView(view, R.id.network_login_option, "field 'mNetworkLoginOption'", LinearLayout.class);
        networkLoginOptionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.loginUsingNetwork();
            }
        });
        target.mSMSLayoutContainer = Utils.findRequiredViewAsType(source, R.id.login_container, "field 'mSMSLayoutContainer'", LinearLayout.class);
        // The help icon has no fragment field, so helpView is the only reference to it and exists
        // so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.ic_help, "method 'navigateToHelp'");
        helpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.navigateToHelp();
            }
        });
    }

    @Override
    public void unbind() {
        LoginOptionFragment target = this.target;
        // A second unbind fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mInputField = null;
        target.mSubmitButton = null;
        target.mInstructionsText = null;
        target.mStubKeyboardFix = null;
        target.mScrollContainer = null;
        target.mLoginContainer = null;
        target.mUserIDOption = null;
        target.mGuestFeatureOption = null;
        target.mTermsAndConditionText = null;
        target.mTermsAndConditionLayout = null;
        target.mNetworkLoginOption = null;
        target.mSMSLayoutContainer = null;

        // Listeners are removed last. Each one captured the fragment, so leaving one attached
        // would keep the fragment reachable from its view.
        submitButtonView.setOnClickListener(null);
        submitButtonView = null;
        userIdOptionView.setOnClickListener(null);
        userIdOptionView = null;
        guestFeatureOptionView.setOnClickListener(null);
        guestFeatureOptionView = null;
        termsAndConditionTextView.setOnClickListener(null);
        termsAndConditionTextView = null;
        networkLoginOptionView.setOnClickListener(null);
        networkLoginOptionView = null;
        helpView.setOnClickListener(null);
        helpView = null;
    }
}
