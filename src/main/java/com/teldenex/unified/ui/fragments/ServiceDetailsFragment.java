/*
 * Shows the name and explanation of one service and offers two actions: opening a details page and
 * sending an SMS. onCreateView reads a map from the arguments. initPresenter then builds
 * ServiceDetailsPresenter and hands it that map. The presenter replies through showDetails,
 * showSmsConfirmation and showMessage, and a confirmed SMS dialog calls back into its
 * sendSmsMessage.
 */
package com.teldenex.unified.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.dialogs.CustomDialogFragment;
import com.teldenex.unified.ui.presenters.ServiceDetailsPresenter;

import java.util.HashMap;

public class ServiceDetailsFragment extends BaseFragment implements ServiceDetailsPresenter.IServiceDetailsView {

    @BindView(R.id.service_name) MaTextView serviceName;
    @BindView(R.id.service_explanation) MaTextView serviceExplanation;

    /**
     * Filled in onCreateView by an unchecked cast of the serializable argument; null when there
     * are no arguments, and passed on unchanged by initPresenter.
     */
    private HashMap<String, Integer> serviceDetails;
    private ServiceDetailsPresenter detailsPresenter;

    @Override public void initPresenter() {
        // Needs onCreateView to have run first so that serviceDetails has already been read from
        // the arguments.
        detailsPresenter = new ServiceDetailsPresenter(getActivity(), this);
        detailsPresenter.loadDetails(serviceDetails);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_content_service_details, container, false);

        Bundle args = getArguments();

        if (args != null) {
            serviceDetails = (HashMap<String, Integer>) args.getSerializable(ServiceDetailsPresenter.SERVICE_DETAILS_KEY);
        }

        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override public void showDetails(String title, String explanation) {
        serviceName.setText(title);
        serviceExplanation.setText(explanation);
    }

    @Override public void showSmsConfirmation(String mobile, String smsMessage, String tollFreeNumber) {
        CustomDialogFragment ssd = new CustomDialogFragment();
        Bundle args = new Bundle();
        args.putInt("requesttag", 0);
        args.putInt("titleid", com.teldenex.unified.R.string.send_sms);
        // The format string receives tollFreeNumber, mobile and smsMessage as its first, second
        // and third arguments. Reordering the parameters here, or the placeholders in the
        // resource, changes which value appears where.
        args.putString("messageText", getString(com.teldenex.unified.R.string.service_details_confirmation_text, tollFreeNumber, mobile, smsMessage));
        args.putInt("button1id", com.teldenex.unified.R.string.send_sms_confirm);
        args.putInt("button3id", com.teldenex.unified.R.string.key_cancel);
        ssd.setArguments(args);
        ssd.setListener(new CustomDialogFragment.CustomDialogFragmentListener() {
            @Override public void onButtonClicked(int requestTag, int resultType) {
                // Only confirmation sends the message; cancel and any other result do nothing
                // here.
                switch (resultType) {
                    // -1: the confirm button was pressed
                    case -1:
                        detailsPresenter.sendSmsMessage();
                        break;
                    default:
                        break;
                }
            }
        });
        ssd.show(getChildFragmentManager(), "SMS Confirmation");
    }

    @Override public void showMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Both click handlers assume initPresenter has already created detailsPresenter.
     */
    @OnClick public void webView() {
        detailsPresenter.openDetailsUrl();
    }

    @OnClick public void sendSMS() {
        detailsPresenter.showSmsDialog();
    }
}
