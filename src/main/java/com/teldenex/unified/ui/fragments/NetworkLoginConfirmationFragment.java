/*
 * Shows the phone number detected for a network login and lets the user continue with it, open the
 * terms and conditions, or choose another login option. onCreateView inflates and binds the
 * layout, reads the Response stored under the "networkLoginResponse" argument key, and formats the
 * terms link. initPresenter passes that same Response to the presenter, so it only sees a value if
 * onCreateView has already run. The presenter calls back showInformation and enableButtons. Each
 * click handler posts a NavigationEvent on the application event bus, and only the continue path
 * stores the Response in the Session first.
 */
package com.teldenex.unified.ui.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.atni.myaccount.gtt.R;
import com.teldenex.umw.response.Response;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.global.LocalyticsEvents;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.presenters.NetworkLoginConfirmationPresenter;

import java.util.HashMap;
import java.util.Map;

public class NetworkLoginConfirmationFragment extends BaseFragment implements NetworkLoginConfirmationPresenter.INetworkLoginConfirmationView{
    @BindView(R.id.network_login_info)
    MaTextView mPhoneNumber;
    @BindView(R.id.terms_condition_layout)
    LinearLayout mTermsAndConditionLayout;
    @BindView(R.id.terms_condition_link)
    MaTextView mTermsAndConditionLink;

    /**
     * Response received through the fragment arguments. It stays null when there are no arguments,
     * and it is both handed to the presenter and stored in the Session when the user accepts.
     */
    private Response networkLoginResponse;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_network_login_confirmation, container, false);
        ButterKnife.bind(this, rootView);

        // Pick up the response passed in the arguments
        Bundle parameters = getArguments();
        // Without arguments the field keeps null, and the presenter and Session.updateResponse
        // then receive null.
        if (parameters != null)
            networkLoginResponse = parameters.getParcelable("networkLoginResponse");

        // Joins the two string resources and wraps the second part in bold and underline markup,
        // which Html.fromHtml turns into styled text for the link.
        String strTermsAndCondition = getString(com.teldenex.unified.R.string.key_login_options_terms_and_conditions_part1) + " <b><u>"+ getString(com.teldenex.unified.R.string.key_login_options_terms_and_conditions_part2) + "<u><b>";

        mTermsAndConditionLink.setText(Html.fromHtml(strTermsAndCondition));

        // Records the screen view with no custom dimensions.
        LocalyticsEvents.getInstance().tagLocalyticsEvent("NetworkLoginConfirmationScreenViewed", getContext(), null);

        return rootView;
    }

    @Override
    public void initPresenter() {
        presenter = new NetworkLoginConfirmationPresenter(getActivity(), this, networkLoginResponse);
        presenter.setActive(initialized);
    }

    @Override
    public void showInformation(String phoneNumber) {
        mPhoneNumber.setText(phoneNumber);
    }

    @Override
    public void enableButtons() {
        // When the presenter enables the buttons, this view only hides the terms layout.
        mTermsAndConditionLayout.setVisibility(View.GONE);
    }

    @OnClick
    public void navigateToTermsAndCondition() {
        // getActivity() is null once the fragment is detached, and the click is then ignored
        // because there is no application to get the event bus from.
        if (getActivity() != null) {
            // The terms screen is opened with an empty Bundle of parameters.
            Bundle params = new Bundle();
            ((UnifiedApp) getActivity().getApplication()).getEventBus()
                    .post(new NavigationEvent(params, NavigationConstants.LOGIN_TERMS_CONDTION_SCREEN));
        }
    }

    @OnClick
    public void navigateToHomeScreen() {
        if (getActivity() != null) {
            // Both the accept and decline handlers tag the same ContinueWithDetectedNumber event
            // and differ only in the "option selected" value: yes here, no in the decline handler.
            Map<String,String> customDimension = new HashMap<>();
            customDimension.put("option selected", "yes");
            LocalyticsEvents.getInstance().tagLocalyticsEvent("ContinueWithDetectedNumber", getContext(), customDimension);

            // The Response is stored before the navigation is posted, so the Session already holds
            // it when the home navigation event is handled.
            Session.getInstance().updateResponse(networkLoginResponse);
            ((UnifiedApp)getActivity().getApplication()).getEventBus().post(new NavigationEvent(NavigationConstants.HOME_SCREEN));
        }
    }

    @OnClick
    public void navigateToLoginOptionScreen() {
        if (getActivity() != null) {
            Map<String,String> customDimension = new HashMap<>();
            customDimension.put("option selected", "no");
            LocalyticsEvents.getInstance().tagLocalyticsEvent("ContinueWithDetectedNumber", getContext(), customDimension);

            ((UnifiedApp)getActivity().getApplication()).getEventBus().post(new NavigationEvent(NavigationConstants.LOGIN_OPTION_SCREEN));
        }
    }
}
