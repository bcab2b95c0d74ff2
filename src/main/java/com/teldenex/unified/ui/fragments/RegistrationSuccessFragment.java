/*
 * Shows the screen that follows a registration. onCreateView inflates and binds the layout and
 * reads the registration email from the arguments. initPresenter passes that email to a
 * RegistrationSuccessPresenter, which reports back through showMessage (confirmation text) and
 * showAlert (a one-button dialog). Going to login records the login method before opening
 * LoginActivity. Resending logs an analytics event and asks the presenter to show the registration
 * success again.
 */
package com.teldenex.unified.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.global.AppPreferences;
import com.teldenex.unified.global.LocalyticsEvents;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.ui.activites.LoginActivity;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.dialogs.CustomDialogFragment;
import com.teldenex.unified.ui.interfaces.presenters.IRegistrationSuccessPresenter;
import com.teldenex.unified.ui.presenters.RegistrationSuccessPresenter;

public class RegistrationSuccessFragment extends BaseFragment implements RegistrationSuccessPresenter.RegistrationSuccessPresenterView {

    @BindView(R.id.registration_confirmation_text)
    MaTextView mConfirmationText;

    /**
     * Starts as an empty string when there are no arguments, but becomes null if arguments exist
     * without the email key, because Bundle.getString returns null for a missing key.
     */
    private String registrationEmailId;
    /**
     * Analytics event name tagged on each resend click.
     */
    private final String resendEventName = "RegistrationEmailResendClicked";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_registration_success, container, false);
        ButterKnife.bind(this, rootView);

        registrationEmailId = "";
        Bundle args = getArguments();
        if (args != null) {
            registrationEmailId = args.getString("registrationEmailID");
        }
        return rootView;
    }

    @Override
    public void initPresenter() {
        // The presenter receives whatever email onCreateView stored, so it is null here if this
        // runs before that.
        presenter = new RegistrationSuccessPresenter(getActivity(), this, registrationEmailId);
        presenter.setActive(initialized);
    }

    /**
     * No ids are given here; the generated binding attaches this handler to the go-to-login
     * button.
     */
    @OnClick
    public void navigateToLogin() {
        // The username is set to the fixed value first, so the value read back on the next line is
        // that value, which is then stored as the login method.
        Session.getInstance().setUsername("native");
        AppPreferences appPreference = AppPreferences.getInstance(getActivity());
        appPreference.putValue("login_method_used", Session.getInstance().getUsername());
        // save persists the value put above; without it the stored login method would not be kept.
        appPreference.save();
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        getActivity().startActivity(intent);
    }

    @Override
    public void showMessage(String msg) {
        mConfirmationText.setText(msg);
    }

    @OnClick
    public void resendConfirmation() {
        // The event is tagged with no attributes, before the presenter call.
        LocalyticsEvents.getInstance().tagLocalyticsEvent(resendEventName, getContext(), null);
        ((IRegistrationSuccessPresenter) presenter).showRegistrationSuccess();
    }

    @Override
    public void showAlert(String title, String message) {
        // The dialog is set up through argument keys: request tag 0, the given title and message,
        // and a single button labelled with the ok string.
        CustomDialogFragment dialog = new CustomDialogFragment();
        Bundle args = new Bundle();
        args.putInt("requesttag", 0);
        args.putString("titletext", title);
        args.putString("messageText", message);
        args.putInt("button1id", com.teldenex.unified.R.string.ok);
        dialog.setArguments(args);
        dialog.setListener(new CustomDialogFragment.CustomDialogFragmentListener() {
            @Override
            public void onButtonClicked(int buttonID, int requestTag) {
                dialog.dismiss();
            }
        });
        // Shown through the child fragment manager, so the dialog is tied to this fragment rather
        // than the activity.
        dialog.show(getChildFragmentManager(), "registration_resend_dialog");
    }
}
