/*
 * Wires the add-on card payment fragment's layout into its fields and routes pay button clicks to
 * payWithCard, then undoes both on unbind. The constructor looks up every view by ID and fails at
 * once if one is missing or of the wrong type. It keeps the button view so unbind can later remove
 * the listener, and unbind may run only once per instance.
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

public class CardPaymentFragmentForAddons_ViewBinding implements Unbinder {
    private CardPaymentFragmentForAddons target;
    /**
     * Kept so unbind can detach the click listener from the same button it was set on.
     */
    private View payWithCardView;

    public CardPaymentFragmentForAddons_ViewBinding(final CardPaymentFragmentForAddons target, View source) {
        this.target = target;

        target.mPageHeader = Utils.findRequiredViewAsType(source, R.id.payment_page_title, "field 'mPageHeader'", MaTextView.class);
        target.mPageInformation = Utils.findRequiredViewAsType(source, R.id.payment_page_text, "field 'mPageInformation'", MaTextView.class);
        target.mCardDetails = Utils.findRequiredViewAsType(source, R.id.card_input_widget, "field 'mCardDetails'", CardInputWidget.class);
        View view;
        // A single lookup serves both the field and the click handler; the description names both
        // in the error raised if the ID is absent.
        view = Utils.findRequiredView(source, R.id.button_1, "field 'mPayWithCard' and method 'payWithCard'");
        target.mPayWithCard = Utils.castView(view, R.id.button_1, "field 'mPayWithCard'", MaButton.class);
        payWithCardView = view;
        // The debouncing listener drops repeated taps in quick succession, so a double tap does
        // not open two confirmation dialogs.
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
        CardPaymentFragmentForAddons target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if ((target == null)) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {

            target.mPageHeader = null;
            target.mPageInformation = null;
            target.mCardDetails = null;
            target.mPayWithCard = null;
            target.mAmountToPaySetByApp = null;

            this.target = null;
            // Detaching the listener keeps a late tap from reaching a fragment whose fields are
            // now null.
            payWithCardView.setOnClickListener(null);
            payWithCardView = null;
        }
    }
}
