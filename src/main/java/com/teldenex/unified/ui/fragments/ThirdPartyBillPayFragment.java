/*
 * Collects the phone line for a third-party bill payment and, when the presenter supplies saved
 * cards, a payment method. Control passes through the ThirdPartyBillPayPresenter built in
 * initPresenter. The contact icon asks the presenter to continue, and the presenter calls back
 * into enableButtons, showContacts, showAccountInfo, showCards or showNoData. A picked contact
 * comes back through onActivityResult and fills the line field. The submit button hands the typed
 * line and the spinner position to validateAccount. Every callback uses the views bound in
 * onCreateView.
 */
package com.teldenex.unified.ui.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.atni.myaccount.gtt.R;
import com.teldenex.umw.model.KeyValuePair;
import com.teldenex.umw.response.CreditCardsList;
import com.teldenex.unified.ui.adapters.CreditCardSpinnerAdapter;
import com.teldenex.unified.ui.configuration.Bill.BillConfiguration;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaEditText;
import com.teldenex.unified.ui.interfaces.presenters.IThirdPartyBillPayPresenter;
import com.teldenex.unified.ui.presenters.CreditCardsListPresenter;
import com.teldenex.unified.ui.presenters.ThirdPartyBillPayPresenter;
import com.teldenex.unified.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ThirdPartyBillPayFragment extends BaseFragment implements CreditCardsListPresenter.ICreditCardsListView, ThirdPartyBillPayPresenter.IThirdPartyBillPayView {
    @BindView(R.id.line_to_call)
    MaEditText mLineNumber;
    @BindView(R.id.submit_button)
    MaButton mSubmit;
    @BindView(R.id.contact)
    ImageView mContact;
    @BindView(R.id.payment_method_spinner)
    Spinner mPaymentMethodsSpinner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated without attaching to the container (false), because the fragment
        // framework adds the returned view itself.
        this.rootView = inflater.inflate(R.layout.fragment_third_party_bill_payment, container, false);
        // Binding fills the four @BindView fields and wires both click handlers; until it runs
        // those fields are null.
        ButterKnife.bind(this, this.rootView);
        return this.rootView;
    }

    @Override
    public void initPresenter() {
        this.presenter = new ThirdPartyBillPayPresenter(getActivity(), this);
        // The presenter is told whether the fragment has already been initialized, using the base
        // class flag.
        this.presenter.setActive(this.initialized);
    }

    /**
     * The contact icon does not open the picker directly; it hands control to the presenter's
     * onContinue, which decides the next view callback.
     */
    @OnClick(R.id.contact)
    public void accessContact() {
        ((IThirdPartyBillPayPresenter) presenter).onContinue();
    }

    @Override
    public void enableButtons() {
        // Asks for READ_CONTACTS through the base class helper under request code 1.
        String read = "android.permission.READ_CONTACTS";
        requestPermissionsIfNeeded(new String[]{read}, 1);
    }

    @Override
    public void showContacts() {
        // Opens the system picker over phone rows rather than whole contacts, so the returned URI
        // names a single phone entry whose id onActivityResult looks up; 2 is the request code
        // matched there.
        startActivityForResult(new Intent("android.intent.action.PICK", ContactsContract.CommonDataKinds.Phone.CONTENT_URI), 2);
    }

    @Override
    public void showAccountInfo(String number, boolean allowsContact) {
        // The contact icon is only ever hidden here, so it stays visible unless the account
        // disallows contacts; the spinner is hidden in every case until showCards finds cards.
        if (!allowsContact) {
            this.mContact.setVisibility(View.GONE);
        }
        this.mPaymentMethodsSpinner.setVisibility(View.GONE);
    }

    @Override
    public void showCards(List<CreditCardsList> allCards) {
        // With no saved cards the spinner stays hidden and the payment goes on to the checkout page.
        if (allCards.isEmpty()) {
            return;
        }
        // Row layout: position 0 is the select-one placeholder, then one row per card, then
        // add-card, then the optional use-stripe row. With two cards and card payment on that
        // makes 5 rows, and add-card sits at position 3.
        List<KeyValuePair> newCardList = new ArrayList();
        KeyValuePair defaultValue = new KeyValuePair();
        defaultValue.value = getString(com.teldenex.unified.R.string.key_credit_card_select_one);
        newCardList.add(defaultValue);
        for (CreditCardsList card : allCards) {

            defaultValue = new KeyValuePair();

            // The tokenized card number is the row key. The shown text is the brand plus the
            // masked last four, so brand VISA and lastFour 1234 give "VISA ****1234". brandUrl
            // rides along as the label.
            defaultValue.key = card.tokenizedPan;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(card.brand);
            stringBuilder.append(" ****");
            stringBuilder.append(card.lastFour);
            defaultValue.value = stringBuilder.toString();
            defaultValue.label = card.brandUrl;

            newCardList.add(defaultValue);
        }
        BillConfiguration configuration = BillConfiguration.getInstance(getActivity());
        defaultValue = new KeyValuePair();

        // The add-card row has no key, which sets it apart from saved-card rows.
        defaultValue.value = getString(com.teldenex.unified.R.string.key_credit_card_add_credit_card);
        newCardList.add(defaultValue);

        if (configuration.isPaymentViaCard()) {
            defaultValue = new KeyValuePair();
            defaultValue.value = getString(com.teldenex.unified.R.string.key_credit_card_use_stripe);
            // The use-stripe row uses the same string as both key and value.
            defaultValue.key = getString(com.teldenex.unified.R.string.key_credit_card_use_stripe);


            newCardList.add(defaultValue);
        }
        final CreditCardSpinnerAdapter adapter = new CreditCardSpinnerAdapter(getActivity(), R.layout.topup_spinner_item, newCardList);
        this.mPaymentMethodsSpinner.setVisibility(View.VISIBLE);
        this.mPaymentMethodsSpinner.setAdapter(adapter);
        // Setting the adapter selects position 0, so submit starts disabled; any other row,
        // including add-card and use-stripe, enables it.
        this.mPaymentMethodsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The first entry is the "select one" placeholder
                if (position == 0) {
                    ThirdPartyBillPayFragment.this.mSubmit.setEnabled(false);
                } else {
                    ThirdPartyBillPayFragment.this.mSubmit.setEnabled(true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the contact pick started in showContacts()
        if (requestCode != 2) {
            // Any request code other than 2 reaches this branch. Result code 2 reopens the contact
            // picker, and any other result shows the permission-denied message.
            if (resultCode == 2) {
                showContacts();
            } else {
                Snackbar.make(this.rootView, getString(com.teldenex.unified.R.string.contact_permission_denied), Snackbar.LENGTH_LONG).show();
            }
        } else if (resultCode == -1) {
            // The last path segment of the picked phone URI is that row's id, used as the _id
            // filter below.
            String id = data.getData().getLastPathSegment();
            Cursor cursor = getContext().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "_id=?", new String[]{id}, null);
            assert cursor != null;
            String number = null;
            // data1 is the column in which phone rows hold the number.
            int phoneIndex = cursor.getColumnIndex("data1");
            // The field is only filled when exactly one row matches; zero or several rows leave it
            // as typed.
            if (cursor.getCount() == 1 && cursor.moveToFirst()) {
                number = cursor.getString(phoneIndex);
                this.mLineNumber.setText(number);
            }
            cursor.close();
        }
    }

    @OnClick({R.id.submit_button})
    public void submitLineNumber() {
        // The spinner position, not the card key, goes to the presenter, so the presenter must map
        // positions the same way showCards built them. If the spinner was never filled, the
        // position is AdapterView.INVALID_POSITION.
        int selectedCard = this.mPaymentMethodsSpinner.getSelectedItemPosition();
        // An empty line stops here with the required-fields dialog, and the presenter is not
        // called.
        if (StringUtils.isNullOrEmpty(this.mLineNumber.getText().toString())) {
            showForceUpdateDialog(getString(com.teldenex.unified.R.string.key_required_all_fields_text));
        } else {
            ((IThirdPartyBillPayPresenter) this.presenter).validateAccount(this.mLineNumber.getText().toString(), selectedCard);
        }
    }

    @Override
    public void showNoData(String message) {
        // Missing-data messages reuse the same dialog as the validation errors.
        showForceUpdateDialog(message);
    }
}
