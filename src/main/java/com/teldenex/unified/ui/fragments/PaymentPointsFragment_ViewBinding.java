/*
 * Connects PaymentPointsFragment's list field to the view with the matching id in the given root.
 * unbind clears that field and may run only once per binding; a second call throws
 * IllegalStateException.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaListView;

public class PaymentPointsFragment_ViewBinding implements Unbinder {
    private PaymentPointsFragment target;

    public PaymentPointsFragment_ViewBinding(PaymentPointsFragment target, View source) {
        this.target = target;

        target.paymentPointListView = Utils.findRequiredViewAsType(source, R.id.lv_payment_points, "field 'paymentPointListView'", MaListView.class);
    }

    @Override
    public void unbind() {
        PaymentPointsFragment target = this.target;
        // target is nulled before the field is cleared, so a repeated unbind call fails at this
        // check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.paymentPointListView = null;
    }
}
