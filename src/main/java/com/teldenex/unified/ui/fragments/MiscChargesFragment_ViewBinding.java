/*
 * Connects MiscChargesFragment's three view fields to views found by id under the given root view,
 * and sets them back to null on unbind. Every lookup must succeed, and unbind may run only once.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class MiscChargesFragment_ViewBinding implements Unbinder
{
	private MiscChargesFragment target;

	public MiscChargesFragment_ViewBinding(MiscChargesFragment target, View source)
	{
		this.target = target;

		// findRequiredViewAsType throws an exception naming the field when the id is absent or the
		// view has another type, so the layout must contain all three ids.
		target.mMiscDescription = Utils.findRequiredViewAsType(source,
												 R.id.tv_misc_description,
												 "field 'mMiscDescription'",
												 MaTextView.class);
		target.mMiscPrice = Utils.findRequiredViewAsType(source,
									R.id.tv_misc_price,
									"field 'mMiscPrice'",
									MaTextView.class);
		target.mCardContainer = Utils.findRequiredViewAsType(source,
										R.id.ll_card_container,
										"field 'mCardContainer'",
										LinearLayout.class);
	}

	@Override
	public void unbind()
	{
		MiscChargesFragment target = this.target;
		// A null target means unbind already ran, so a second call throws instead of passing
		// silently.
		if (target == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.mMiscDescription = null;
		target.mMiscPrice = null;
		target.mCardContainer = null;
	}
}
