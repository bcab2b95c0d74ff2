/*
 * Turns two click handlers into presenter calls and shows the presenter's messages as short
 * toasts. Creating the view tags an analytics event, and initPresenter sets the inherited
 * presenter. Both handlers cast that presenter to call loadBalance or startRecharge, so they
 * depend on initPresenter having run first.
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
import com.teldenex.unified.global.LocalyticsEvents;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.interfaces.presenters.IBalanceAndRechargePresenter;
import com.teldenex.unified.ui.presenters.BalanceAndRechargePresenter;

/**
		Offers two options: requesting the balance by SMS or starting a custom top-up.
 */
public class BalanceAndRechargeFragment extends BaseFragment implements BalanceAndRechargePresenter.IBalanceRechargeResponseView
{
	private final static String TAG = "BalanceAndRechargeFragment";

	@BindView(R.id.btn_balance_item1)
	MaButton mButtonBalance1;
	@BindView(R.id.btn_balance_item2)
	MaButton mButtonBalance2;
	@BindView(R.id.tv_balance_title1)
	MaTextView mTextViewBalance1;
	
	/**
	   Inflates the layout for this fragment and tags the Localytics event.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);

		rootView = inflater.inflate(R.layout.fragment_balance_and_recharge, container, false);
		// The event is tagged on every view creation, so a recreated view counts again; no
		// attributes are passed.
		LocalyticsEvents.getInstance().tagLocalyticsEvent("BalancesFragment", getContext(), null);
		ButterKnife.bind(this, rootView);
		return rootView;
	}

	@Override
	public void initPresenter()
	{
		presenter = new BalanceAndRechargePresenter(getActivity(), this);
	}

	@Override
	public void showMessage(String message)
	{
		// The activity is the toast's context, so this needs the fragment to be attached.
		Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Casts the inherited presenter, which holds a BalanceAndRechargePresenter once initPresenter
	 * has run.
	 */
	@OnClick
	public void submitBalanceSMS()
	{
		((IBalanceAndRechargePresenter)presenter).loadBalance();
	}

	@OnClick
	public void submitCustomTopUp()
	{
		((IBalanceAndRechargePresenter)presenter).startRecharge();
	}
}
