/*
 * Binds CallCenterFragment's RecyclerView field to the required call_center_list view and clears
 * it in unbind. A second unbind throws because target is already null.
 */
package com.teldenex.unified.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;

public class CallCenterFragment_ViewBinding implements Unbinder {
	private CallCenterFragment target;

	public CallCenterFragment_ViewBinding(CallCenterFragment target, View source) {
		this.target = target;

		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.call_center_list, "field 'mRecyclerView'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		CallCenterFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRecyclerView = null;
	}
}
