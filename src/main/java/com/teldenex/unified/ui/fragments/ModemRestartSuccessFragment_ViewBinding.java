/*
 * Binds the restart-success fragment's two option layouts and heading by id. It attaches click
 * listeners that call restartModemManually and callCustomerCare. The clicked views are kept in
 * fields so unbind can detach their listeners as well as clear the target's fields, and a second
 * unbind throws.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class ModemRestartSuccessFragment_ViewBinding implements Unbinder
{
	private ModemRestartSuccessFragment target;

	private View restartModemManuallyView;

	private View callCustomerCareView;

	public ModemRestartSuccessFragment_ViewBinding(final ModemRestartSuccessFragment target, View source)
	{
		this.target = target;

		View view;
		// Each layout serves as both a field and a click source, so it is fetched once untyped and
		// then cast. The error text names both the field and the method.
		view = Utils.findRequiredView(source,
									 R.id.restart_modem_manually,
									 "field 'mRestartModemManuallyLayout' and method 'restartModemManually'");
		target.mRestartModemManuallyLayout = Utils.castView(view, R.id.restart_modem_manually, "field 'mRestartModemManuallyLayout'",
																		   LinearLayout.class);
		restartModemManuallyView = view;
		// DebouncingOnClickListener forwards to doClick but suppresses clicks that follow one
		// another too closely, so a double tap does not navigate twice.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.restartModemManually();
			}
		});
		view = Utils.findRequiredView(source,
									 R.id.call_customer_care_layout,
									 "field 'mCallCustomerCareLayout' and method 'callCustomerCare'");
		target.mCallCustomerCareLayout = Utils.castView(view, R.id.call_customer_care_layout, "field 'mCallCustomerCareLayout'",
																		LinearLayout.class);
		callCustomerCareView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.callCustomerCare();
			}
		});
		// The heading only needs a typed lookup because it has no click handler.
		target.mExtraOptionTitle = Utils.findRequiredViewAsType(source,
												 R.id.modem_restart_extra_option_title,
												 "field 'mExtraOptionTitle'",
												 MaTextView.class);
	}

	@Override
	public void unbind()
	{
		ModemRestartSuccessFragment target = this.target;
		if (target == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.mRestartModemManuallyLayout = null;
		target.mCallCustomerCareLayout = null;
		target.mExtraOptionTitle = null;

		// Removing the listeners drops the views' references to the fragment held by the anonymous
		// listeners.
		restartModemManuallyView.setOnClickListener(null);
		restartModemManuallyView = null;
		callCustomerCareView.setOnClickListener(null);
		callCustomerCareView = null;
	}
}
