/*
 * Collects card details for buying an add-on and hands them to CardPaymentPresenter to be turned
 * into a Stripe token. onCreateView inflates the shared card payment layout, binds its views and
 * reads the add-on item and its title from the arguments; initPresenter then passes both to a new
 * presenter. The presenter reports the price back through showQuantity, which fills the labels and
 * stores the amount. A tap on the pay button reads the card widget and, once a confirmation dialog
 * is accepted, asks the presenter to create a token for that amount.
 */
package com.teldenex.unified.ui.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.atni.myaccount.gtt.R;
import com.teldenex.umw.model.Quantity;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.dialogs.CustomDialogFragment;
import com.teldenex.unified.ui.presenters.CardPaymentPresenter;
import com.teldenex.unified.ui.viewmodel.Item;
import com.stripe.android.model.Card;
import com.stripe.android.view.CardInputWidget;

/**
 * Fragment to show the card number and other details to make the payment
 */
public class CardPaymentFragmentForAddons extends BaseFragment implements CardPaymentPresenter.ICardPaymentPresenterView {

    @BindView(R.id.payment_page_title)
    MaTextView mPageHeader;
    @BindView(R.id.payment_page_text)
    MaTextView mPageInformation;
    @BindView(R.id.amount_text)
    MaTextView mAmountToPaySetByApp;
    @BindView(R.id.card_input_widget)
    CardInputWidget mCardDetails;
    @BindView(R.id.button_1)
    MaButton mPayWithCard;

    /**
     * Created in initPresenter and used by the dialog listener, so payment depends on
     * initPresenter having run.
     */
    private CardPaymentPresenter cardPaymentPresenter;
    Item addonItem;
    /**
     * Set only by showQuantity and read by confirmCardPayment for both the message and the token
     * request, so it stays null until the presenter has reported a price.
     */
    private Quantity amountToPay;
    String addonsTitle;
    private Card card;
    private String[] displayValues = new String[2];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.card_payment_fragment, container, false);
        // Binding must follow inflation so the @BindView fields point at this layout's views
        // before any presenter callback writes to them.
        ButterKnife.bind(this, rootView);

        Bundle arguments = getArguments();
        // Without arguments both fields stay null and are still handed to the presenter in
        // initPresenter.
        if (arguments != null) {
            addonItem = arguments.getParcelable("addonsBundleForCardPayment");
            addonsTitle = arguments.getString("selectedAddonsTitle");
        }
        return rootView;
    }

    @Override
    public void initPresenter() {
        cardPaymentPresenter = new CardPaymentPresenter(getActivity(), this);
        // The item and title used here come from onCreateView, so that must have run first.
        cardPaymentPresenter.showPaymentTitle();
        cardPaymentPresenter.setSelectedItem(addonItem, addonsTitle);


    }

    @OnClick(R.id.button_1)
    public void payWithCard() {
        // getCard yields null when the widget's input is incomplete or invalid, and that case gets
        // the required-fields dialog instead of the confirmation.
        card = mCardDetails.getCard();
        if (card != null) {
            confirmCardPayment(card);
        } else {
            showForceUpdateDialog(getString(R.string.key_required_all_fields_text));
        }
    }

    @Override
    public void enableButtons() {
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    public void showQuantity(Quantity quantity) {
        mPageHeader.setText(getString(R.string.key_buyaddon_title));

        // The description takes two format arguments, the add-on's code and the price text, and it
        // dereferences addonItem, so an item must have come in the arguments.
        mPageInformation.setText(getString(R.string.key_stripe_addons_payment_description, addonItem.getCode(), quantity.getText()));
        mAmountToPaySetByApp.setText(quantity.getText());
        this.amountToPay = quantity;
    }

    /**
     * Show a dialog to confirm the card payment and the payment details
     *
     * @param card Instance of Card type from where the card details can be captured.
     */
    @SuppressLint("StringFormatInvalid")
    public void confirmCardPayment(Card card) {
        final CustomDialogFragment dialog = new CustomDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("requesttag", 0);
        bundle.putInt("titleid", R.string.key_stripe_card_payment_confirmation_title);
        // Uses the amount stored by showQuantity, so the presenter must have reported a price
        // before the pay button is used.
        bundle.putString("messageText", getString(R.string.key_stripe_card_payment_confirmation_text, amountToPay.getText() ));

        bundle.putInt("button1id", R.string.key_card_payment_button_text);
        bundle.putInt("button3id", R.string.filter_buton_negative);
        dialog.setArguments(bundle);
        dialog.setListener(new CustomDialogFragment.CustomDialogFragmentListener() {
            @Override
            public void onButtonClicked(int requestTag, int buttonClicked) {
                // Only the positive button starts tokenization; every button, positive or not,
                // then dismisses the dialog.
                if (buttonClicked == Dialog.BUTTON_POSITIVE) {
                    // The add-on flow passes true and an empty path where the bill flow passes
                    // false and its submit path; the card captured by this call is sent, not a
                    // later field value.
                    cardPaymentPresenter.createStripeToken(card, true, "", amountToPay);
                }
                dialog.dismiss();
            }
        });
        dialog.show(getChildFragmentManager(), "Credit card payment Confirmation");

    }
}
