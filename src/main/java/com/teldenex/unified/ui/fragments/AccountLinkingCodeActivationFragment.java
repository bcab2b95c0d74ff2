/*
 * Screen where the user enters the code sent for account linking. The phone, the linking type and
 * a first-linking flag arrive in the fragment arguments. The flag goes to the presenter's
 * constructor, and the phone and type go with every presenter call. Submit sends the typed code
 * through activateCodeWithDetails. Resend logs an analytics event and calls activateCode, and
 * showResendAlert displays whatever title and message it is given.
 */
package com.teldenex.unified.ui.fragments;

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
import com.teldenex.unified.global.LocalyticsEvents;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaEditText;
import com.teldenex.unified.ui.dialogs.CustomDialogFragment;
import com.teldenex.unified.ui.interfaces.presenters.IAccountLinkingCodeActivationPresenter;
import com.teldenex.unified.ui.presenters.AccountLinkingCodeActivationPresenter;

public class AccountLinkingCodeActivationFragment extends BaseFragment implements AccountLinkingCodeActivationPresenter.AccountLinkingSMSCodeActivationView {

    /**
     * These stay null, and the flag stays false, when the fragment has no arguments or a key is
     * missing.
     */
    private String accountLinkingPhone, linkingType;
    private boolean accountLinkingFirst;
    private final String resendEventName = "AccountLinkingCodeResendClicked";

    @BindView(R.id.account_linking_activation_code)
    MaEditText mActivationCode;

    @BindView(R.id.account_linking_submit_code)
    MaButton mSubmitCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.fragment_account_linking_code_activation, container, false);
        ButterKnife.bind(this, rootView);

        Bundle bundle = getArguments();
        if (bundle != null) {
            accountLinkingPhone = bundle.getString("accountLinkingPhoneNumber");
            linkingType = bundle.getString("accountLinkingTypeKey");
            accountLinkingFirst = bundle.getBoolean("isAccountLinkingFirst");
        }

        mActivationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Enables submit only when the field holds at least one character. The text is not
                // trimmed, so a lone space counts as content.
                if (mActivationCode.getText().toString().isEmpty()) {
                    mSubmitCode.setEnabled(false);
                } else {
                    mSubmitCode.setEnabled(true);
                }
            }
        });

        // Submit starts disabled, and only the watcher above turns it on, after the text changes.
        mSubmitCode.setEnabled(false);
        return rootView;
    }

    @Override
    public void initPresenter() {
        presenter = new AccountLinkingCodeActivationPresenter(getActivity(), this, accountLinkingFirst);
    }

    @OnClick
    public void resendVerificationCode() {
        // The event is tagged before the resend request is made, with no extra attributes.
        LocalyticsEvents.getInstance().tagLocalyticsEvent(resendEventName, getContext(), null);

        ((IAccountLinkingCodeActivationPresenter) presenter).activateCode(accountLinkingPhone, linkingType);
    }

    /**
     * Sends the code exactly as typed, together with the phone and type taken from the arguments.
     */
    @OnClick
    public void sendVerificationCode() {
        ((IAccountLinkingCodeActivationPresenter) presenter).activateCodeWithDetails(accountLinkingPhone, linkingType, mActivationCode.getText().toString());
    }

    @Override
    public void showResendAlert(String title, String message) {
        // A single-button alert with request tag 0. Its OK button only dismisses it, and it is
        // shown on the child fragment manager under a fixed tag.
        CustomDialogFragment dialog = new CustomDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("requesttag", 0);
        bundle.putString("titletext", title);
        bundle.putString("messageText", message);
        bundle.putInt("button1id", com.teldenex.unified.R.string.ok);

        dialog.setArguments(bundle);
        dialog.setListener(new CustomDialogFragment.CustomDialogFragmentListener() {
            @Override
            public void onButtonClicked(int buttonid, int requestTag) {
                dialog.dismiss();
            }
        });
        dialog.show(getChildFragmentManager(), "account_linking_sms_code_resend_dialog");
    }
}
