/*
 * Drives the top-up screen. The presenter supplies payment methods through showTopUpOptions, and
 * the method spinner's selection decides which of the voucher, card, amount-field, amount-spinner
 * and optional-message panels are visible. topupButton reads the selected method again and takes
 * one of three paths: a voucher request handed to the presenter, a card payment confirmed in a
 * dialog and submitted through a new CardPaymentPresenter, or a web-view top-up confirmed in a
 * dialog and passed to the presenter with phone, message and amount. Contact picking fills the
 * line field from the phone's contacts and detaches the mask watcher until the user empties the
 * field. showTopUpOptions must run before topupButton or updateOptionalMessageVisibility, since
 * both index topupItems.
 */
package com.teldenex.unified.ui.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.atni.myaccount.gtt.R;
import com.teldenex.umw.model.Quantity;
import com.teldenex.unified.global.LocalyticsEvents;
import com.teldenex.unified.ui.activites.BaseActivity;
import com.teldenex.unified.ui.adapters.SelectAmountSpinnerAdapter;
import com.teldenex.unified.ui.adapters.TopupSpinnerAdapter;
import com.teldenex.unified.ui.configuration.common.CommonConfiguration;
import com.teldenex.unified.ui.configuration.topup.TopupItem;
import com.teldenex.unified.ui.controls.common.MaEditText;
import com.teldenex.unified.ui.dialogs.CustomDialogFragment;
import com.teldenex.unified.ui.interfaces.presenters.ITopUpPresenter;
import com.teldenex.unified.ui.presenters.CardPaymentPresenter;
import com.teldenex.unified.ui.presenters.TopUpPresenter;
import com.teldenex.unified.ui.viewmodel.SuccessModel;
import com.teldenex.unified.utils.L;
import com.teldenex.unified.utils.MaskedUtils;
import com.teldenex.unified.utils.StringUtils;
import com.teldenex.unified.validators.MaskedWatcher;
import com.teldenex.unified.validators.MoneyTextWatcher;
import com.stripe.android.model.Card;
import com.stripe.android.view.CardInputWidget;

import java.util.List;
import java.util.Map;

/**
 * Acts as the view for two presenters: the TopUpPresenter created in initPresenter, reached by
 * casting presenter to ITopUpPresenter, and a CardPaymentPresenter created for each card
 * submission.
 */
public class TopUpFragment extends BaseFragment implements CardPaymentPresenter.ICardPaymentPresenterView, TopUpPresenter.ITopUpView {

    private static final String TAG = "TopUpFragment";

    /**
     * True while the line field holds a number copied from a picked contact with the mask watcher
     * removed; textChange and its watcher use it to restore the mask once the field is emptied.
     */
    private boolean contactPicked = false;
    @BindView(R.id.creditCardLayout)
    LinearLayout mCreditCardLayout;
    @BindView(R.id.creditAmount)
    MaEditText mTopUpAmount;
    @BindView(R.id.s_topup_spinner)
    Spinner mTopupMethod;
    @BindView(R.id.card_input_widget)
    CardInputWidget mCardInputWidget;

    @BindView(R.id.optional_message_layout)
    LinearLayout mOptionalMessageLayout;
    @BindView(R.id.optional_message)
    MaEditText mOptionalMessage;
    @BindView(R.id.contact)
    ImageView mContact;

    @BindView(R.id.voucherLayout)
    LinearLayout voucherLayout;

    @BindView(R.id.lineEditText)
    MaEditText lineEditText;
    @BindView(R.id.amountLayout)
    LinearLayout amountLayout;

    @BindView(R.id.selectAmountLayout)
    LinearLayout selectAmountLayout;
    @BindView(R.id.amount_method_spinner)
    Spinner mAmountMethod;

