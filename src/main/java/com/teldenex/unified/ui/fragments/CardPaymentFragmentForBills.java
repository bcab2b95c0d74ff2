/*
 * Collects card details to pay a bill, optionally for a partial amount, through
 * CardPaymentPresenter. onCreateView binds the shared card payment layout and reads a navigation
 * ID and a partial amount from the arguments. initPresenter passes the amount to a new presenter,
 * which reports the price back through showQuantity. A tap on the pay button reads the card widget
 * and, after a confirmation dialog is accepted, asks the presenter to tokenize the card against
 * the bill submission path. When the presenter calls enableButtons, the fragment asks it to
 * navigate to a confirmation screen with the amount paid and the stored navigation ID.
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
import com.stripe.android.model.Card;
import com.stripe.android.view.CardInputWidget;

/**
 * Fragment to show and take the card number to make the payment
 */
public class CardPaymentFragmentForBills extends BaseFragment implements CardPaymentPresenter.ICardPaymentPresenterView {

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

    private CardPaymentPresenter cardPaymentPresenter;
    /**
     * Only stored here and handed to navigateToConfirmation from enableButtons.
     */
    private String navigationId;
    /**
     * Empty when there are no arguments; if arguments exist without this key, getString yields
     * null instead.
     */
    private String partialAmount;
    private Card card;
    /**
     * Set by showQuantity and read by both confirmCardPayment and enableButtons, so neither may
     * run before the presenter has reported a price.
     */
    private Quantity amountToPay;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.card_payment_fragment, container, false);
        ButterKnife.bind(this, rootView);

        Bundle arguments = getArguments();
        partialAmount = "";
        if (arguments != null) {
            navigationId = arguments.getString("navigationID");
            partialAmount = arguments.getString("partial_amount");
        }
        return rootView;
    }

    @Override
    public void initPresenter() {
        cardPaymentPresenter = new CardPaymentPresenter(getActivity(), this);
        cardPaymentPresenter.showPaymentTitle();
        // The raw partial amount goes in here, and the resulting price comes back through
        // showQuantity.
        cardPaymentPresenter.showAmount(partialAmount);
    }

    @OnClick(R.id.button_1)
    public void payWithCard() {
        // A null card means the widget holds incomplete or invalid data, which gets the
        // required-fields dialog instead of the confirmation.
        card = mCardDetails.getCard();
        if (card != null) {
            confirmCardPayment(card);
        } else {
            showForceUpdateDialog(getString(R.string.key_required_all_fields_text));
        }
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    public void enableButtons() {
        // The confirmation text is formatted here from the stored amount, so the presenter
        // receives finished text together with the navigation ID it routes with.
        cardPaymentPresenter.navigateToConfirmation(getString(R.string.key_bill_payment_confirmation_text, amountToPay.getText()), navigationId);
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    public void showQuantity(Quantity quantity) {
        mPageHeader.setText(getString(R.string.key_stripe_bill_payment_title));
        // Unlike the add-on flow, this description takes only the price text as its format
        // argument.
        mPageInformation.setText(getString(R.string.key_stripe_bill_payment_description, quantity.getText()));
        mAmountToPaySetByApp.setText(quantity.getText());
        this.amountToPay = quantity;
    }

    /**
     * Show a dialog to confirm the card payment and the payment details
     *
     * @param card Instance of Card from where the card details can be captured.
     */
    @SuppressLint("StringFormatInvalid")
    public void confirmCardPayment(Card card) {
        final CustomDialogFragment dialog = new CustomDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("requesttag", 0);
        bundle.putInt("titleid", R.string.key_stripe_card_payment_confirmation_title);
        bundle.putString("messageText", getString(R.string.key_stripe_card_payment_confirmation_text, amountToPay.getText()));
        // Same dialog keys as the add-on flow, but the first button uses the bill payment label.
        bundle.putInt("button1id", R.string.bill_payment_button);
        bundle.putInt("button3id", R.string.filter_buton_negative);
        dialog.setArguments(bundle);
        dialog.setListener(new CustomDialogFragment.CustomDialogFragmentListener() {
            @Override
            public void onButtonClicked(int requestTag, int buttonClicked) {
                if (buttonClicked == Dialog.BUTTON_POSITIVE) {
                    // Passing false and the bill submission path selects the bill request; the
                    // card given to this call is sent, not a later field value.
                    cardPaymentPresenter.createStripeToken(card, false, "/payBill/submitPayment", amountToPay);
                }
                // Runs for every button, after tokenization has been requested on a positive
                // click.
                dialog.dismiss();
            }
        });
        dialog.show(getChildFragmentManager(), "Credit card payment Confirmation");

    }
}
