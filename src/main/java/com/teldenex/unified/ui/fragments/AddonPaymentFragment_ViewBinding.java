/*
 * Binds the addon payment screen's views into an AddonPaymentFragment's fields and wires its
 * submit button, then undoes both on unbind. The constructor looks up six views in the given root
 * by id and checks each against its declared type, so a missing or mistyped view makes
 * construction throw. It also keeps the submit button so that unbind can later detach its click
 * listener. Calls run constructor first and unbind at most once, because a second unbind throws.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class AddonPaymentFragment_ViewBinding implements Unbinder
{
	private AddonPaymentFragment target;
	
	private View submitButton;
	
	public AddonPaymentFragment_ViewBinding( final AddonPaymentFragment target, final View source )
	{
		this.target = target;
		
		View view;
		target.mPaymentMethodsSpinner = Utils.findRequiredViewAsType(source, R.id.payment_method_spinner, "field 'mPaymentMethodsSpinner'", Spinner.class);
		target.mRecurringAddonCheckbox = Utils.findRequiredViewAsType(source, R.id.recurring_addon_checkbox, "field 'mRecurringAddonCheckbox'", ImageView.class);
		target.mAddonName = Utils.findRequiredViewAsType(source, R.id.addonName, "field 'mAddonName'", MaTextView.class);
		target.mAddonCost = Utils.findRequiredViewAsType(source, R.id.addonCost, "field 'mAddonCost'", MaTextView.class);
		target.mRecurringAddonContainer = Utils.findRequiredViewAsType(source, R.id.recurringAddonContainer, "field 'mRecurringAddonContainer'", LinearLayout.class);
		target.mRecurringAddonText = Utils.findRequiredViewAsType(source, R.id.recurring_addon_text, "field 'mRecurringAddonText'", MaTextView.class);
		// The submit button is not stored on the fragment; it is held here only so that unbind can
		// remove its listener.
		view = Utils.findRequiredView(source, R.id.btn_submit, "method 'activateAddonButton'");
		this.submitButton = view;
		// The debouncing listener drops a repeated click that arrives before the previous one has
		// been handled, so one tap triggers activateAddonButton once.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(final View v)
			{
				target.activateAddonButton();
			}
		});
	}
	
	@Override
	public void unbind()
	{
		final AddonPaymentFragment target = this.target;
		// A null target means unbind has already run, so a second call fails here instead of
		// clearing fields twice.
		if (target == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;
		
		target.mPaymentMethodsSpinner = null;
		target.mRecurringAddonCheckbox = null;
		target.mAddonName = null;
		target.mAddonCost = null;
		target.mRecurringAddonContainer = null;
		target.mRecurringAddonText = null;
		// Removing the listener drops the button's reference to the anonymous class, which
		// captured the target fragment.
		this.submitButton.setOnClickListener((View.OnClickListener)null);
		this.submitButton = null;
	}
}
