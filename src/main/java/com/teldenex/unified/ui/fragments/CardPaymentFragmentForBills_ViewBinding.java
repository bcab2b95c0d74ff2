/*
 * Connects the bill card payment fragment's views to its fields and sends pay button clicks to
 * payWithCard. Each lookup fails straight away if the ID is missing or the view has the wrong
 * type. The button view is also kept here so unbind can clear its listener after nulling every
 * bound field. unbind works only once per instance.
 */
package com.teldenex.unified.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.stripe.android.view.CardInputWidget;

public class CardPaymentFragmentForBills_ViewBinding implements Unbinder {
    private CardPaymentFragmentForBills target;
    /**
     * Held only so unbind can remove the click listener it installed.
     */
    private View payWithCardView;

    public CardPaymentFragmentForBills_ViewBinding(final CardPaymentFragmentForBills target, View source) {
        this.target = target;

        target.mPageHeader = Utils.findRequiredViewAsType(source, R.id.payment_page_title, "field 'mPageHeader'", MaTextView.class);
        target.mPageInformation = Utils.findRequiredViewAsType(source, R.id.payment_page_text, "field 'mPageInformation'", MaTextView.class);
        target.mCardDetails = Utils.findRequiredViewAsType(source, R.id.card_input_widget, "field 'mCardDetails'", CardInputWidget.class);
        View view;
        // The button is both a field and a click source, so one lookup feeds the cast below and
        // the listener.
        view = Utils.findRequiredView(source, R.id.button_1, "field 'mPayWithCard' and method 'payWithCard'");
        target.mPayWithCard = Utils.castView(view, R.id.button_1, "field 'mPayWithCard'", MaButton.class);
        payWithCardView = view;
        // Debouncing swallows rapid repeat taps, so payWithCard is not called twice for one double
        // tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.payWithCard();
            }
        });

        target.mAmountToPaySetByApp = Utils.findRequiredViewAsType(source, R.id.amount_text, "field 'mAmountToPaySetByApp'", MaTextView.class);
    }

    @Override
    public void unbind() {
        CardPaymentFragmentForBills target = this.target;
        // target is null only after a previous unbind, which makes a repeat call throw.
        if ((target == null)) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {

            target.mPageHeader = null;
            target.mPageInformation = null;
            target.mCardDetails = null;
            target.mPayWithCard = null;
            target.mAmountToPaySetByApp = null;

            this.target = null;
            // Removing the listener means no tap can call into the fragment once its fields are
            // null.
            payWithCardView.setOnClickListener(null);
            payWithCardView = null;
        }
    }
}
