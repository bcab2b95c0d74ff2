/*
 * Shows the screen after a password change and forwards its confirmation button to the presenter.
 * onCreateView binds the layout and reads whether the flow began at login; initPresenter builds
 * the presenter with that flag and sets its active state from the inherited initialized value.
 */
package com.teldenex.unified.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.interfaces.presenters.IChangePasswordConfirmationPresenter;
import com.teldenex.unified.ui.presenters.ChangePasswordConfirmationPresenter;

public class ChangePasswordConfirmationFragment extends BaseFragment implements ChangePasswordConfirmationPresenter.IChangePasswordConfirmationView
{
	@BindView(R.id.tv_confirmation_text)
	MaTextView			mConfirmationText;
	@BindView(R.id.button_container)
	LinearLayout	mButtonContainer;
	
	/**
	 * Stays false unless the arguments say otherwise, so a fragment opened without arguments
	 * follows the non-login flow.
	 */
	private boolean viaLogin = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.change_password_confirmation, container, false);
		ButterKnife.bind(this, rootView);
		
		Bundle arguments = getArguments();
		if(arguments != null)
		{
			viaLogin = arguments.getBoolean("via_login",false);
		} 
				
		return rootView;
	}
	
	@Override
	public void initPresenter()
	{
		presenter = new ChangePasswordConfirmationPresenter(getActivity(), this,viaLogin);		
		presenter.setActive(initialized);
	}

	@OnClick(R.id.button_confirmation_1)
	public void confirmationClicked()
	{ 
		// The inherited presenter field is cast to the confirmation interface; this needs
		// initPresenter to have run with a presenter that implements it, or the cast or call
		// fails.
		IChangePasswordConfirmationPresenter cpwpreServer = (IChangePasswordConfirmationPresenter) presenter;
		cpwpreServer.confirmPasswordChange();
	}
}
