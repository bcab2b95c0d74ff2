/*
 * Runs a gift top-up form: the user types or picks from contacts a line to recharge, enters an
 * amount, and confirms in a dialog before the presenter submits. GiftPaymentPresenter drives the
 * screen through the view interface. showFields sets which sections are visible and prefills
 * amount and line, showSummary updates the summary, and showSuccess clears the inputs and pushes a
 * SuccessVoucherTopupFragment. The fragment tracks two forms of the line, and contactSelected and
 * contactText tie them together. One is the field text, which may be a contact name. The other is
 * rechargeLine, the number actually submitted. Picking a contact goes through the READ_CONTACTS
 * request in enableButtons, the system picker in requestPermission, and onActivityResult.
 */
package com.teldenex.unified.ui.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.activites.BaseActivity;
import com.teldenex.unified.ui.configuration.common.CommonConfiguration;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaEditText;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.dialogs.CustomDialogFragment;
import com.teldenex.unified.ui.interfaces.presenters.IGiftPaymentPresenter;
import com.teldenex.unified.ui.presenters.GiftPaymentPresenter;
import com.teldenex.unified.ui.viewmodel.SuccessModel;
import com.teldenex.unified.utils.L;
import com.teldenex.unified.utils.StringUtils;
import com.teldenex.unified.validators.MaskedWatcher;
import com.teldenex.unified.validators.MoneyTextWatcher;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class GiftPaymentFragment extends BaseFragment implements GiftPaymentPresenter.IGiftPaymentView {

    @BindView(R.id.gift_payment_summary)
    MaTextView giftPaymentSummary;

    @BindView(R.id.gift_payment_amount)
    MaEditText mPaymentAmount;

    @BindView(R.id.gift_payment_method_title)
    MaTextView mPaymentMethodText;

    @BindView(R.id.gift_payment_method)
    MaEditText mPaymentMethod;

    @BindView(R.id.gift_payment_explanation_title)
    MaTextView giftPaymentExplanationTitle;

    @BindView(R.id.gift_payment_explanation)
    MaTextView giftPaymentExplanation;

    @BindView(R.id.line_to_recharge)
    MaEditText mLineToRecharge;

    @BindView(R.id.contact)
    ImageView mContact;

    @BindView(R.id.btnActionTwo)
    MaButton secondaryButton;

    /**
     * Mask pattern from showFields, used to build the MaskedWatcher for typed lines.
     */
    private String inputMask;
    /**
     * The number passed to submitGiftPayment; it can differ from the field text when the field
     * shows a contact name. initPresenter and hideLoading reset it to empty.
     */
    private String rechargeLine;
    private MaskedWatcher maskWatcher;
    /**
     * True while the field holds a contact that was picked or passed in; the first edit after a
     * click on the field resets it.
     */
    private boolean contactSelected;
    /**
     * The exact field text written for the selected contact, compared in showConfirmDialog to tell
     * whether the user has since changed the field.
     */
    private String contactText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_gift_payment, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void showNoData(String message) {
        super.showErrorDialogIfAttached(message);
        L.logMessage(message);
    }

    @Override
    public void initPresenter() {
        presenter = new GiftPaymentPresenter(getActivity(), this);
        this.rechargeLine = "";

        presenter.setActive(initialized);
        mPaymentAmount.addTextChangedListener(new MoneyTextWatcher(mPaymentAmount, getActivity(), false));
    }


    /**
     * Clears both inputs before handing the model to a SuccessVoucherTopupFragment flagged as a
     * top-up flow; the cast assumes the host is a BaseActivity and throws ClassCastException
     * otherwise.
     */
    @Override
    public void showSuccess(SuccessModel model) {
        //clear the line to recharge field back to its initial state
        mLineToRecharge.setText("");
        mPaymentAmount.setText("");
        BaseActivity activity = (BaseActivity) getActivity();
        final SuccessVoucherTopupFragment successVoucherTopupFragment = new SuccessVoucherTopupFragment();
        successVoucherTopupFragment.setModel(model);
        successVoucherTopupFragment.setTopUpFlow(true);
        activity.addFragment(successVoucherTopupFragment);
    }

    /**
     * The confirmation opens only when every rule in isInputValid passes; otherwise a dialog asks
     * for all fields.
     */
    @OnClick(R.id.btnActionOne)
    public void submitRegistration() {
        if (isInputValid()) {
            showConfirmDialog();
        } else {
            showForceUpdateDialog(getString(com.teldenex.unified.R.string.key_required_all_fields_text));
        }
    }

    @OnClick(R.id.btnActionTwo)
    public void cancel() {
        // Cancel Gift Payment
        ((IGiftPaymentPresenter)presenter).loadGiftPayment();
    }

    /**
     * Fails when the line field is empty, when the amount field is empty, or when the amount is
     * not a number above zero after the configured currency symbol is stripped. With symbol "$",
     * both "abc" and "$0.00" end at 0.0 and fail, while "$5.00" parses to 5.0 and passes.
     */
    private boolean isInputValid() {
        boolean invalid = StringUtils.isNullOrEmpty(mLineToRecharge.getText().toString());
        boolean amountMissing = StringUtils.isNullOrEmpty(mPaymentAmount.getText().toString());
        invalid = invalid || amountMissing;

        if (!amountMissing) {
            // Strip the currency symbol from the recharge amount
            String amountString = mPaymentAmount.getText().toString().replace(CommonConfiguration.getInstance(getContext()).getCurrencySymbol(), "");
            Double amountChecked = 0.0;

            try {
                amountChecked = Double.parseDouble(amountString);
            } catch (NumberFormatException nfe) {
                // Do nothing, amountChecked has already been initialised at the default amount to 0.0
            }

            invalid = invalid || amountChecked <= 0.0;
        }

        return !invalid;
    }

    @SuppressLint("StringFormatInvalid")
    private void showConfirmDialog() {
        // Keeps the number stored for a selected contact while the field still shows that contact;
        // otherwise takes whatever is in the field now.
        if (!contactSelected || StringUtils.isNullOrEmpty(this.rechargeLine) || !mLineToRecharge.getText().toString().equals(contactText)) {
            this.rechargeLine = mLineToRecharge.getText().toString();
        }
        final CustomDialogFragment dialog = new CustomDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("requesttag", 0);
        bundle.putInt("titleid", com.teldenex.unified.R.string.gift_payment_confirmation_title);
        // The message shows the field text, which for a contact is the name, not the number held
        // in rechargeLine.
        bundle.putString("messageText", getString(com.teldenex.unified.R.string.gift_payment_confirmation_text, mPaymentAmount.getText().toString(), mLineToRecharge.getText().toString()));
        bundle.putInt("button1id", com.teldenex.unified.R.string.gift_payment_confirmation_confirm);
        bundle.putInt("button3id", com.teldenex.unified.R.string.key_cancel);
        dialog.setArguments(bundle);

        dialog.setListener(new CustomDialogFragment.CustomDialogFragmentListener() {
            @Override
            public void onButtonClicked(int requestCode, int buttonId) {
                //submit the payment if confirmed
                if (buttonId == DialogInterface.BUTTON_POSITIVE) {
                    // Locale.US symbols force a dot as decimal separator whatever the device
                    // locale, and the "0.00" pattern gives exactly two decimals with no grouping:
                    // with symbol "$", "$1234.5" parses to 1234.5 and is sent as "1234.50".
                    DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));

                    ((IGiftPaymentPresenter)presenter).submitGiftPayment(rechargeLine, df.format(Double.parseDouble(mPaymentAmount.getText().toString().replace(CommonConfiguration.getInstance(getContext()).getCurrencySymbol(), ""))));
                    dialog.dismiss();
                }
                // else cancel
            }
        });
        dialog.show(getFragmentManager(), "Remember Me terms");
    }

    /**
     * The flags can only hide sections, except summary, which is set either way; mask and amount
     * are always applied. Without both line and name, the field is left for typing, and a
     * MaskedWatcher is built only if a mask was given. With both, the field shows line while
     * rechargeLine takes name, and contactText records line. showConfirmDialog then keeps that
     * stored value until the field text changes.
     */
    @Override
    public void showFields(boolean paymentMethod, boolean summary, boolean explanation, boolean submit, String mask, String line, String name, String amount, boolean registrationFee) {
        if (!paymentMethod) {
            mPaymentMethodText.setVisibility(View.GONE);
            mPaymentMethod.setVisibility(View.GONE);
        }

        if (!summary) {
            giftPaymentSummary.setVisibility(View.GONE);
        } else {
            giftPaymentSummary.setVisibility(View.VISIBLE);
        }

        if (!explanation) {
            giftPaymentExplanationTitle.setVisibility(View.GONE);
            giftPaymentExplanation.setVisibility(View.GONE);
        }

        if (!submit) {
            secondaryButton.setVisibility(View.GONE);
        }

        this.inputMask = mask;

        // Display the amount
        mPaymentAmount.setText(amount);

        // Display the line if one was passed into us
        if (StringUtils.isNullOrEmpty(line) || StringUtils.isNullOrEmpty(name)) {
            this.contactSelected = false;

            if (!TextUtils.isEmpty(inputMask)) {
                maskWatcher = new MaskedWatcher(mLineToRecharge, inputMask);
            }
        } else {
            mLineToRecharge.setText(line);
            // The presenter passes the saved name (or number) to show first and the saved number
            // second, so the number is stored as the recharge line while the field shows the name.
            this.setRechargeLine(name);
            this.contactText = line;
            this.contactSelected = true;
        }

        onDataLoadStart();
    }

    @Override
    public void showSummary(String summaryString) {
        //the fragment views may not be bound when the summary is updated
        if(giftPaymentSummary == null) {
            return;
        }
        giftPaymentSummary.setText(summaryString);
    }

    @OnClick(R.id.contact)
    public void accessContact() {
        ((IGiftPaymentPresenter)presenter).cancelGiftPayment();
    }

    @Override
    public void enableButtons() {
        // Request code 1 goes to the base fragment's permission helper.
        requestPermissionsIfNeeded(new String[]{Manifest.permission.READ_CONTACTS}, 1);
    }

    @Override
    public void requestPermission() {
        // Opens the system picker over phone entries with request code 2, the code
        // onActivityResult matches.
        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), 2);
    }

    /**
     * For request 2 with RESULT_OK, the last segment of the returned URI is the phone row id,
     * which is queried back for number and display name. The row is used only if exactly one comes
     * back. For other request codes, a result code of 2 relaunches the picker and anything else
     * shows the permission-denied Snackbar. Request 2 with any result but RESULT_OK does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                // Get the URI that points to the selected contact
                Uri contactUri = data.getData();
                // Query the selected phone entry by its id
                String contactId = contactUri.getLastPathSegment();
                Cursor cursor = getContext().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone._ID + "=?", new String[] { contactId }, null);
                int indexNumber = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                int indexFirstName = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                if (cursor.getCount() == 1 && cursor.moveToFirst()) {
                    String number = cursor.getString(indexNumber);
                    String firstName = cursor.getString(indexFirstName);
                    // The mask watcher is detached so that writing a name into the field is not
                    // reshaped by the mask; textChanged attaches it again once the selection is
                    // cleared.
                    if (this.maskWatcher != null) {
                        mLineToRecharge.removeTextChangedListener(this.maskWatcher);
                    }

                    // The display name is preferred and the number is the fallback; in both cases
                    // the caret goes to the end of the text.
                    if(!StringUtils.isNullOrEmpty(firstName)) {
                        mLineToRecharge.setText(firstName);
                        mLineToRecharge.setSelection(firstName.length());
                    } else {
                        mLineToRecharge.setText(number);
                        mLineToRecharge.setSelection(number.length());
                    }
                    // Read back after setText so it matches the field exactly, as the comparison
                    // in showConfirmDialog requires.
                    this.contactText = mLineToRecharge.getText().toString();

                    // Removes - + . ^ : and commas, then spaces; brackets and other characters
                    // stay. For example "+592 600-1234" becomes "592 6001234" and then
                    // "5926001234".
                    number = number.replaceAll("[-+.^:,]","");
                    // Remove white spaces
                    number = number.replaceAll(" ","");
                    this.setRechargeLine(number);

                    //be sure we can perform requests before send
                    if(presenter != null) {
                        ((IGiftPaymentPresenter)presenter).validateGiftCard(firstName, number);
                    }

                    this.contactSelected = true;
                }
                // Closed whether or not exactly one row matched.
                cursor.close();
            }
        } else if (resultCode == 2) {
            requestPermission();
        } else {
            Snackbar.make(rootView, getString(com.teldenex.unified.R.string.contact_permission_denied), Snackbar.LENGTH_LONG).show();
        }
    }

    public void setRechargeLine(String line) {
        this.rechargeLine = line;
    }

    /**
     * Clears only the stored number. The field text and contactSelected stay as they are, so with
     * rechargeLine empty the next confirmation takes the field text again.
     */
    @Override
    public void hideLoading() {
        this.rechargeLine = "";
    }

    /**
     * Runs on a click on the line field. While a contact is selected, it adds a watcher whose
     * first edit resets the selection: it clears the field, rechargeLine and contactSelected,
     * restores the mask watcher or builds one, and calls validateGiftCard with empty strings. Each
     * such click adds another watcher; once the flag is false they all do nothing.
     */
    @OnClick(R.id.line_to_recharge)
    public void textChanged () {
        if (contactSelected) {
            mLineToRecharge.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (contactSelected)
                    {
                        // Cleared before setText(""), so the nested afterTextChanged call that
                        // setText triggers finds the flag false and does not repeat the reset.
                        contactSelected = false;
                        mLineToRecharge.setText("");
                        if (maskWatcher != null) {
                            mLineToRecharge.addTextChangedListener(maskWatcher);
                        } else {
                            if (!TextUtils.isEmpty(inputMask)) {
                                maskWatcher = new MaskedWatcher(mLineToRecharge, inputMask);
                            }
                        }
                        ((IGiftPaymentPresenter)presenter).validateGiftCard("", "");
                        setRechargeLine("");
                    }
                }
            });
        }
    }
}
