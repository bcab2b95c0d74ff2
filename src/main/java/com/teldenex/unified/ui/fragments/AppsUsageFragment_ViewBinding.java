/*
 * Binds the card container and the usage summary view of an AppsUsageFragment from its root view,
 * and clears both fields on unbind. A missing view makes the constructor throw, and a second
 * unbind throws as well.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;

public class AppsUsageFragment_ViewBinding implements Unbinder
{
	private AppsUsageFragment target;
	
	public AppsUsageFragment_ViewBinding( final AppsUsageFragment target, final View source )
	{
		this.target = target;
		
		target.mCardContainer = Utils.findRequiredViewAsType(source, R.id.ll_card_container, "field 'mCardContainer'", LinearLayout.class);
		// The summary is kept as a plain View, so the lookup needs no type check.
		target.mUsageSummary = Utils.findRequiredView(source, R.id.usage_summary, "field 'mUsageSummary'");
	}
	
	@Override
	public void unbind()
	{
		final AppsUsageFragment target = this.target;
		if (target == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;
		
		target.mCardContainer = null;
		target.mUsageSummary = null;
	}
}
