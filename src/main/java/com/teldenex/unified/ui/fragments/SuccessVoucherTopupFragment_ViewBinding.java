/*
 * Connects SuccessVoucherTopupFragment's text views, layouts and dividers to views under source
 * and sends clicks on voucher_done_button to voucherDone. unbind clears every bound field and
 * detaches the listener, and it throws if the binding was already released.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class SuccessVoucherTopupFragment_ViewBinding implements Unbinder {
    private SuccessVoucherTopupFragment target;
    private View voucherDoneView;

    public SuccessVoucherTopupFragment_ViewBinding(final SuccessVoucherTopupFragment target, View source) {
        this.target = target;

        View view;
        target.mTvLineItem1 = Utils.findRequiredViewAsType(source, R.id.tv_line_item1, "field 'mTvLineItem1'", MaTextView.class);
        target.mTvLineItem2 = Utils.findRequiredViewAsType(source, R.id.tv_line_item2, "field 'mTvLineItem2'", MaTextView.class);
        // The field named mTvLineItem3 receives the view with id tv_line_item4.
        target.mTvLineItem3 = Utils.findRequiredViewAsType(source, R.id.tv_line_item4, "field 'mTvLineItem3'", MaTextView.class);
        target.mTvLineTitle = Utils.findRequiredViewAsType(source, R.id.tv_line_item_title, "field 'mTvLineTitle'", MaTextView.class);
        target.mTopUpDetails = Utils.findRequiredViewAsType(source, R.id.topup_details, "field 'mTopUpDetails'", LinearLayout.class);
        target.mCurrentBalanceLayout = Utils.findRequiredViewAsType(source, R.id.current_balance_layout, "field 'mCurrentBalanceLayout'", RelativeLayout.class);
        target.amountPaidLayout = Utils.findRequiredViewAsType(source, R.id.amountPaid_layout, "field 'amountPaidLayout'", RelativeLayout.class);
        // The dividers are stored as plain Views, so no cast is needed.
        target.horizontalDivider = Utils.findRequiredView(source, R.id.horizontal_divider, "field 'horizontalDivider'");
        target.horizontalDividerTop = Utils.findRequiredView(source, R.id.horizontal_divider_top, "field 'horizontalDividerTop'");
	    // The done button is not stored in the fragment. It is kept here only so its listener can
	    // be removed.
	    view = Utils.findRequiredView(source, R.id.voucher_done_button, "method 'voucherDone'");
	    voucherDoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
	            target.voucherDone();
            }
        });
    }

    @Override
    public void unbind() {
        SuccessVoucherTopupFragment target = this.target;
        // A null target means unbind has already run, so the binding cannot be released twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvLineItem1 = null;
        target.mTvLineItem2 = null;
        target.mTvLineItem3 = null;
        target.mTvLineTitle = null;
        target.mTopUpDetails = null;
        target.mCurrentBalanceLayout = null;
        target.amountPaidLayout = null;
        target.horizontalDivider = null;
        target.horizontalDividerTop = null;

        // Detaching the listener removes its reference to the fragment.
        voucherDoneView.setOnClickListener(null);
        voucherDoneView = null;
    }
}
