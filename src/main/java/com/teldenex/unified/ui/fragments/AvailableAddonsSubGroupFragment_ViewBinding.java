/*
 * Binds the list, the suggested-addons pager and its enclosing layout of an
 * AvailableAddonsSubGroupFragment from its root view, and nulls those three fields on unbind. Each
 * lookup checks the view's type and throws if the id is missing, and unbind may run only once.
 */
package com.teldenex.unified.ui.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaListView;

public class AvailableAddonsSubGroupFragment_ViewBinding implements Unbinder
{
	private AvailableAddonsSubGroupFragment target;
	
	public AvailableAddonsSubGroupFragment_ViewBinding( final AvailableAddonsSubGroupFragment target, final View source )
	{
		this.target = target;
		
		target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", MaListView.class);
		target.mSuggestedAddons = Utils.findRequiredViewAsType(source, R.id.suggested_addons_viewpager, "field 'mSuggestedAddons'", ViewPager.class);
		target.mViewPagerLayout = Utils.findRequiredViewAsType(source, R.id.viewPagerLayout, "field 'mViewPagerLayout'", LinearLayout.class);
	}
	
	@Override
	public void unbind()
	{
		final AvailableAddonsSubGroupFragment target = this.target;
		if (target == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}
		// Clearing the target before the fields makes any later unbind call fail at the check
		// above.
		this.target = null;
		
		target.mList = null;
		target.mSuggestedAddons = null;
		target.mViewPagerLayout = null;
	}
}
