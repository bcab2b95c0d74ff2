/*
 * Connects ResetPasswordFragment to its inflated layout. The constructor looks up each view by ID,
 * casts it to the field's type and assigns it straight into the fragment's package-private fields.
 * It also attaches debounced click listeners that call submitUserId, captchaReload and cancel. The
 * three clicked views are kept so unbind can detach their listeners after clearing every fragment
 * field. unbind works once; a second call throws because target is already null.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaEditText;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class ResetPasswordFragment_ViewBinding implements Unbinder {

    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private ResetPasswordFragment target;
    /**
     * Kept only so unbind can remove its click listener.
     */
    private View resetButtonView;
    private View captchaReloadView;
    private View cancelView;

    /**
     * ButterKnife.bind in onCreateView finds this class by the fragment's name and calls this
     * constructor with the root view.
     */
    public ResetPasswordFragment_ViewBinding(final ResetPasswordFragment target, View view) {
        this.target = target;

        // findRequiredViewAsType fails at once, naming the field description, if the ID is missing
        // from the layout or the view is of another type.
        target.mCaptchaImage = Utils.findRequiredViewAsType(view, R.id.captcha_image, "field 'mCaptchaImage'", ImageView.class);
        target.mButtonContainer = Utils.findRequiredViewAsType(view, R.id.button_container, "field 'mButtonContainer'", LinearLayout.class);
        target.mCaptchaContainer = Utils.findRequiredViewAsType(view, R.id.captcha_container, "field 'mCaptchaContainer'", LinearLayout.class);
        target.mCaptchaInput = Utils.findRequiredViewAsType(view,R.id.captcha_text_input, "field 'mCaptchaInput'", MaEditText.class);
        target.mUserIDInput = Utils.findRequiredViewAsType(view,R.id.reset_password_input1, "field 'mUserIDInput'", MaEditText.class);

        // Looked up once because this view is both a field and a click target; the description
        // names both uses.
        View view1 = Utils.findRequiredView(view, R.id.button_reset_password_1, "field 'mResetButton' and method 'submitUserId'");
        target.mResetButton = Utils.castView(view1, R.id.button_reset_password_1, "field 'mResetButton'", MaButton.class);

        resetButtonView = view1;
        // A debounced listener ignores further clicks on any debounced view until the main thread
        // resets it, so a fast double tap calls submitUserId once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submitUserId();
            }
        });

        target.mCategorySelector = Utils.findRequiredViewAsType(view,R.id.sp_category_selector, "field 'mCategorySelector'", Spinner.class);
        target.mResetPasswordLayout = Utils.findRequiredViewAsType(view,R.id.reset_password_layout, "field 'mResetPasswordLayout'", LinearLayout.class);
        target.mForgotUserNameLayout = Utils.findRequiredViewAsType(view,R.id.forgot_user_id_layout, "field 'mForgotUserNameLayout'", LinearLayout.class);
        target.mEmaildIdInput = Utils.findRequiredViewAsType(view,R.id.forgot_user_id_email, "field 'mEmaildIdInput'", MaEditText.class);
        target.mAccountNumberInput = Utils.findRequiredViewAsType(view,R.id.forgot_user_id_account_number, "field 'mAccountNumberInput'", MaEditText.class);
        target.mInformationText = Utils.findRequiredViewAsType(view,com.stripe.android.R.id.info, "field 'mInformationText'", MaTextView.class);

        view1 = Utils.findRequiredView(view, R.id.captcha_reload, "method 'captchaReload'");
        this.captchaReloadView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.captchaReload();
            }
        });

        view1 = Utils.findRequiredView(view, R.id.button_reset_passowrd_2, "method 'cancel'");
        this.cancelView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancel();
            }
        });
    }

    @Override
    public void unbind() {
        ResetPasswordFragment target = this.target;
        // Fails loudly on a second unbind instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCaptchaImage = null;
        target.mButtonContainer = null;
        target.mCaptchaContainer = null;
        target.mCaptchaInput = null;
        target.mUserIDInput = null;
        target.mResetButton = null;
        target.mCategorySelector = null;
        target.mResetPasswordLayout = null;
        target.mForgotUserNameLayout = null;
        target.mEmaildIdInput = null;
        target.mAccountNumberInput = null;
        target.mInformationText = null;

        // Detaching listeners stops them from calling back into the fragment after unbind.
        resetButtonView.setOnClickListener(null);
        resetButtonView = null;
        captchaReloadView.setOnClickListener(null);
        captchaReloadView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
