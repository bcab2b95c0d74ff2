/*
 * Connects a RegistrationFragment to its inflated layout. The constructor looks up each view by
 * id, casts it and stores it in the fragment's fields. It then attaches debounced click listeners
 * that call the fragment's date-of-birth, submit and password-hint handlers. The three clickable
 * views are also kept here, so unbind can detach their listeners later. unbind may be called once
 * after construction: it nulls every field the constructor set, and a second call throws.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaEditText;

public class RegistrationFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind; null means the bindings have already been cleared.
     */
    private RegistrationFragment target;

    /**
     * These three views are the only ones with listeners, and are kept so unbind can remove those
     * listeners.
     */
    private View dateOfBirthView;
    private View passwordHintView;
    private View submitView;

    public RegistrationFragment_ViewBinding(final RegistrationFragment target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is absent or the view is not of the given class; the
        // quoted description names the field in that error.
        target.mRegisterEditTextsContainer = Utils.findRequiredViewAsType(source, R.id.register_entry_container, "field 'mRegisterEditTextsContainer'", LinearLayout.class);
        target.mUsername = Utils.findRequiredViewAsType(source, R.id.register_username, "field 'mUsername'", MaEditText.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.register_input_name, "field 'mName'", MaEditText.class);
        target.mLastName = Utils.findRequiredViewAsType(source, R.id.register_input_last_name, "field 'mLastName'", MaEditText.class);
        target.mEmail = Utils.findRequiredViewAsType(source, R.id.register_input_email, "field 'mEmail'", MaEditText.class);
        target.mPassword = Utils.findRequiredViewAsType(source, R.id.register_input_password, "field 'mPassword'", MaEditText.class);
        // The view is fetched once without a type, so the same instance can be cast into the field
        // and also receive the click listener; the description names both the field and the
        // handler.
        view = Utils.findRequiredView(source, R.id.register_input_date_of_birth, "field 'mDateOfBirth' and method 'data'");
        target.mDateOfBirth = Utils.castView(view, R.id.register_input_date_of_birth, "field 'mDateOfBirth'", MaEditText.class);
        dateOfBirthView = view;
        // Debouncing ignores a rapid repeat click, so one tap cannot call the handler twice in a
        // row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.data();
            }
        });
        // An optional lookup leaves the field null instead of throwing when the layout has no such
        // view; the id comes from a different package's R class than the others.
        target.mScrollContainer = Utils.findOptionalViewAsType(source, com.stripe.android.R.id.scrollView, "field 'mScrollContainer'", ScrollView.class);
        target.mRegistrationContainer = Utils.findRequiredViewAsType(source, R.id.ll_registration_container, "field 'mRegistrationContainer'", LinearLayout.class);
        target.mRepeatPassword = Utils.findRequiredViewAsType(source, R.id.register_input_repeat_password, "field 'mRepeatPassword'", MaEditText.class);
        view = Utils.findRequiredView(source, R.id.register_button_submit, "field 'mSubmit' and method 'submitRegistration'");
        target.mSubmit = Utils.castView(view, R.id.register_button_submit, "field 'mSubmit'", MaButton.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submitRegistration();
            }
        });
        target.mRegistrationQuestions = Utils.findRequiredViewAsType(source, R.id.registration_questions, "field 'mRegistrationQuestions'", Spinner.class);
        target.mQuestionsLayout = Utils.findRequiredViewAsType(source, R.id.secret_question_container, "field 'mQuestionsLayout'", LinearLayout.class);
        target.mQuestionAnswer = Utils.findRequiredViewAsType(source, R.id.register_secret_answer, "field 'mQuestionAnswer'", MaEditText.class);
        view = Utils.findRequiredView(source, R.id.register_password_hint, "field 'passwordHintImage' and method 'PasswordInputHint'");
        target.passwordHintImage = Utils.castView(view, R.id.register_password_hint, "field 'passwordHintImage'", ImageView.class);
        passwordHintView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.PasswordInputHint();
            }
        });
    }

    @Override
    public void unbind() {
        RegistrationFragment target = this.target;
        // Guards against a second unbind, which would otherwise call setOnClickListener on the
        // already-nulled views below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later unbind call fails at the check above.
        this.target = null;

        target.mRegisterEditTextsContainer = null;
        target.mUsername = null;
        target.mName = null;
        target.mLastName = null;
        target.mEmail = null;
        target.mPassword = null;
        target.mDateOfBirth = null;
        target.mScrollContainer = null;
        target.mRegistrationContainer = null;
        target.mRepeatPassword = null;
        target.mSubmit = null;
        target.mRegistrationQuestions = null;
        target.mQuestionsLayout = null;
        target.mQuestionAnswer = null;
        target.passwordHintImage = null;

        // Removing the listeners drops the anonymous classes' captured reference to the fragment,
        // so the views no longer keep it reachable.
        dateOfBirthView.setOnClickListener(null);
        dateOfBirthView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        passwordHintView.setOnClickListener(null);
        passwordHintView = null;
    }
}
