/*
 * Lets the user change their password through three text fields and a submit button, delegating
 * validation and the change itself to ChangePasswordPresenter. The button starts disabled, and a
 * text watcher on every field re-checks whether all three are filled. Submitting hands the field
 * texts to the presenter. Its view callbacks are showError, which shows a message dialog, and
 * enableButtons, which asks for confirmation and calls submitChange on the positive button. A
 * via_login argument makes the title visible and is passed on to the presenter.
 */
package com.teldenex.unified.ui.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaEditText;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.dialogs.CustomDialogFragment;
import com.teldenex.unified.ui.interfaces.IToolBarController;
import com.teldenex.unified.ui.presenters.ChangePasswordPresenter;
import com.teldenex.unified.utils.StringUtils;

/**
 * Fragment to show and enable user to change password
 */
public class ChangePasswordFragment extends BaseFragment implements ChangePasswordPresenter.IChangePasswordView {
    @BindView(R.id.old_password)
    MaEditText oldPassword;
    @BindView(R.id.new_password)
    MaEditText newPassword;
    @BindView(R.id.confirm_new_password)
    MaEditText confirmNewPassword;
    @BindView(R.id.button_1)
    MaButton changePasswordButton;
    @BindView(R.id.title)
    MaTextView mTitle;

    /**
     * These three hold the texts captured at the last submit only; typing does not update them.
     */
    private String oldPasswordText;
    private String newPasswordText;
    private String confirmPasswordText;

    /**
     * Read in onCreateView because initPresenter both passes it to the presenter and uses it to
     * decide whether the title shows.
     */
    private boolean viaLogin = false;
    private ChangePasswordPresenter changePasswordPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity must implement IToolBarController; the cast that follows the base call
        // fails otherwise.
        super.onCreateView(inflater, container, savedInstanceState);
        ((IToolBarController) getActivity()).showToolBar();
        rootView = inflater.inflate(R.layout.fragment_change_password, container, false);

        Bundle arguments = getArguments();
        if (arguments != null) {
            viaLogin = arguments.getBoolean("via_login", false);
        }

        // Binding comes before the button and watchers are touched below, since those fields are
        // null until bound.
        ButterKnife.bind(this, rootView);

        // Disabled at first because all three fields start empty; the watchers enable it later.
        changePasswordButton.setEnabled(false);

        // Each watcher acts in afterTextChanged, once the edit is applied, so the check sees the
        // new text.
        oldPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButtonState();
            }
        });

        // Any one field turning empty disables the button again, whichever watcher fires.
        newPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButtonState();
            }
        });

        confirmNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButtonState();
            }
        });

        return rootView;
    }


    @Override
    public void initPresenter() {
        changePasswordPresenter = new ChangePasswordPresenter(getActivity(), this, viaLogin);
        // Only the login flow changes the title's visibility; otherwise it stays as the layout set
        // it.
        if(viaLogin){
            mTitle.setVisibility(View.VISIBLE);
        }
        // initialized is inherited from the base fragment and decides whether the presenter starts
        // out active.
        changePasswordPresenter.setActive(initialized);
    }

    @Override
    public void showError(String errorMessage) {

        // Single-button dialog under the change-password error title; the message text is whatever
        // the presenter supplied.
        CustomDialogFragment dialog = new CustomDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("requesttag", 0);
        bundle.putInt("titleid", R.string.change_password_error_text_title);
        bundle.putString("messageText", errorMessage);
        bundle.putInt("button1id", R.string.accept);
        dialog.setArguments(bundle);

        dialog.setListener(new CustomDialogFragment.CustomDialogFragmentListener() {
            @Override
            public void onButtonClicked(int requestTag, int buttonClicked) {
            }
        });

        dialog.show(getChildFragmentManager(), "Error Message");
    }

    /**
     * This callback shows a confirmation dialog, and only its positive button triggers the actual
     * change.
     */
    @Override
    public void enableButtons() {

        CustomDialogFragment dialog = new CustomDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("requesttag", 0);
        bundle.putInt("titleid", R.string.change_password_confirmation_text_title);
        bundle.putString("messageText", getString(R.string.key_change_password_alert_description));
        bundle.putInt("button1id", R.string.change_password_confirm_button);
        bundle.putInt("button3id", R.string.change_password_cancel_button);
        dialog.setArguments(bundle);

        dialog.setListener(new CustomDialogFragment.CustomDialogFragmentListener() {
            @Override
            public void onButtonClicked(int requestTag, int buttonClicked) {
                // Any other button leaves the form as it was; the dialog is not dismissed here.
                if (buttonClicked == Dialog.BUTTON_POSITIVE) {
                    changePasswordPresenter.submitChange();
                }
            }
        });

        dialog.show(getChildFragmentManager(), "Confirmation Message");
    }

    @OnClick(R.id.button_1)
    public void submit() {
        oldPasswordText = oldPassword.getText().toString();
        newPasswordText = newPassword.getText().toString();
        confirmPasswordText = confirmNewPassword.getText().toString();
        // Arguments go new, confirm, then old, which differs from the field order; swapping them
        // would validate the wrong values.
        changePasswordPresenter.validateAndStore(newPasswordText, confirmPasswordText, oldPasswordText);
    }

    /**
     * Enabled only when all three fields are non-empty: old "a", new "" and confirm "b" keep it
     * disabled, and typing "c" into new enables it.
     */
    public void updateSubmitButtonState() {
        if (StringUtils.isNullOrEmpty(oldPassword.getText().toString())
                || StringUtils.isNullOrEmpty(newPassword.getText().toString())
                || StringUtils.isNullOrEmpty(confirmNewPassword.getText().toString())) {
            changePasswordButton.setEnabled(false);
        } else changePasswordButton.setEnabled(true);
    }
}
