/*
 * Connects the change-password layout's three input fields, its title and its submit button to the
 * fragment, sending debounced button clicks to submit. Each lookup fails immediately if the ID is
 * missing or the view has the wrong type. unbind nulls every bound field and drops the click
 * listener, and it can run only once per instance.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaEditText;
import com.teldenex.unified.ui.controls.common.MaTextView;

public  class ChangePasswordFragment_ViewBinding implements
		Unbinder
{
	private ChangePasswordFragment	target;
	private View	submitButtonView;

	public ChangePasswordFragment_ViewBinding(final ChangePasswordFragment target, View source)
	{
		this.target = target;

	
		target.oldPassword = Utils.findRequiredViewAsType(source, R.id.old_password, "field 'oldPassword'", MaEditText.class);
		target.newPassword = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'newPassword'", MaEditText.class);
		target.confirmNewPassword = Utils.findRequiredViewAsType(source, R.id.confirm_new_password, "field 'confirmNewPassword'", MaEditText.class);
		target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", MaTextView.class);

		View view;
		// The button is both a field and the click source, so it is found once, cast for the field
		// and kept for unbind.
		view = Utils.findRequiredView(source, R.id.button_1, "field 'changePasswordButton' and method 'submit'");
		target.changePasswordButton = Utils.castView(view, R.id.button_1, "field 'changePasswordButton'", MaButton.class);
		submitButtonView = view;
		// Debouncing keeps a quick double tap from calling submit twice.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clickedView)
			{
				target.submit();
			}
		});
	}

	
	@Override
	public void unbind()
	{
		ChangePasswordFragment target = this.target;
		// A cleared target marks an earlier unbind and makes a second call throw.
		if ((target == null))
		{
			throw new IllegalStateException("Bindings already cleared.");
		}
		else
		{
			target.oldPassword = null;
			target.newPassword = null;
			target.confirmNewPassword = null;
			target.changePasswordButton = null;
			target.mTitle = null;
			
			this.target = null;
			// Without this the button could still call submit on a fragment whose fields were
			// nulled.
			submitButtonView.setOnClickListener(null);
			submitButtonView = null;
		}
	}
}
