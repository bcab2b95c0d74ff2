/*
 * Lets the user report a payment by picking a payment method and a date from two spinners and
 * typing an amount, then hands the choice to InformPaymentPresenter. The presenter drives the
 * screen through the IInformPaymentView callbacks: showPaymentForm fills both spinners and reveals
 * the submit button, showConfirmation asks the user to accept before submitting, and showMessage
 * shows the result and then calls navigateNext. The spinner listeners, the amount watcher and
 * onResume all go through enableButtons and disableButtons, which together keep the submit
 * button's enabled state in step with the inputs. Amount text is parsed with one static
 * DecimalFormat, built on first use from the separators in CommonConfiguration.
 */
package com.teldenex.unified.ui.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.atni.myaccount.gtt.R;
import com.teldenex.umw.model.KeyValuePair;
import com.teldenex.unified.ui.adapters.SpinnerAdapter;
import com.teldenex.unified.ui.configuration.common.CommonConfiguration;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaEditText;
import com.teldenex.unified.ui.dialogs.CustomDialogFragment;
import com.teldenex.unified.ui.interfaces.IButtonsController;
import com.teldenex.unified.ui.presenters.InformPaymentPresenter;
import com.teldenex.unified.ui.viewmodel.InformPaymentModel;
import com.teldenex.unified.ui.viewmodel.PaymentModeItem;
import com.teldenex.unified.utils.StringUtils;
import com.teldenex.unified.validators.MoneyTextWatcher;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class InformPaymentFragment extends BaseFragment implements IButtonsController, InformPaymentPresenter.IInformPaymentView {

    @BindView(R.id.date_spinner)
    Spinner mDateSpinner;

    @BindView(R.id.payment_method_spinner)
    Spinner mPaymentMethodSpinner;

    @BindView(R.id.amount_edittext)
    MaEditText amountEditText;

    @BindView(R.id.inform_payment)
    MaButton mInformPayment;

    @BindView(R.id.inform_layout)
    LinearLayout mInformPaymentLayout;

    /**
     * Backing lists for the two spinners. Index 0 of each holds a placeholder entry with only a
     * label value and no key, so spinner position 0 means nothing has been chosen yet.
     */
    List<KeyValuePair> paymentMethodItems;
    List<KeyValuePair> dateItems;

    /**
     * Shared by all instances and built only once, by initDecimalFormat. The separators read on
     * that first call stay in effect for every later parse.
     */
    static DecimalFormat numberFormat;

    /**
     * Cached in onCreateView so the amount watcher can pass an Activity to parseAmount.
     */
    private Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_inform_payment, container, false);
        ButterKnife.bind(this, rootView);
        // Stays hidden until showPaymentForm receives a non-null model.
        mInformPayment.setVisibility(View.GONE);
        activity = getActivity();
        // The lists are created only here and are appended to later, so entries added by the
        // populate methods accumulate across calls.
        paymentMethodItems = new ArrayList<>();
        dateItems = new ArrayList<>();
        return rootView;
    }

    @Override
    public void initPresenter() {
        presenter = new InformPaymentPresenter(getActivity(), this);
        presenter.setActive(initialized);

        // Two watchers are attached to the same field. MoneyTextWatcher is added first, and the
        // second watcher then re-evaluates the submit button from the resulting text.
        amountEditText.addTextChangedListener(new MoneyTextWatcher(amountEditText, getActivity(), false));
        amountEditText.addTextChangedListener( new TextWatcher() {
            @Override
            public void afterTextChanged( Editable arg0) {
                // Empty text leaves nothing to parse, so the else branch turns the button off
                // through enableButtons.
                if( !StringUtils.isNullOrEmpty(amountEditText.getText().toString()) ) {
                    double value = 0;

                    try {
                        // The configured currency symbol is stripped first so the format sees only
                        // digits and separators. For example, with symbol "$", "$12.50" becomes
                        // "12.50" and parses to 12.5.
                        value =   InformPaymentFragment.parseAmount(activity, amountEditText.getText().toString().replace(CommonConfiguration.getInstance(getContext()).getCurrencySymbol(), ""));

                         // A zero or negative amount turns the button off. A positive amount calls
                         // disableButtons, which turns the button on only if both spinners also
                         // have a real selection.
                         if( value <= 0 )
                         {
                             enableButtons();
                         }
                         else
                         {
                             disableButtons();
                         }
                    }
                    catch( ParseException pe )
                    {
                        // On a parse failure the trace is printed and the button keeps its
                        // previous state.
                        pe.printStackTrace();
                    }
                }
                else {
                    enableButtons();
                }
            }
            @Override
            public void beforeTextChanged( CharSequence arg0, int arg1, int arg2, int arg3) {
            }
            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }
        });
    }

    @Override
    public void showPaymentForm(InformPaymentModel informPaymentModel) {
        // A null model shows the default error and leaves the form hidden.
        if( informPaymentModel != null ) {
            mInformPayment.setVisibility(View.VISIBLE);
            populatePaymentMethodSpinner(informPaymentModel.getPaymentModes());
            // The presenter's getDateRange turns these two model values into the list of
            // selectable dates.
            populateDateSpinner(informPaymentModel.getPayerName(),informPaymentModel.getMessage());
        }
        else {
            showDefaultError();
        }
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    public void showConfirmation(final PaymentModeItem mode, final String date, final String amount) {
        // The dialog is configured only through the argument bundle keys. button1id is the accept
        // button and button3id is the cancel button.
        final CustomDialogFragment dialog = new CustomDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("requesttag", 0);
        bundle.putInt("titleid", com.teldenex.unified.R.string.inform_payment_confirmation_title);
        // The confirmation text is filled with the date, then the amount prefixed with the
        // currency-symbol resource, then the payment mode name, in that order.
        bundle.putString("messageText", String.format(getString(com.teldenex.unified.R.string.inform_payment_confirmation_text), date, getString(com.teldenex.unified.R.string.key_currency_symbol) + amount, mode.getName()));
        bundle.putInt("button1id", com.teldenex.unified.R.string.accept);
        bundle.putInt("button3id", com.teldenex.unified.R.string.key_cancel);
        dialog.setArguments(bundle);
        dialog.setListener(new CustomDialogFragment.CustomDialogFragmentListener() {
            @Override
            public void onButtonClicked(int requestTag, int buttonClickedTag) {
                // Only the positive button submits, and it passes false as the last argument where
                // informPayment passes true. Whichever button is pressed, the dialog is then
                // dismissed.
                if (buttonClickedTag == DialogInterface.BUTTON_POSITIVE) {
                    ((InformPaymentPresenter) presenter).submitPayment(mode, date, amount, false);
                }
                dialog.dismiss();
            }
        });
        // Shown on the child fragment manager, whereas showMessage uses getFragmentManager.
        dialog.show(getChildFragmentManager(), "Confirm Payment ");
    }

    @Override
    public void showMessage(String message) {
        // Success dialog with a single OK button. Both the OK click and the dismissal call
        // navigateNext.
        CustomDialogFragment dialog = new CustomDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("requesttag", 0);
        bundle.putInt("titleid", com.teldenex.unified.R.string.inform_payment_success_title);
        bundle.putString("messageText", message);
        bundle.putInt("button1id", com.teldenex.unified.R.string.ok);
        dialog.setArguments(bundle);
        dialog.setDismissListener(new CustomDialogFragment.CustomDialogDismissListener() {
            @Override
            public void onDismissed() {
                ((InformPaymentPresenter) presenter).navigateNext();

            }
        });
        dialog.setListener(new CustomDialogFragment.CustomDialogFragmentListener() {
            @Override
            public void onButtonClicked(int requestTag, int buttonClickedTag) {
                if (buttonClickedTag == DialogInterface.BUTTON_POSITIVE) {
                    ((InformPaymentPresenter) presenter).navigateNext();

                }
            }
        });
        dialog.show(getFragmentManager(), "Success Payment ");
    }

    private void populateDateSpinner(String pfromDate, String ptoDate) {
        // Nothing is added when the presenter returns null or an empty list, or when getActivity
        // is null. In those cases the spinner keeps whatever adapter it had.
        List<String> dateList = ((InformPaymentPresenter) presenter).getDateRange(pfromDate, ptoDate);

        if ((dateList != null) && !(dateList.isEmpty()) && getActivity() != null) {

            // Placeholder at index 0: only its value is set, to the date label text.
            KeyValuePair item = new KeyValuePair();
            item.value = getString(com.teldenex.unified.R.string.inform_payment_date_label);
            dateItems.add(item);

            for (String date : dateList) {

                KeyValuePair kvp = new KeyValuePair();
                // Each date serves as both key and value, and informPayment reads the value.
                kvp.key = date;
                kvp.value = date;
                dateItems.add(kvp);
            }

            SpinnerAdapter adapter =
                    new SpinnerAdapter(getActivity(), R.layout.topup_spinner_item, dateItems);
            mDateSpinner.setAdapter(adapter);
            mDateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                       @Override
                                                       public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                                           // Position 0 is the placeholder, so selecting it
                                                           // turns the button off. Any real date re-checks all
                                                           // inputs through disableButtons.
                                                           if (position == 0)
                                                               enableButtons();
                                                           else
                                                               disableButtons();
                                                       }

                                                       @Override
                                                       public void onNothingSelected(AdapterView<?> adapterView) {

                                                       }
                                                   }
            );

        }
    }

    /**
     * Synchronized and guarded by the null check, so the format is built only on the first call.
     * Later calls ignore their argument and its configuration.
     */
    public static synchronized void initDecimalFormat(Activity amountExtract) {
        if (numberFormat != null) return;
        numberFormat = new DecimalFormat();
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();

        CommonConfiguration common = CommonConfiguration.getInstance(amountExtract);

        // Only the first character of each configured separator is used. A null or empty setting
        // falls back to '.' for decimals and ',' for grouping. For example, configured "," and "."
        // let "1.234,50" parse to 1234.5.
        if (common.getDecimalSeparator() != null && common.getDecimalSeparator().length() > 0) {
            decimalFormatSymbols.setDecimalSeparator(common.getDecimalSeparator().charAt(0));
        } else {
            decimalFormatSymbols.setDecimalSeparator('.');
        }
        if (common.getThousandSeparator() != null && common.getThousandSeparator().length() > 0) {
            decimalFormatSymbols.setGroupingSeparator(common.getThousandSeparator().charAt(0));
        } else {
            decimalFormatSymbols.setGroupingSeparator(',');
        }

        numberFormat.setDecimalFormatSymbols(decimalFormatSymbols);
        // Formatting output is fixed at exactly two decimal places.
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setMinimumFractionDigits(2);
    }

    public static double parseAmount(Activity amountExtract, String amount) throws ParseException {

        initDecimalFormat(amountExtract);

        // DecimalFormat.parse throws ParseException when the text does not start with a number,
        // and it stops at the first character it cannot use.
        return numberFormat.parse( amount ).doubleValue();
    }

    private void populatePaymentMethodSpinner(List<PaymentModeItem> hopHubData) {
        // Null or empty input adds nothing and leaves the spinner unchanged.
        if ((hopHubData != null) && !(hopHubData.isEmpty())) {

            KeyValuePair item = new KeyValuePair();
            // Placeholder at index 0, carrying only the label text.
            item.value = getString(com.teldenex.unified.R.string.key_reportpayment_location);
            paymentMethodItems.add(item);

            for (PaymentModeItem data : hopHubData) {

                KeyValuePair kvp = new KeyValuePair();
                // The mode id becomes the key and its name the value, so informPayment can rebuild
                // a PaymentModeItem from the selected entry.
                kvp.key = data.getId();
                kvp.value = data.getName();
                paymentMethodItems.add(kvp);
            }

            SpinnerAdapter adapter =
                    new SpinnerAdapter(getActivity(), R.layout.topup_spinner_item, paymentMethodItems);
            mPaymentMethodSpinner.setAdapter(adapter);
            mPaymentMethodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                                @Override
                                                                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                                                                    if (position == 0)
                                                                        enableButtons();
                                                                    else
                                                                        disableButtons();
                                                                }

                                                                @Override
                                                                public void onNothingSelected(AdapterView<?> adapterView) {

                                                                }
                                                            }
            );

        }

    }

    @OnClick
    public void informPayment() {
        // Spinner positions index straight into the backing lists. The button is only set enabled
        // when neither position is 0, so the placeholders are normally not what gets read.
        int selectedIndex = mPaymentMethodSpinner.getSelectedItemPosition();
        KeyValuePair selectedPaymentKvp = paymentMethodItems.get(selectedIndex);

        PaymentModeItem mode = new PaymentModeItem();
        mode.setId(selectedPaymentKvp.key);
        mode.setName(selectedPaymentKvp.value);

        String selectedDate = dateItems.get( mDateSpinner.getSelectedItemPosition()).value;

        // Strips the currency symbol as the watcher does, but submits the remaining text rather
        // than the parsed number.
        String amount = amountEditText.getText().toString().replace(CommonConfiguration.getInstance(getContext()).getCurrencySymbol(), "");

        ((InformPaymentPresenter) presenter).submitPayment(mode, selectedDate, amount, true);
    }

    /**
     * Sets the submit button to disabled. Every path that finds an input missing or invalid ends
     * here.
     */
    @Override
    public void enableButtons() {
        mInformPayment.setEnabled(false);
    }

    @Override
    public void disableButtons() {
        // Enables the button only when both spinners are off their placeholders and the amount
        // text is non-empty; otherwise it falls back to enableButtons. Positivity of the amount is
        // checked only in the watcher, not here.
        if ((mDateSpinner.getSelectedItemPosition() != 0) &&
                (mPaymentMethodSpinner.getSelectedItemPosition() != 0)
                && !StringUtils.isNullOrEmpty(amountEditText.getText().toString())) {
            mInformPayment.setEnabled(true);
        } else {
            enableButtons();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set touchables state
        enableButtons();
    }
}
