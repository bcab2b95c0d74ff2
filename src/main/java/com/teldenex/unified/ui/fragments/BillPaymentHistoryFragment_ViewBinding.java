/*
 * Binds BillPaymentHistoryFragment's list field to the required view with id list, which must be a
 * MaListView or binding throws. unbind clears the field and throws if called twice.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaListView;

public class BillPaymentHistoryFragment_ViewBinding implements Unbinder {
	private BillPaymentHistoryFragment target;

	public BillPaymentHistoryFragment_ViewBinding(BillPaymentHistoryFragment target, View source) {
		this.target = target;

		target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", MaListView.class);
	}

	@Override
	public void unbind() {
		BillPaymentHistoryFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mList = null;
	}
}
