/*
 * Binds BillPaymentFragment's WebView field to the required wv_content view and clears it in
 * unbind. A second unbind throws because target was nulled by the first.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;

public class BillPaymentFragment_ViewBinding implements Unbinder {
	private BillPaymentFragment target;

	public BillPaymentFragment_ViewBinding(BillPaymentFragment target, View source) {
		this.target = target;

		target.mShowUrl = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'mShowUrl'", WebView.class);
	}

	@Override
	public void unbind() {
		BillPaymentFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mShowUrl = null;
	}
}
