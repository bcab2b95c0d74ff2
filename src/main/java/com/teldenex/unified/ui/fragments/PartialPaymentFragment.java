/*
 * Collects a partial bill payment. The user types an amount and, when stored cards are shown,
 * picks a payment method from a spinner. The pay button then hands the amount text and the chosen
 * entry to the presenter. The bill key is read from the fragment arguments in onCreateView and
 * passed to the presenter in initPresenter, so the view must exist before the presenter is built.
 * The presenter calls back into showAmount to prefill the amount and its currency hint, and into
 * showCards to fill the spinner. The spinner's selection listener then enables or disables the pay
 * button.
 */
package com.teldenex.unified.ui.fragments;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.atni.myaccount.gtt.R;
import com.teldenex.umw.model.KeyValuePair;
import com.teldenex.umw.response.CreditCardsList;
import com.teldenex.unified.ui.adapters.CreditCardSpinnerAdapter;
import com.teldenex.unified.ui.configuration.Bill.BillConfiguration;
import com.teldenex.unified.ui.controls.common.MaEditText;
import com.teldenex.unified.ui.interfaces.presenters.IPartialPaymentPresenter;
import com.teldenex.unified.ui.presenters.CreditCardsListPresenter;
import com.teldenex.unified.ui.presenters.PartialPaymentPresenter;
import com.teldenex.unified.utils.StringUtils;
import com.teldenex.unified.validators.MoneyTextWatcher;

import java.util.ArrayList;
import java.util.List;

public class PartialPaymentFragment extends BaseFragment implements CreditCardsListPresenter.ICreditCardsListView, PartialPaymentPresenter.IPartialPaymentView {
    /**
     * Identifies the bill being paid. initPresenter relies on onCreateView having already set it.
     */
    private String billKey;

    @BindView(R.id.payment_method_spinner)
    Spinner mPaymentMethodsSpinner;

    @BindView(R.id.partial_bill_amount)
    MaEditText partialBillAmount;

    @BindView(R.id.pay_bill_button)
    Button mButton;

