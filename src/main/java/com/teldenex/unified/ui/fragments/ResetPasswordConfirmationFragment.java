/*
 * Shows the confirmation after a password reset request. onCreateView reads a serializable map of
 * confirmation text from the arguments, then inflates and binds the layout. onActivityCreated
 * builds a ResetPasswordConfirmationPresenter and passes it the map, and the presenter calls
 * showEmail to fill the email text. The continue click is forwarded to the presenter's onCreate.
 */
package com.teldenex.unified.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.presenters.ResetPasswordConfirmationPresenter;

import java.util.Map;

public class ResetPasswordConfirmationFragment extends BaseFragment implements ResetPasswordConfirmationPresenter.IResetPasswordConfirmationView {

    //Bindings
    @BindView(R.id.reset_email)
    MaTextView mEmail;

    /**
     * Typed as the concrete presenter, so its methods are called without the cast the registration
     * screen needs.
     */
    private ResetPasswordConfirmationPresenter confirmationPresenter;
    /**
     * Stays null when the fragment has no arguments, and is then passed to the presenter as null.
     */
    private Map<String, String> confirmationText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Bundle args = getArguments();
        if(args != null) {
            // Unchecked cast: the argument under this exact key, spaces included, must be a
            // serializable String-to-String map.
            confirmationText = (Map<String, String>) args.getSerializable("CONFIRMATION TEXT KEY");
        }
        rootView = inflater.inflate(R.layout.reset_confirmation, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is created only after the views are bound, so its showEmail callback finds
        // mEmail set.
        initPresenter();
    }

    @Override
    public void initPresenter() {
        confirmationPresenter = new ResetPasswordConfirmationPresenter(getActivity(), this);
        confirmationPresenter.showConfirmationEmail(confirmationText);
    }

    @OnClick
    public void clickedContinue() {
        // The presenter is created in onActivityCreated, so this relies on that step having run
        // before the button is clicked.
        confirmationPresenter.onCreate();
    }

    @Override
    public void showEmail(String email) {
        mEmail.setText(email);
    }
}
