/*
 * Binds the content list of an AvailableContentServicesFragment from its root view and nulls it on
 * unbind. A missing or mistyped view makes the constructor throw, and a second unbind throws too.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaListView;

public class AvailableContentServicesFragment_ViewBinding implements Unbinder
{
	private AvailableContentServicesFragment target;
	
	public AvailableContentServicesFragment_ViewBinding( final AvailableContentServicesFragment target, final View source )
	{
		this.target = target;
		
		target.contentList = Utils.findRequiredViewAsType(source, R.id.content_list, "field 'contentList'", MaListView.class);
	}
	
	@Override
	public void unbind()
	{
		final AvailableContentServicesFragment target = this.target;
		if (target == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;
		
		target.contentList = null;
	}
}
