/*
 * Form for linking an account. The user picks a service type from a spinner, and the selection is
 * passed to the presenter's linkAccount. The presenter's calls to the show and hide methods then
 * reveal either bill inputs (account number and last bill number) or an SMS phone field. Every
 * edit in the three fields and every container toggle rechecks areInputsFilled, so Continue is
 * enabled only while each field of the visible container has text. buttonClicked sends the visible
 * form's values together with the type at the current spinner position.
 */
package com.teldenex.unified.ui.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaEditText;
import com.teldenex.unified.ui.interfaces.presenters.IAccountLinkingPresenter;
import com.teldenex.unified.ui.presenters.AccountLinkingPresenter;

public class AccountLinkingFragment extends BaseFragment implements AccountLinkingPresenter.AccountLinkingView{

    /**
     * Read from the arguments on the first onCreateView and passed to the presenter. It is false
     * when there are no arguments.
     */
    private boolean isFirstLinking;
    /**
     * Every field in this array must be non-empty for Continue while the bill container is
     * visible. smsInputs plays the same role for the SMS container.
     */
    private MaEditText[] billInputs;
    private MaEditText[] smsInputs;
    /**
     * Entries exactly as the spinner shows them, including the prompt at index 0 when one was
     * added, so a spinner position indexes this array directly.
     */
    private String[] serviceTypes;
    private TextWatcher textWatcher;

    @BindView(R.id.account_linking_continue)
    MaButton mContinueButton;

    @BindView(R.id.account_linking_account_number)
    MaEditText mAccountLinkingNumber;

    @BindView(R.id.account_linking_last_bill_number)
    MaEditText mAccountLinkingLastBillNumber;

    @BindView(R.id.account_linking_bill_info_image)
    ImageView mBillInfoImage;

    @BindView(R.id.dropdown_container)
    LinearLayout mDropDownConatinerLayout;

    @BindView(R.id.bill_registration_container)
    LinearLayout mBillRegistrationContainer;

    @BindView(R.id.sms_registration_container)
    LinearLayout mSMSRegistrationContainer;

    @BindView(R.id.account_linking_phone_number)
    MaEditText mActivationNumber;

    @BindView(R.id.account_linking_type)
    Spinner mAccountLinkingServiceType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflation and binding happen only once. When the view is created again, the cached
        // rootView is returned with its listeners, so the shared watcher is never added twice.
        if (rootView == null) {
            // Reuses the fragment's existing view if there is one; otherwise the layout is
            // inflated.
            rootView = getView() != null ? getView() : inflater.inflate(R.layout.fragment_account_linking, container, false);
            ButterKnife.bind(this, rootView);

            Bundle bundle = getArguments();
            if(bundle != null)
                isFirstLinking = bundle.getBoolean("isAccountLinkingFirst");

            disableContinue();
            textWatcher = new TextWatcher() {
                public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
                }

                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                }

