/*
 * Binds MyAddonsFragment's add-ons list and floating button by id, and routes button clicks to
 * actionButton through a debouncing listener. The fields are package-private, so they are assigned
 * directly. unbind clears both fields and removes the listener, and a second unbind throws.
 */
package com.teldenex.unified.ui.fragments;

import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaExpandableListView;

public class MyAddonsFragment_ViewBinding implements Unbinder
{
	private MyAddonsFragment target;

	private View fabButtonView;

	public MyAddonsFragment_ViewBinding(final MyAddonsFragment target, View source)
	{
		this.target = target;

		View view;
		target.mList = Utils.findRequiredViewAsType(source,
									  R.id.lv_my_addons,
									  "field 'mList'",
									  MaExpandableListView.class);
		// The button serves as both a field and a click source, so it is fetched untyped, then
		// cast, with errors naming both the field and the method.
		view = Utils.findRequiredView(source,
									 R.id.fab_button,
									 "field 'mButton' and method 'actionButton'");
		target.mButton = Utils.castView(view, R.id.fab_button, "field 'mButton'",
								 FloatingActionButton.class);
		// Kept so unbind can detach the listener that holds a reference to the fragment.
		fabButtonView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.actionButton();
			}
		});
	}

	@Override
	public void unbind()
	{
		MyAddonsFragment target = this.target;
		if (target == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.mList = null;
		target.mButton = null;

		fabButtonView.setOnClickListener(null);
		fabButtonView = null;
	}
}
