/*
 * Connects a BillDetailsFragment to its inflated layout. The constructor looks up each required
 * view by id, casts it to the field's type and stores it on the fragment. It also wires the two
 * buttons to primaryButtonClick and secondaryButtonClick through debouncing listeners. unbind
 * reverses this, nulling every view field and detaching both click listeners, and may be called
 * only once per binding.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class BillDetailsFragment_ViewBinding implements Unbinder {
    private BillDetailsFragment target;

    /**
     * Kept so unbind can remove the listener from the primary button view; butterknifeView0 does
     * the same for the secondary button.
     */
    private View butterknifeView;

    private View butterknifeView0;

    public BillDetailsFragment_ViewBinding(final BillDetailsFragment target, View source) {
        this.target = target;

        target.mHeaderLine1 = Utils.findRequiredViewAsType(source, R.id.tv_header_line1, "field 'mHeaderLine1'", MaTextView.class);
        target.mHeaderLine2 = Utils.findRequiredViewAsType(source, R.id.tv_header_line2, "field 'mHeaderLine2'", MaTextView.class);
        target.mHeaderLine3 = Utils.findRequiredViewAsType(source, R.id.tv_header_line3, "field 'mHeaderLine3'", MaTextView.class);
        target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon_left, "field 'mIcon'", ImageView.class);
        // Looked up as a plain View first because the same view serves both the field cast and the
        // click listener; the description string names both in any failure message.
        View view = Utils.findRequiredView(source, R.id.button_1, "field 'mPrimaryButton' and method 'primaryButtonClick'");
        target.mPrimaryButton = Utils.castView(view, R.id.button_1, "field 'mPrimaryButton'", MaButton.class);
        butterknifeView = view;
        // DebouncingOnClickListener drops further taps arriving in quick succession, so a rapid
        // double tap calls primaryButtonClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.primaryButtonClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_2, "field 'mSecondaryButton' and method 'secondaryButtonClick'");
        target.mSecondaryButton = Utils.castView(view, R.id.button_2, "field 'mSecondaryButton'", MaButton.class);
        butterknifeView0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.secondaryButtonClick();
            }
        });
        // The remaining lookups only assign fields; a missing id or a wrong view type fails here
        // with the quoted field name.
        target.mButtonContainer = Utils.findRequiredViewAsType(source, R.id.button_container, "field 'mButtonContainer'", LinearLayout.class);
        target.mAdditionalDetailsContainer = Utils.findRequiredViewAsType(source, R.id.ll_additional_details_container, "field 'mAdditionalDetailsContainer'", LinearLayout.class);

        target.mHeader = Utils.findRequiredViewAsType(source,R.id.header,"field 'mHeader'", LinearLayout.class);

        target.mTotalAmountDue = Utils.findRequiredViewAsType(source, R.id.total_amount_due_container, "field 'mTotalAmountDue'", RelativeLayout.class);
        target.mTotalAmountDueText = Utils.findRequiredViewAsType(source, R.id.total_amount_due_text, "field 'mTotalAmountDueText'", MaTextView.class);
        target.mTotalAmountDueValue = Utils.findRequiredViewAsType(source, R.id.total_amount_due_value, "field 'mTotalAmountDueValue'", MaTextView.class);
    }

    @Override
    public void unbind() {
        BillDetailsFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding is released
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeaderLine1 = null;
        target.mHeaderLine2 = null;
        target.mHeaderLine3 = null;
        target.mIcon = null;
        target.mPrimaryButton = null;
        target.mSecondaryButton = null;
        target.mButtonContainer = null;
        target.mAdditionalDetailsContainer = null;
        target.mHeader = null;
        target.mTotalAmountDue = null;
        target.mTotalAmountDueText = null;
        target.mTotalAmountDueValue = null;

        // Clearing the listeners drops their reference to the fragment captured as target.
        butterknifeView.setOnClickListener(null);
        butterknifeView = null;
        butterknifeView0.setOnClickListener(null);
        butterknifeView0 = null;
    }
}
