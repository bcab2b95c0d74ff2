/*
 * Binds the confirmation text and button container to the fragment and sends debounced
 * confirmation button clicks to confirmationClicked; unbind reverses both and may run only once.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;

public  class ChangePasswordConfirmationFragment_ViewBinding implements
		Unbinder
{
	private ChangePasswordConfirmationFragment	target;
	private View	confirmationButtonView;

	public ChangePasswordConfirmationFragment_ViewBinding(final ChangePasswordConfirmationFragment target, View source)
	{
		this.target = target;

	
		target.mConfirmationText = Utils.findRequiredViewAsType(source, R.id.tv_confirmation_text, "field 'mConfirmationText'", MaTextView.class);
		target.mButtonContainer = Utils.findRequiredViewAsType(source, R.id.button_container, "field 'mButtonContainer'", LinearLayout.class);
		View view;
		
		// The button has no field of its own, so only its view is kept for unbind.
		view = Utils.findRequiredView(source, R.id.button_confirmation_1, "method 'confirmationClicked'");
		confirmationButtonView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clickedView)
			{
				target.confirmationClicked();
			}
		});
	}

	
	@Override
	public void unbind()
	{
		ChangePasswordConfirmationFragment target = this.target;
		// A second unbind finds target already cleared and throws.
		if ((target == null))
		{
			throw new IllegalStateException("Bindings already cleared.");
		}
		else
		{
			target.mConfirmationText = null;
			target.mButtonContainer = null;

			this.target = null;
			// Detaching the listener stops a late tap from calling the fragment after its fields
			// are nulled.
			confirmationButtonView.setOnClickListener(null);
			confirmationButtonView = null;
		}
	}
}
