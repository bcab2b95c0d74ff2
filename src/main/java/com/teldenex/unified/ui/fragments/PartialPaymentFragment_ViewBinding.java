/*
 * Connects PartialPaymentFragment to its inflated layout. The constructor looks up each required
 * view by id, stores it in the fragment's package-private fields, and routes pay button clicks to
 * PayBill. unbind clears those fields and the click listener, and it may run only once per
 * binding. The source view must contain all four ids, or the required lookups fail.
 */
package com.teldenex.unified.ui.fragments;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaEditText;

public class PartialPaymentFragment_ViewBinding implements Unbinder {
    private PartialPaymentFragment target;

    /**
     * Kept only so that unbind can detach the click listener.
     */
    private View payBillButtonView;

    public PartialPaymentFragment_ViewBinding(final PartialPaymentFragment target, View source) {
        this.target = target;

        View view;
        target.partialBillAmount = Utils.findRequiredViewAsType(source, R.id.partial_bill_amount, "field 'partialBillAmount'", MaEditText.class);
        target.mFloatingTextLayout = Utils.findRequiredViewAsType(source, R.id.partial_bill_amount_floating_layout, "field 'mFloatingTextLayout'", TextInputLayout.class);
        target.mPaymentMethodsSpinner = Utils.findRequiredViewAsType(source, R.id.payment_method_spinner, "field 'mPaymentMethodsSpinner'", Spinner.class);
        // The description names both the field and the method, so a failed lookup reports both
        // uses.
        view = Utils.findRequiredView(source, R.id.pay_bill_button, "field 'mButton' and method 'PayBill'");
        target.mButton = Utils.castView(view, R.id.pay_bill_button, "field 'mButton'", Button.class);
        payBillButtonView = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap
        // does not call PayBill twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.PayBill();
            }
        });
    }

    @Override
    public void unbind() {
        PartialPaymentFragment target = this.target;
        // target is nulled before the fields are cleared, so a repeated unbind call fails at this
        // check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.partialBillAmount = null;
        target.mFloatingTextLayout = null;
        target.mPaymentMethodsSpinner = null;
        target.mButton = null;

        // Detaching the listener stops clicks from reaching a fragment whose view fields are now
        // null.
        payBillButtonView.setOnClickListener(null);
        payBillButtonView = null;
    }
}
