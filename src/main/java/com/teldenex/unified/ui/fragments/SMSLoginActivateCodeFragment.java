/*
 * Lets the user enter a code received by SMS, submit it, or ask for it to be sent again.
 * onCreateView inflates and binds the layout, reads the line number and URI from the arguments,
 * and keeps submit disabled while the input is empty. initPresenter then passes those two values
 * to the presenter. Click handlers forward to the presenter or pop the back stack, and the
 * presenter calls showActivationCodeInput back to confirm a resend.
 */
package com.teldenex.unified.ui.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.dialogs.CustomDialogFragment;
import com.teldenex.unified.ui.interfaces.presenters.ISMSLoginActivateCodePresenter;
import com.teldenex.unified.ui.presenters.SMSLoginActivateCodePresenter;

public class SMSLoginActivateCodeFragment extends BaseFragment implements SMSLoginActivateCodePresenter.ISMSLoginActivateCodePresenterView {

    @BindView(R.id.backButton) ImageView mBackButton;
    @BindView(R.id.submit_button) Button mSubmitButton;
    @BindView(R.id.resend_button) Button mResendButton;
    @BindView(R.id.enter_line_edit_text) EditText mInputField;

    private String smsLineNumber;
    private Uri activationUri;

    @Override public void initPresenter() {
        // Needs onCreateView to have read the arguments first; otherwise the presenter receives
        // null for both the line number and the URI.
        presenter = new SMSLoginActivateCodePresenter(getActivity(), this, smsLineNumber, activationUri);
        presenter.setActive(initialized);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_sms_login_enter_code, container, false);
        ButterKnife.bind(this, rootView);

        if (getActivity() != null) {
            // Makes the window resize around the soft keyboard rather than cover the field and
            // buttons, and keeps the keyboard hidden when the screen opens.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

        Bundle args = getArguments();

        if (args != null) {
            smsLineNumber = args.getString("smsLineNumber");
            activationUri = args.getParcelable("uri");
        }

        disableSubmit();

        // This is called for every text change event while typing in the input
        mInputField.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) {
                // Any edit lands here, whether typed, pasted or deleted: one or more characters
                // enable submit, and an empty field disables it again.
                if (mInputField.length() > 0) {
                    enableButtons();
                } else {
                    disableSubmit();
                }
            }
        });

        return rootView;
    }

    @OnClick public void previousScreen() {
        // getFragmentManager returns null once the fragment is detached, so the pop is skipped in
        // that case.
        if (getFragmentManager() != null) {
            getFragmentManager().popBackStack();
        }
    }

    @OnClick public void submitCode() {
        ((ISMSLoginActivateCodePresenter) presenter).activateSmsCode(mInputField.getText().toString());
    }

    /**
     * Resends to the line number taken from the arguments, never to text typed in the field.
     */
    @OnClick public void resendButton() {
        ((ISMSLoginActivateCodePresenter) presenter).resendSmsCode(smsLineNumber);
    }

    /**
     * Only submit changes here; nothing in this class changes the resend button's state.
     */
    void enableButtons() {
        mSubmitButton.setEnabled(true);
    }

    void disableSubmit() {
        mSubmitButton.setEnabled(false);
    }

    /**
     * Reports a successful resend with a dialog built from the resend-success strings; its single
     * accept button only dismisses it.
     */
    @Override public void showActivationCodeInput() {
        final CustomDialogFragment dialog = new CustomDialogFragment();
        Bundle args = new Bundle();
        args.putString("titletext", getString(com.teldenex.unified.R.string.key_sms_resend_success_title));
        args.putInt("requesttag", 0);
        args.putString("messageText", getString(com.teldenex.unified.R.string.key_sms_resend_success_text));
        args.putInt("button1id", com.teldenex.unified.R.string.error_accept_button_text);
        dialog.setArguments(args);
        dialog.setListener(new CustomDialogFragment.CustomDialogFragmentListener() {
            @Override public void onButtonClicked(int requestTag, int resultType) {
                dialog.dismiss();
            }
        });
        dialog.show(getChildFragmentManager(), "resendCode");
    }
}
