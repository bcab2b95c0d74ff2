/*
 * Binds BillItemDetailsFragment's annotated fields to views found by id under the inflated root,
 * and clears them again on unbind. Each lookup is required: a missing id, or a view of another
 * type, throws at bind time with the field named in the message.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class BillItemDetailsFragment_ViewBinding implements Unbinder {
	private BillItemDetailsFragment target;

	/**
	 * source is the root view that onCreateView passes to ButterKnife.bind.
	 */
	public BillItemDetailsFragment_ViewBinding(BillItemDetailsFragment target, View source) {
		this.target = target;

		target.mHeaderLine1 = Utils.findRequiredViewAsType(source, R.id.tv_header_line1, "field 'mHeaderLine1'", MaTextView.class);
		target.mHeaderLine2 = Utils.findRequiredViewAsType(source, R.id.tv_header_line2, "field 'mHeaderLine2'", MaTextView.class);
		target.mPrimaryButton = Utils.findRequiredViewAsType(source, R.id.button_1, "field 'mPrimaryButton'", MaButton.class);
		target.mSecondaryButton = Utils.findRequiredViewAsType(source, R.id.button_2, "field 'mSecondaryButton'", MaButton.class);
		target.mButtonContainer = Utils.findRequiredViewAsType(source, R.id.button_container, "field 'mButtonContainer'", LinearLayout.class);
		target.mAdditionalDetailsContainer = Utils.findRequiredViewAsType(source, R.id.ll_additional_details_container, "field 'mAdditionalDetailsContainer'", LinearLayout.class);
		target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", LinearLayout.class);
	}

	@Override
	public void unbind() {
		BillItemDetailsFragment target = this.target;
		// target is nulled right after this check, so a second unbind throws instead of clearing
		// the fields again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mHeaderLine1 = null;
		target.mHeaderLine2 = null;
		target.mPrimaryButton = null;
		target.mSecondaryButton = null;
		target.mButtonContainer = null;
		target.mAdditionalDetailsContainer = null;
		target.mHeader = null;
	}
}