    /**
     * Built only when showTopUpOptions receives a non-empty mask and otherwise stays null, so the
     * contact code checks it before removing or re-adding it.
     */
    private MaskedWatcher maskWatcher;
    /**
     * Mask applied to the phone number in the voucher confirmation and on the card success screen;
     * set by showTopUpOptions and replaced by showMaskedNumber.
     */
    private String maskFormat;
    /**
     * Indexed with the method spinner's selected position, which relies on the spinner's adapter
     * keeping this list's order.
     */
    private List<TopupItem> topupItems;
    /**
     * Labels of the preset-amount spinner, read by position when the web-view path takes its
     * amount from the spinner.
     */
    private List<String> amountOptions;
    /**
     * Fetched from the presenter on first use and then cached; maps a method key to whether the
     * optional message panel shows.
     */
    private Map<String, Boolean> optionalMessageMap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated view is kept in rootView, which the Snackbar in onActivityResult uses as
        // its anchor.
        rootView = inflater.inflate(R.layout.fragment_top_up, container, false);
        // Fills the @BindView fields and wires the click handlers through the generated
        // TopUpFragment_ViewBinding.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    /*****************************************************
     * Presenter View methods
     *****************************************************/

    @Override
    public void showError(String error) {

        L.logMessage(error);
        // Shows the error in a one-button dialog with the generic error title; no listener is set,
        // so the OK click triggers nothing in this class.
        CustomDialogFragment customDialogFragment = new CustomDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("requesttag", 0);
        bundle.putInt("titleid", R.string.generic_error_title);
        bundle.putString("messageText", error);
        bundle.putInt("button1id", R.string.ok);
        customDialogFragment.setArguments(bundle);
        customDialogFragment.show(this.getChildFragmentManager(), "showNoDataError");
    }

    @Override
    public void showSuccess(SuccessModel viewModel) {

        // Assumes the host activity is a BaseActivity; the success screen is pushed on top through
        // its addFragment.
        final BaseActivity baseActivity = (BaseActivity) getActivity();
        SuccessVoucherTopupFragment successFragment = new SuccessVoucherTopupFragment();
        successFragment.setModel(viewModel);
        baseActivity.addFragment(successFragment);
    }

    /***********************************************************
     * Payment Flow
     ************************************************************/

    @Override
    public void showQuantity(Quantity quantity) {
    }

    @Override
    public void initPresenter() {

        // The presenter gets this fragment as its view and is activated according to the
        // initialized flag kept by the base fragment.
        this.presenter = new TopUpPresenter(getActivity(), this);
        this.presenter.setActive(this.initialized);
    }

    @Override
    public void showTopUpOptions(final List<TopupItem> items, String maskFormat, final List<String> optionList) {
        this.topupItems = items;
        // The adapter is final so the listener below can map a spinner position back to its
        // TopupItem.
        final TopupSpinnerAdapter adapter = new TopupSpinnerAdapter(getActivity(), R.layout.topup_spinner_item, items);
        this.mTopupMethod.setAdapter(adapter);
        mTopupMethod.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TopupItem item = adapter.getTopupItem(position);
                // The placeholder entry, matched case-insensitively against the localized
                // select_topup_method text, hides every panel including the optional message and
                // returns before the optional-message map is consulted.
                if (item != null && item.getKey().equalsIgnoreCase(getString(R.string.select_topup_method))) {
                    amountLayout.setVisibility(View.GONE);
                    voucherLayout.setVisibility(View.GONE);
                    mCreditCardLayout.setVisibility(View.GONE);
                    mOptionalMessageLayout.setVisibility(View.GONE);
                    selectAmountLayout.setVisibility(View.GONE);
                    return;
                } else if (item != null && item.getKey().equals("topup_voucher")) {
                    voucherLayout.setVisibility(View.VISIBLE);
                    mCreditCardLayout.setVisibility(View.GONE);
                    amountLayout.setVisibility(View.GONE);
                    selectAmountLayout.setVisibility(View.GONE);
                } else if (item != null && item.getKey().equals("topup_credit_card")) {
                    voucherLayout.setVisibility(View.GONE);
                    mCreditCardLayout.setVisibility(View.VISIBLE);
                    amountLayout.setVisibility(View.VISIBLE);
                    selectAmountLayout.setVisibility(View.GONE);
                } else {
                    voucherLayout.setVisibility(View.GONE);
                    mCreditCardLayout.setVisibility(View.GONE);
                    if(((ITopUpPresenter) presenter).isTopUpWebViewAmountVisible()){
                        amountLayout.setVisibility(View.VISIBLE);
                        selectAmountLayout.setVisibility(View.GONE);
                    }
                    else {
                        amountLayout.setVisibility(View.GONE);
                    // Runs on each selection of such a method, rebuilding the amount adapter and
                    // reassigning the top-up button's click listener every time.
                    setupAmountSpinner(optionList);
                        selectAmountLayout.setVisibility(View.VISIBLE);
                }
                }
                // Every non-placeholder selection then sets the optional message panel from the
                // cached map.
                updateOptionalMessageVisibility();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        this.maskFormat = maskFormat;
        // With a null or empty mask no MaskedWatcher is created and the line field has no mask
        // watcher to detach or restore.
        if (!TextUtils.isEmpty(this.maskFormat)) {
            this.maskWatcher = new MaskedWatcher(this.lineEditText, this.maskFormat);
        }
        // topupButton and the web-view dialog strip the currency symbol from this field's text
        // before using it as an amount.
        this.mTopUpAmount.addTextChangedListener(new MoneyTextWatcher(this.mTopUpAmount, getActivity(), false));

        // Sets the optional-message panel for the position the spinner holds now, without waiting
        // for a selection callback.
        updateOptionalMessageVisibility();
    }


