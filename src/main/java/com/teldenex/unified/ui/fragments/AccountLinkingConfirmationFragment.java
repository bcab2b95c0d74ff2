/*
 * Final step of account linking: it shows a confirmation message and a button that leaves the
 * flow. The message is read from the fragment arguments and handed to the presenter, and
 * showConfirmationText puts any text it receives into the view.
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
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.activites.LoginActivity;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.presenters.AccountLinkingConfirmationPresenter;

public class AccountLinkingConfirmationFragment extends BaseFragment implements AccountLinkingConfirmationPresenter.IAccountLinkingConfirmationPresenterView {

    /**
     * Null when there are no arguments or the key is missing.
     */
    String confirmationText;

    @BindView(R.id.registration_confirmation_text)
    MaTextView mConfirmationText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_account_linking_confirmation, container, false);
        ButterKnife.bind(this, rootView);

        Bundle bundle = getArguments();
        if(bundle != null)
            confirmationText = bundle.getString("accountLinkingConfirmationText");

        return rootView;
    }

    @Override
    public void initPresenter() {
        presenter = new AccountLinkingConfirmationPresenter(getActivity(), this, confirmationText);
        // Passes the base class's initialized flag on as the presenter's active state.
        presenter.setActive(initialized);
    }

    @OnClick
    public void goToLoginPage() {
        // If the activity was started with the single-fragment extra, a LoginActivity is started.
        // Otherwise a HOME_SCREEN navigation event is posted on the app's event bus.
        if(getActivity().getIntent().hasExtra("extra_load_single_fragment")) {
            Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
            getActivity().startActivity(loginIntent);
        } else {
            // The application context is cast to UnifiedApp to reach its event bus, so this branch
            // needs that application class.
            NavigationEvent navEvent = new NavigationEvent();
            navEvent.setActionId(NavigationConstants.HOME_SCREEN);
            ((UnifiedApp)(getActivity().getApplicationContext())).getEventBus().post(navEvent);
        }
    }

    @Override
    public void showConfirmationText(String confirmationText) {
        mConfirmationText.setText(confirmationText);
    }
}
