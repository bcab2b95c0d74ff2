/*
 * Shows the loyalty club registration screen and runs a two-step sign-up. showModel fills the two
 * texts and hides the register button when terms are not accepted. A click shows the presenter's
 * confirmation message through showMessage, and only the -1 button there calls register.
 * showSuccess then shows a result dialog whose button dismisses it and lets the presenter navigate
 * on.
 */
package com.teldenex.unified.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.dialogs.CustomDialogFragment;
import com.teldenex.unified.ui.presenters.LoyaltyClubRegistrationPresenter;
import com.teldenex.unified.ui.viewmodel.LoyaltyClubRegistrationModel;

public class LoyaltyClubRegistrationFragment extends BaseFragment
        implements LoyaltyClubRegistrationPresenter.IViewClubRegistration {

    @BindView(R.id.club_registration_title)
    MaTextView mClubInformationHeader;

    @BindView(R.id.club_registration_details)
    MaTextView mClubInformationText;

    @BindView(R.id.btn_primary)
    Button mRegisterButton;
    /**
     * Kept in its own typed field; this class never assigns BaseFragment's presenter field.
     */
    private LoyaltyClubRegistrationPresenter registrationPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_loyalty_club_registration, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initPresenter() {
        registrationPresenter = new LoyaltyClubRegistrationPresenter(getActivity(), this);
        // Passes BaseFragment's initialized flag to the new presenter.
        registrationPresenter.setActive(initialized);
    }

    @Override
    public void showModel(LoyaltyClubRegistrationModel clubRegistration) {
        mClubInformationHeader.setText(clubRegistration.getEmail());
        mClubInformationText.setText(clubRegistration.getMobileNumber());
        // The button is hidden when terms are not accepted and is never made visible again here.
        if (!clubRegistration.isTermsAccepted()) {
            mRegisterButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMessage(String message) {
        CustomDialogFragment dialog = new CustomDialogFragment();
        final Bundle args = new Bundle();
        args.putInt("requesttag", 0);
        args.putInt("titleid", com.teldenex.unified.R.string.club_registration_dialog_title);
        args.putString("messageText", message);
        args.putInt("button3id", com.teldenex.unified.R.string.key_cancel);
        args.putInt("button1id", com.teldenex.unified.R.string.confirm);
        dialog.setArguments(args);
        dialog.setListener(new CustomDialogFragment.CustomDialogFragmentListener() {
            @Override
            public void onButtonClicked(int requestTag, int buttonId) {
                // Only button id -1 starts registration; cancel and any other id leave it undone.
                if (buttonId == -1) {
                    registrationPresenter.register();
                }
            }
        });
        dialog.show(getChildFragmentManager(), "Confirmation Message");
    }

    @Override
    public void showSuccess(String message) {
        final CustomDialogFragment dialog = new CustomDialogFragment();
        final Bundle args = new Bundle();
        args.putInt("requesttag", 0);
        args.putString("messageText", message);
        args.putInt("button1id", com.teldenex.unified.R.string.ok);
        dialog.setArguments(args);
        dialog.setListener(new CustomDialogFragment.CustomDialogFragmentListener() {
            @Override
            public void onButtonClicked(int requestTag, int buttonId) {
                // Any button dismisses the dialog and then asks the presenter to navigate.
                dialog.dismiss();
                registrationPresenter.navigateAfterRegistration();
            }
        });
        dialog.show(getChildFragmentManager(), "Confirmation Message");
    }

    @OnClick(R.id.btn_primary)
    public void register() {
        // The click does not register directly; it first asks the presenter for the confirmation
        // message.
        registrationPresenter.showRegistrationMessage();
    }
}