    @BindView(R.id.partial_bill_amount_floating_layout)
    TextInputLayout mFloatingTextLayout;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.fragment_partial_payment, container, false);
        ButterKnife.bind(this, rootView);

        Bundle bundle = getArguments();
        // Reset on every view creation, so a fragment without arguments gives the presenter an
        // empty key. A bundle that lacks the key still yields null from getString.
        billKey = "";
        if (bundle != null)
        billKey = bundle.getString("partialPaymentBillKey");
        // Formats typed input as money. The third argument is false here, while showAmount adds
        // its own watcher with true.
        partialBillAmount.addTextChangedListener(new MoneyTextWatcher(partialBillAmount, getActivity(), false));

        return rootView;
    }

    @Override
    public void initPresenter() {
        presenter = new PartialPaymentPresenter(getActivity(), this, billKey);
        presenter.setActive(initialized);
    }

    @Override
    public void showAmount(String amount, String currency) {
        // This watcher is attached before setText, so the prefilled amount passes through it as
        // well.
        partialBillAmount.addTextChangedListener(new MoneyTextWatcher(partialBillAmount, getActivity(), true));
        partialBillAmount.setText(amount);
        // The currency is shown as the floating label of the amount field, not inside the amount
        // text.
        mFloatingTextLayout.setHint(currency);
    }

    /**
     * Passes the amount text as typed, formatting included, not the stripped digits. When the
     * spinner is visible, the selected adapter entry and its position go along. When it is hidden,
     * because showCards has not run, null and position 0 are sent. An empty or all-zero amount
     * such as "$0.00" shows the required-fields dialog instead.
     */
    @OnClick
    public void PayBill() {
        // Every non-digit is stripped before checking, so "$12.50" is read as 1250. Only the sign
        // matters here, so any non-zero digit means the amount is positive.
        if ((!StringUtils.isNullOrEmpty(partialBillAmount.getText().toString())) && (partialBillAmount.getText().toString().replaceAll("[^\\d]", "").matches(".*[1-9].*"))) {
            if (mPaymentMethodsSpinner.getVisibility() == View.VISIBLE) {

                // Position 0 is the prompt entry built in showCards. The pay button is disabled
                // while it is selected.
                int selectedCardPosition = mPaymentMethodsSpinner.getSelectedItemPosition();
                // The cast holds because showCards fills the adapter only with KeyValuePair
                // entries.
                KeyValuePair selectedCard = (KeyValuePair) mPaymentMethodsSpinner.getAdapter().getItem(selectedCardPosition);

                ((IPartialPaymentPresenter) presenter).applyPartialPayment(partialBillAmount.getText().toString(), selectedCard, selectedCardPosition);
            } else {
                ((IPartialPaymentPresenter) presenter).applyPartialPayment(partialBillAmount.getText().toString(), null, 0);
            }
        } else {
            // Reached for empty text or text whose digits are all zero.
            showForceUpdateDialog(getString(com.teldenex.unified.R.string.key_required_all_fields_text));
        }
    }

    @Override
    public void showCards(List<CreditCardsList> cards) {
        // The order of entries is fixed: the prompt at 0, one entry per card, the add-card entry,
        // then an optional last entry. With two cards and card payment enabled, the list has five
        // entries: prompt 0, cards 1 and 2, add-card 3, the extra entry 4. An empty card list
        // still yields the prompt plus add-card.
        List<KeyValuePair> spinnerData = new ArrayList<>();

        KeyValuePair cardPrompt = new KeyValuePair();
        // The prompt has only a display value and no key.
        cardPrompt.value = getString(com.teldenex.unified.R.string.key_credit_card_select_one);

        spinnerData.add(cardPrompt);

        for (CreditCardsList card : cards) {
            KeyValuePair cardPair = new KeyValuePair();
            // A card entry uses the tokenised PAN as key, "brand ****lastFour" as display text
            // (for example "<brand> ****1234"), and the brand URL as label.
            cardPair.key = card.tokenizedPan;
            cardPair.value = card.brand + " ****" + card.lastFour;
            cardPair.label = card.brandUrl;
            spinnerData.add(cardPair);
        }

        BillConfiguration billConfiguration = BillConfiguration.getInstance(getActivity());

        KeyValuePair cardAdd = new KeyValuePair();
        cardAdd.value = getString(com.teldenex.unified.R.string.key_credit_card_add_credit_card);
        // Action entries carry their display text as the key too, whereas card entries carry a
        // token.
        cardAdd.key = getString(com.teldenex.unified.R.string.key_credit_card_add_credit_card);
        spinnerData.add(cardAdd);

        // The extra entry is added only when the bill configuration enables payment via card.
        if (billConfiguration.isPaymentViaCard()) {
            KeyValuePair deletionWarning = new KeyValuePair();
            deletionWarning.value = getString(com.teldenex.unified.R.string.key_credit_card_use_stripe);
            deletionWarning.key = getString(com.teldenex.unified.R.string.key_credit_card_use_stripe);
            spinnerData.add(deletionWarning);
        }

        // PayBill checks this visibility to decide whether to send a selected card.
        mPaymentMethodsSpinner.setVisibility(View.VISIBLE);

        CreditCardSpinnerAdapter cardsSpinnerAdapter = new CreditCardSpinnerAdapter(getActivity(), R.layout.topup_spinner_item, spinnerData);

        mPaymentMethodsSpinner.setAdapter(cardsSpinnerAdapter);

        mPaymentMethodsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentAdapter, View view, int i, long l) {
                // Selecting the prompt always disables the button. Any other index goes through
                // enableButtons, which also requires an amount.
                if (i == 0)
                    disablePayButton();
                else
                    enableButtons();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentAdapter) {

            }
        });
    }

    /**
     * Enables pay only when an entry past the prompt is selected and the amount is non-empty after
     * removing "$" characters, so "$" alone keeps it disabled. Within this class it is called only
     * from the spinner listener, so editing the amount alone does not re-evaluate the button.
     */
    void enableButtons() {
        String amount = partialBillAmount.getText().toString().replace("$", "");
        if (mPaymentMethodsSpinner.getSelectedItemPosition() > 0 && !StringUtils.isNullOrEmpty(amount)) {
            mButton.setEnabled(true);
        } else {
            disablePayButton();
        }
    }

    void disablePayButton() {
        mButton.setEnabled(false);
    }
}
