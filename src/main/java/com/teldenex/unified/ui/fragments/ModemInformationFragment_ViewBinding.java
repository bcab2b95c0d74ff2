/*
 * Binds ModemInformationFragment's card container by id on construction and sets it to null on
 * unbind. A missing or mistyped view throws, and a second unbind throws IllegalStateException.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;

public class ModemInformationFragment_ViewBinding implements Unbinder
{
	private ModemInformationFragment target;

	public ModemInformationFragment_ViewBinding(ModemInformationFragment target, View source)
	{
		this.target = target;

		target.mCardContainer = Utils.findRequiredViewAsType(source,
										R.id.ll_card_container,
										"field 'mCardContainer'",
										LinearLayout.class);
	}

	@Override
	public void unbind()
	{
		ModemInformationFragment target = this.target;
		if (target == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.mCardContainer = null;
	}
}
