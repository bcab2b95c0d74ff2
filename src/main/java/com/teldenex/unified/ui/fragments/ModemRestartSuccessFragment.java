/*
 * Screen shown after a modem restart, offering two follow-up options. One opens a manual-restart
 * guide in a web view; the other dials a customer care number passed in the arguments. The
 * presenter created in initPresenter decides through showRestartOptions which options stay
 * visible. The click handlers are attached in the matching view binding class.
 */
package com.teldenex.unified.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.presenters.ModemRestartSuccessPresenter;

public class ModemRestartSuccessFragment extends BaseFragment implements ModemRestartSuccessPresenter.IModemRestartSuccess
{
	@BindView(R.id.restart_modem_manually)
	LinearLayout mRestartModemManuallyLayout;

	@BindView(R.id.call_customer_care_layout)
	LinearLayout mCallCustomerCareLayout;

	@BindView(R.id.modem_restart_extra_option_title)
	MaTextView mExtraOptionTitle;

	private ModemRestartSuccessPresenter restartSuccessPresenter;
	/**
	 * Stays null when there are no arguments or the key is missing; showRestartOptions then hides
	 * the call option.
	 */
	private String                       customerCareNumber;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);

		rootView = inflater.inflate(R.layout.modem_restart_success_layout, container, false);

		Bundle bundle = getArguments();
		if (bundle != null)
		{
			customerCareNumber = bundle.getString("customerCareNumber");
		}
		ButterKnife.bind(this, rootView);
		return rootView;
	}

	@Override public void initPresenter()
	{
		restartSuccessPresenter = new ModemRestartSuccessPresenter(getActivity(), this);
		restartSuccessPresenter.setActive(initialized);
	}

	@OnClick
	public void restartModemManually()
	{
		Bundle bundle = new Bundle();
		// The bundle names the web view content and the screen title, and it travels in a
		// NavigationEvent posted on the application's event bus.
		bundle.putString("webViewIdentifier", "manualDeviceRestart");
		bundle.putString("header_title", getActivity().getString(com.teldenex.unified.R.string.device_restart_screen_title));
		((UnifiedApp) getActivity().getApplicationContext()).getEventBus().post(new NavigationEvent(bundle, NavigationConstants.COMMON_WEB_VIEW_SCREEN));
	}

	@OnClick
	public void callCustomerCare()
	{
		Intent in = new Intent(Intent.ACTION_DIAL);
		// ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
		// With a null number the URI would read "tel:null", which showRestartOptions avoids by
		// hiding this option.
		in.setData(Uri.parse("tel:" + customerCareNumber));
		startActivity(in);
	}

	@Override public void showRestartOptions(boolean isManualRestartEnabled, boolean isCallCustomerEnabled)
	{
		// This method only hides views and never sets them visible, so a later call with true
		// cannot restore a layout hidden earlier.
		if (!isManualRestartEnabled)
		{
			mRestartModemManuallyLayout.setVisibility(View.GONE);
		}

		if (!isCallCustomerEnabled)
		{
			mCallCustomerCareLayout.setVisibility(View.GONE);
		}
		else if (customerCareNumber == null)
		{
			// Enabled but without a number still hides the call layout. For example, enabled with
			// no arguments passed leaves it hidden.
			mCallCustomerCareLayout.setVisibility(View.GONE);
		}

		// The heading depends only on the two flags, not on customerCareNumber.
		if (!isManualRestartEnabled && !isCallCustomerEnabled)
		{
			mExtraOptionTitle.setVisibility(View.GONE);
		}
	}
}