    public void setupAmountSpinner(List<String> optionList) {
        // Kept so topupButton and the web-view dialog can read the chosen amount by the amount
        // spinner's position.
        this.amountOptions = optionList;

        final SelectAmountSpinnerAdapter adapter = new SelectAmountSpinnerAdapter(getActivity(), R.layout.topup_spinner_item,
                this.amountOptions);
        this.mAmountMethod.setAdapter(adapter);
        mAmountMethod.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Losing the amount selection disables the top-up button, which is looked up
                // through the activity rather than rootView.
                View button= ButterKnife.findById(getActivity(), R.id.topup_button);
                button.setEnabled(false);
            }
        });

        // Sends clicks straight to topupButton; if this is the same view the generated binding
        // wired, this listener replaces the binding's debounced one.
        View topUpbutton = ButterKnife.findById(getActivity(), R.id.topup_button);
            topUpbutton.setOnClickListener(new View.OnClickListener() {
            @Override
                public void onClick(View v) {
                    topupButton();
                }
            });


    }

    void updateOptionalMessageVisibility() {

        // Assumes showTopUpOptions has already set topupItems; called earlier it throws a
        // NullPointerException.
        final TopupItem item = this.topupItems.get(this.mTopupMethod.getSelectedItemPosition());

        // Fetched once; later method changes reuse the cached map.
        if (this.optionalMessageMap == null) {
            this.optionalMessageMap = ((ITopUpPresenter) this.presenter).getTopUpOptionalMessageVisibility();
        }

        // A null item leaves the panel's visibility as it was.
        if (item != null) {
            // containsKey keeps a missing key from reaching the Boolean unboxing, so a method
            // absent from the map hides the panel and one mapped to true shows it.
            if (this.optionalMessageMap.containsKey(item.getKey()) && this.optionalMessageMap.get(item.getKey())) {
                this.mOptionalMessageLayout.setVisibility(View.VISIBLE);
            } else {
                this.mOptionalMessageLayout.setVisibility(View.GONE);
            }
        }
    }

    @OnClick
    void topupButton() {
        // Null once the binding has been cleared, and then the click does nothing.
        if (mTopupMethod != null) {
            // The method is read from topupItems by spinner position, not through the adapter.
            final TopupItem item = this.topupItems.get(this.mTopupMethod.getSelectedItemPosition());
            if (item != null && item.getKey().equals("topup_credit_card")) {
                String phoneNumber = lineEditText.getText().toString();
                // Example: with currency symbol "$", the text "$25.00" becomes "25.00"; this
                // stripped string, not the parsed double, is what gets passed on.
                String amount = mTopUpAmount.getText().toString().replace(CommonConfiguration.getInstance(getContext()).getCurrencySymbol(), "");
                Card card = mCardInputWidget.getCard();

                // Stripe's CardInputWidget returns null from getCard when the entered card is
                // incomplete or invalid, which gets the same all-fields message as an empty phone
                // or amount.
                if (StringUtils.isNullOrEmpty(phoneNumber) || card == null || StringUtils.isNullOrEmpty(amount)) {
                    showForceUpdateDialog(getString(R.string.key_required_all_fields_text));
                } else {
                    // A string that fails to parse, such as "25,00", leaves value at 0, so it is
                    // rejected just like a zero or negative amount.
                    double value = 0d;
                    try {
                        value = Double.parseDouble(amount);
                    } catch (NumberFormatException e) {
                    }
                    if (value > 0) {
                        showCardConfirmation(phoneNumber, card, amount);
                    } else {
                        showForceUpdateDialog(getString(R.string.key_required_all_fields_text));
                    }
                }
            } else if (item != null && item.getKey().equals("topup_webview")) {
                // Checks whichever amount source is on screen: the free field when it is shown,
                // otherwise the preset label at the amount spinner's position.
                if (mTopUpAmount.isShown() ? StringUtils.isNullOrEmpty(mTopUpAmount.getText().toString()) :
                        StringUtils.isNullOrEmpty(this.amountOptions.get(this.mAmountMethod.getSelectedItemPosition()))) {
                    showForceUpdateDialog(getString(R.string.key_required_all_fields_text));
                } else {
                    showWebViewConfirmation(getContext());
                }
            } else if (item != null && item.getKey().equals("topup_voucher")) {
                String phoneNumber = this.lineEditText.getText().toString();
                // The voucher field is looked up in the fragment's view instead of through a bound
                // field.
                String voucherNumber = ((EditText) this.getView().findViewById(R.id.voucherEditText)).getText().toString();
                String optionalMessage = this.mOptionalMessage.getText().toString();

                // An empty phone or voucher stops here while an empty optional message is allowed;
                // with a null presenter the click does nothing, otherwise the raw values go to
                // requestTopUp without a dialog at this point.
                if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(voucherNumber)) {
                    this.showForceUpdateDialog(this.getString(R.string.key_required_all_fields_text));

                } else if (this.presenter != null) {

                    ((ITopUpPresenter) this.presenter).requestTopUp(phoneNumber, voucherNumber, optionalMessage);
                }
            }
        }
    }

    /**
     * ***********************
     * Lookup Methods
     ************************/

    @Override
    public void showMaskedNumber(String initialValue, String mask) {
        // Kept for the voucher confirmation and the success title; the text set next passes
        // through whatever text watchers the field carries.
        this.maskFormat = mask;
        this.lineEditText.setText(initialValue);
    }

    @Override
    public void showPermissionRequest() {
        // Asks for READ_CONTACTS under request code 1 through the base fragment's helper.
        this.requestPermissionsIfNeeded(new String[]{Manifest.permission.READ_CONTACTS}, 1);
    }

    @OnClick
    public void accessContact() {
        ((ITopUpPresenter) this.presenter).checkContactsPermission();
    }

    @Override
    public void showContacts() {
        // Picks from phone-number rows, so the returned URI's last segment is a phone row _ID,
        // which onActivityResult queries by.
        final Intent contactIntent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        ((ITopUpPresenter) this.presenter).setSuppressBind(true);
        // Request code 2 must match the check in onActivityResult; suppress-bind is set on the
        // presenter before leaving for the picker.
        startActivityForResult(contactIntent, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, with request 2 and a result other than OK, changes nothing.
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                final Uri contactData = data.getData();
                final String contactId = contactData.getLastPathSegment();
                final Cursor cursor = getContext().getContentResolver().query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone._ID + "=?",
                        new String[]{contactId}, null);
                final int phoneColumnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                // Only a result with exactly one row fills the field; zero or several rows leave
                // it unchanged, and the cursor is closed in every case.
                if (cursor.getCount() == 1) {
                    if (cursor.moveToFirst()) {
                        final String number = cursor.getString(phoneColumnIndex);
                        // The mask watcher is detached before setText so the contact's number is
                        // written without going through it, and the cursor then moves to the end
                        // of the text.
                        if (this.maskWatcher != null) {
                            this.lineEditText.removeTextChangedListener(this.maskWatcher);
                        }
                        this.lineEditText.setText(number);
                        this.lineEditText.setSelection(number.length());
                        // Marks the field as holding a contact number so textChange can restore
                        // the mask later.
                        this.contactPicked = true;
                    }
                }
                cursor.close();
            }
        } else if (resultCode == 2) {
            // result code 2 opens the contact picker again
            this.showContacts();
        } else {
            // Every other combination of request and result code lands here and shows the
            // permission-denied message.
            Snackbar.make(rootView, this.getString(R.string.contact_permission_denied), Snackbar.LENGTH_LONG).show();
        }

    }

    @OnClick
    public void textChange() {
        // Each click while a contact number is shown adds another watcher; the first to see an
        // empty field re-attaches the mask watcher and clears the flag, after which every such
        // watcher returns without acting.
        if (this.contactPicked) {
            this.lineEditText.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (contactPicked && lineEditText.getText().toString().length() == 0) {
                        if (maskWatcher != null) {
                            lineEditText.addTextChangedListener(maskWatcher);
                        }
                        contactPicked = false;
                    }
                }
            });
        }
    }

    /***********************************************************
     * CUSTOM DIALOG FRAGMENT AND LISTENER
     ************************************************************/

    public void showWebViewConfirmation(Context context) {
        final CustomDialogFragment customDialogFragment = new CustomDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("requesttag", 0);
        bundle.putInt("titleid", R.string.topup_voucher_confirmation_title);
        bundle.putString("messageText", getString(R.string.key_topup_view_confirm_webview_button));
        bundle.putInt("button1id", R.string.topup_title);
        bundle.putInt("button3id", R.string.filter_buton_negative);
        customDialogFragment.setArguments(bundle);
        customDialogFragment.setListener(new CustomDialogFragment.CustomDialogFragmentListener() {
            @Override
            public void onButtonClicked(int requestTag, int which) {
                // Only which == -1, the value of DialogInterface.BUTTON_POSITIVE, starts the
                // web-view top-up.
                if (which == -1) {
                    /***********
                     * LOCALYTICS
                     **********/
                    LocalyticsEvents.getInstance().tagLocalyticsEvent("top_up_initiated_webview", context, null);
                    String phoneNumber = lineEditText.getText().toString();
                    String optionalMessage = mOptionalMessage.getText().toString();
                    // Uses the same amount source as topupButton: the free field when shown,
                    // otherwise the preset label, both with the currency symbol removed, so "$10"
                    // becomes "10".
                    String amount = mTopUpAmount.isShown() ?
                            mTopUpAmount.getText().toString().replace(CommonConfiguration.getInstance(getContext()).getCurrencySymbol(), "") :
                            amountOptions.get(mAmountMethod.getSelectedItemPosition()).replace(CommonConfiguration.getInstance(getContext()).getCurrencySymbol(), "");

                    ((ITopUpPresenter) presenter).navigateWithAdditionalData(phoneNumber, optionalMessage, amount);

                }
            }
        });
        customDialogFragment.show(getChildFragmentManager(), "webView Confirmation");
    }

    /**
     * Suppresses lint's format-argument check on the getString call that builds the message.
     */
    @SuppressLint("StringFormatInvalid")
    @Override
    public void showConfirmation(String phoneNumber, String voucherNumber, String optionalMessage) {
        final CustomDialogFragment customDialogFragment = new CustomDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("requesttag", 0);
        bundle.putInt("titleid", R.string.topup_voucher_confirmation_title);
        // The phone number is shown with the stored mask applied; maskFormat may have been set by
        // showMaskedNumber.
        bundle.putString("messageText", getString(R.string.topup_voucher_confirmation_message, MaskedUtils.applyMask(phoneNumber, maskFormat), voucherNumber));
        bundle.putInt("button1id", R.string.topup_title);
        bundle.putInt("button3id", R.string.filter_buton_negative);
        customDialogFragment.setArguments(bundle);
        customDialogFragment.setListener(new CustomDialogFragment.CustomDialogFragmentListener() {
            @Override
            public void onButtonClicked(int requestTag, int which) {
                // Only the -1 button submits through topUpByVoucher; the dialog is dismissed after
                // any button.
                if (which == -1) {
                    /***********
                     * LOCALYTICS
                     **********/
                    LocalyticsEvents.getInstance().tagLocalyticsEvent("top_up_initiated_voucher", getContext(), null);
                    ((ITopUpPresenter) presenter).topUpByVoucher(phoneNumber, voucherNumber, optionalMessage);
                }
                customDialogFragment.dismiss();
            }
        });
        customDialogFragment.show(getChildFragmentManager(), "Voucher Confirmation");
    }

    @SuppressLint("StringFormatInvalid")
    public void showCardConfirmation(String phoneNumber, Card card, String amount) {
        final CustomDialogFragment customDialogFragment = new CustomDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("requesttag", 0);
        bundle.putInt("titleid", R.string.key_stripe_card_payment_confirmation_title);
        // The message shows the amount field's text as displayed, currency symbol included, while
        // the payment receives the stripped amount.
        bundle.putString("messageText", getString(R.string.key_stripe_card_payment_confirmation_text, mTopUpAmount.getText().toString()));
        bundle.putInt("button1id", R.string.topup_title);
        bundle.putInt("button3id", R.string.filter_buton_negative);
        customDialogFragment.setArguments(bundle);
        customDialogFragment.setListener(new CustomDialogFragment.CustomDialogFragmentListener() {
            @Override
            public void onButtonClicked(int requestTag, int which) {
                if (which == -1) {
                    /***********
                     * LOCALYTICS
                     **********/
                    LocalyticsEvents.getInstance().tagLocalyticsEvent("top_up_initiated_native", getContext(), null);
                    // Submits the card and stripped amount captured when topupButton validated
                    // them.
                    submitCardPayment(card, amount);
                }
                customDialogFragment.dismiss();
            }
        });
        customDialogFragment.show(getChildFragmentManager(), "Credit card payment Confirmation");
    }

    public void submitCardPayment(Card card, String amount) {
        // A new CardPaymentPresenter is made for each submission and posts to the
        // /topUp/nativeTopup path with the line number and optional message as they read at
        // confirmation time.
        new CardPaymentPresenter(getActivity(), this).submitCardPayment(
                card, "/topUp/nativeTopup", lineEditText.getText().toString(), mOptionalMessage.getText().toString(), amount);
    }

    @Override
    public void enableButtons() {
        // Builds the success screen from the fields as they are now: the masked line number as
        // title, the amount text as subtitle and the card-details footer.
        SuccessModel successModel = new SuccessModel();
        successModel.setTitle(MaskedUtils.applyMask(lineEditText.getText().toString(), maskFormat));
        successModel.setSubtitle(mTopUpAmount.getText().toString());
        successModel.setSuccess(true);
        successModel.setFooter(getString(R.string.key_topup_type_credit_card_details));

        // Like showSuccess, this assumes a BaseActivity host.
        BaseActivity baseActivity = (BaseActivity) getActivity();
        SuccessVoucherTopupFragment successVoucherTopupFragment = new SuccessVoucherTopupFragment();
        successVoucherTopupFragment.setModel(successModel);
        baseActivity.addFragment(successVoucherTopupFragment);
    }
}