                public void afterTextChanged(Editable editable) {
                    updateContinueButton();
                }
            };

            mAccountLinkingNumber.addTextChangedListener(textWatcher);
            mAccountLinkingLastBillNumber.addTextChangedListener(textWatcher);
            mActivationNumber.addTextChangedListener(textWatcher);

            // Built after binding so the arrays hold the bound views, not nulls.
            billInputs = new MaEditText[]{
                    mAccountLinkingNumber, mAccountLinkingLastBillNumber
            };

            smsInputs = new MaEditText[]{
                    mActivationNumber
            };
        }

        return rootView;
    }

    @Override
    public void initPresenter() {
        presenter = new AccountLinkingPresenter(getActivity(), this, isFirstLinking);
        presenter.setActive(initialized);
    }

    @Override
    public void showLinkTypes(String[] serviceTypes, boolean showSelect){
        // With showSelect, the dropdown container is made visible and a prompt entry is prepended.
        // Without it, the container's visibility is left as it was.
        if(showSelect) {
            mDropDownConatinerLayout.setVisibility(View.VISIBLE);
            populateSpinner(mAccountLinkingServiceType, serviceTypes, true);
        } else populateSpinner(mAccountLinkingServiceType, serviceTypes, false);
    }

    /**
     * Checks the bill container first, so when both containers are visible only the bill inputs
     * count. With neither visible it returns false, which keeps Continue disabled.
     */
    private boolean areInputsFilled() {
        if (mBillRegistrationContainer.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < billInputs.length; i++) {
                MaEditText input = billInputs[i];
                if (input.getText().toString().isEmpty()) {
                    return false;
                }
            }
            return true;
        } else if (mSMSRegistrationContainer.getVisibility() == View.VISIBLE) {
            for(int i = 0 ; i < smsInputs.length; i++) {
                MaEditText input = smsInputs[i];
                if (input.getText().toString().isEmpty())
                    return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public void showSmsEntry() {
        // Each show or hide re-evaluates Continue, because which fields are required depends on
        // which container is visible.
        mSMSRegistrationContainer.setVisibility(View.VISIBLE);
        updateContinueButton();
    }

    @Override
    public void hideSmsEntry() {
        mSMSRegistrationContainer.setVisibility(View.GONE);
        updateContinueButton();
    }

    @Override
    public void showBillInfoEntry() {
        mBillRegistrationContainer.setVisibility(View.VISIBLE);
        updateContinueButton();
    }

    @Override
    public void hideBillInfoEntry() {
        mBillRegistrationContainer.setVisibility(View.GONE);
        updateContinueButton();
    }

    /**
     * Sets Continue from the current container visibility and field contents. It runs after each
     * text change and each toggle.
     */
    void updateContinueButton() {
        if (areInputsFilled())
            enableContinue();
        else
            disableContinue();
    }

    /**
     * Returns false and changes nothing, leaving the earlier serviceTypes in place, when the
     * spinner or types is null, types is empty, or the fragment has no activity.
     */
    private boolean populateSpinner(Spinner spinner, String[] types, boolean showSelect) {

        if (spinner != null && types != null && types.length != 0 && getActivity() != null) {
            String[] displayTypes = null;

            if (showSelect) {
                // Example: types {A, B} becomes {prompt, A, B}, so selecting position 2 later
                // picks serviceTypes[2], which is B.
                displayTypes = new String[types.length + 1];

                String prompt = getString(com.teldenex.unified.R.string.key_account_linking_select);

                displayTypes[0] = prompt;
                for (int i = 0; i < types.length; i++) {
                    displayTypes[i + 1] = types[i];
                }
                types = displayTypes;
                // The local variable and the field both point to the widened array, so the adapter
                // and the listeners index the same entries.
                this.serviceTypes = displayTypes;
            } else {
                // Without a prompt the types are used as given. Position 0 is still the disabled,
                // subdued entry in the adapter below, and the selection listener skips it.
                this.serviceTypes = types;
            }

            ArrayAdapter<String> spinnerumberTypesAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_create, types) {

                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {

                    View view = super.getDropDownView(position, convertView, parent);
                    TextView textView = (TextView) view;
                    // Dropdown row 0 is drawn in the subdued colour and every other row in black,
                    // matching isEnabled below.
                    if (position == 0) {
                        textView.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.subdued_text_color));
                    } else {
                        textView.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black));
                    }

                    return view;
                }

                @Override
                public boolean isEnabled(int position) {
                    // Only position 0 cannot be picked from the dropdown.
                    if (position != 0) {
                        return true;
                    } else {
                        return false;
                    }
                }
            };
            mAccountLinkingServiceType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // A position above 0 means a real type. The spinner's displayed item is
                    // recoloured black and the matching serviceTypes entry goes to the presenter's
                    // linkAccount. Position 0 hides both containers, which disables Continue.
                    if (mAccountLinkingServiceType.getSelectedItemPosition() > 0) {
                        ((TextView) parent.getChildAt(0)).setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black));
                        if (serviceTypes != null && serviceTypes.length > 0)
                            ((IAccountLinkingPresenter) presenter).linkAccount(serviceTypes[mAccountLinkingServiceType.getSelectedItemPosition()]);
                    }else {
                        hideBillInfoEntry();
                        hideSmsEntry();
                        updateContinueButton();
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    // With nothing selected, both entry forms are hidden, which leaves Continue
                    // disabled.
                    hideBillInfoEntry();
                    hideSmsEntry();
                    updateContinueButton();
                }
            });
            // The closed spinner uses spinner_item_create rows, and the open list uses the
            // dropdown layout.
            spinnerumberTypesAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(spinnerumberTypesAdapter);

            return true;
        }
        return false;
    }

    @OnClick
    public void buttonClicked() {
        // The SMS container is checked first here, so if both containers are visible the
        // phone-number path is taken. With neither visible, nothing is sent.
        if (mSMSRegistrationContainer.getVisibility() == View.VISIBLE) {
            ((IAccountLinkingPresenter) presenter).linkAccountWithPassword(mActivationNumber.getText().toString(), serviceTypes[mAccountLinkingServiceType.getSelectedItemPosition()]);
        } else if (mBillRegistrationContainer.getVisibility() == View.VISIBLE) {
            ((IAccountLinkingPresenter) presenter).linkAccountWithCredentials(mAccountLinkingNumber.getText().toString(), mAccountLinkingLastBillNumber.getText().toString(), serviceTypes[mAccountLinkingServiceType.getSelectedItemPosition()]);
        }
    }

    void enableContinue() {
        mContinueButton.setEnabled(true);
    }

    void disableContinue() {
        mContinueButton.setEnabled(false);
    }

    @OnClick
    public void billInfoImage(){
        // Shows a sample bill image in an alert. The positive button's listener does nothing, and
        // the dialog closes on the press, as AlertDialog buttons do by default.
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.drawable.bill_example);
        new AlertDialog.Builder(getContext())
                .setTitle(getString(com.teldenex.unified.R.string.key_account_linking_bill_example_alert_title))
                .setMessage(getString(com.teldenex.unified.R.string.key_account_linking_bill_example_alert_message))
                .setView(imageView)
                .setPositiveButton(getString(com.teldenex.unified.R.string.key_account_linking_bill_example_alert_button), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create().show();
    }
}
