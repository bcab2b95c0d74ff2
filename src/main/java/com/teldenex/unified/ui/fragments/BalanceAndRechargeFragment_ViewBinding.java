/*
 * Binds the balance-and-recharge fragment's two buttons and its title text view from an inflated
 * layout into the fragment's fields, and sends each button's click to a fragment method. The
 * constructor does every lookup at once and throws if a required id is missing or has the wrong
 * type. unbind reverses this by nulling the fields and removing both click listeners, and a second
 * call throws.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaTextView;

public class BalanceAndRechargeFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private BalanceAndRechargeFragment target;

    private View button1View;
    private View button2View;

    public BalanceAndRechargeFragment_ViewBinding(final BalanceAndRechargeFragment target, View source) {
        this.target = target;
        // The description text is what the thrown error reports when this id is missing from
        // source.
        View button1 = Utils.findRequiredView(source, R.id.btn_balance_item1, "field 'mButtonBalance1' and method 'submitBalanceSMS'");
        target.mButtonBalance1 = Utils.castView(button1, R.id.btn_balance_item1, "field 'mButtonBalance1'", MaButton.class);
        // Kept in its own field so unbind can still remove the listener after the fragment's field
        // is nulled.
        button1View = button1;
        // Debounced, so taps that land in the same frame call submitBalanceSMS only once.
        button1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.submitBalanceSMS();
            }
        });

        View button2 = Utils.findRequiredView(source, R.id.btn_balance_item2, "field 'mButtonBalance2' and method 'submitCustomTopUp'");
        target.mButtonBalance2 = Utils.castView(button2, R.id.btn_balance_item2, "field 'mButtonBalance2'", MaButton.class);
        button2View = button2;
        button2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.submitCustomTopUp();
            }
        });

        target.mTextViewBalance1 = Utils.findRequiredViewAsType(source, R.id.tv_balance_title1, "field 'mTextViewBalance1'", MaTextView.class);
    }

    @Override
    public void unbind() {
        BalanceAndRechargeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mButtonBalance1 = null;
        target.mButtonBalance2 = null;
        target.mTextViewBalance1 = null;

        button1View.setOnClickListener(null);
        button1View = null;
        button2View.setOnClickListener(null);
        button2View = null;
    }
}
