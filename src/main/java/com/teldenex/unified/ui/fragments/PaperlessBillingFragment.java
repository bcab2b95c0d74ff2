/*
 * Lets the user choose paperless email billing, physical billing or both, and submit that choice
 * with an email address. The container is hidden in onCreateView until the presenter calls
 * showBillingConfig, which sets both flags with their images and reveals it. The two ImageViews
 * act as checkboxes: each click flips a boolean, swaps the drawable and calls disableButtons.
 * disableButtons sets the submit button from the flags and the email watcher's isEmailValid.
 * UpdateButton tags an analytics event and sends both flags and the email text to the presenter.
 */
package com.teldenex.unified.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.common.EmailValidatorTextWatcher;
import com.teldenex.unified.global.LocalyticsEvents;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaEditText;
import com.teldenex.unified.ui.interfaces.IButtonsController;
import com.teldenex.unified.ui.interfaces.presenters.IPaperlessBillingPresenter;
import com.teldenex.unified.ui.presenters.PaperlessBillingPresenter;

public class PaperlessBillingFragment extends BaseFragment implements IButtonsController, PaperlessBillingPresenter.IPaperlessBillingView {
    final String screenViewedEvent = "PaperLessBillingScreenViewed";
    final String settingsUpdatedEvent = "PaperLessBillingSettingsUpdated";

    @BindView(R.id.email_id_checkbox)
    ImageView mEmailAddressCheckBox;
    @BindView(R.id.physical_address_checkbox)
    ImageView mPhysicalAddressCheckbox;
    @BindView(R.id.et_email)
    MaEditText mEmailAddress;
    @BindView(R.id.layout_container)
    LinearLayout mLayoutContainer;
    @BindView(R.id.btn_submit)
    MaButton mSubmitButton;

    /**
     * Each flag mirrors the drawable on its checkbox image, and the click listeners and the
     * setEmailChecked and setPhysicalChecked setters keep the two in step.
     */
    private boolean emailChecked;
    private boolean physicalChecked;
    private Handler handler;
    private EmailValidatorTextWatcher emailWatcher;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_paperless_billing, container, false);
        ButterKnife.bind(this, rootView);

        // Nothing is shown until showBillingConfig supplies the current settings.
        mLayoutContainer.setVisibility(View.GONE);
        bindEmailWatcher();
        // showBillingConfig does not re-evaluate the button, so submit stays disabled until a
        // checkbox click runs disableButtons.
        mSubmitButton.setEnabled(false);
        handler = new Handler();
        mEmailAddressCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (emailChecked) {
                    emailChecked = false;
                    mEmailAddressCheckBox.setImageResource(R.drawable.checkbox_option_normal);
                    refreshCheckboxState();
                } else {
                    emailChecked = true;
                    mEmailAddressCheckBox.setImageResource(R.drawable.checkbox_option_active);
                    mEmailAddress.requestFocus();
                    enableEmailInput();
                }
                // Runs after the flag has changed, so the button follows the new state.
                disableButtons();
            }
        });

        mPhysicalAddressCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (physicalChecked) {
                    physicalChecked = false;
                    mPhysicalAddressCheckbox.setImageResource(R.drawable.checkbox_option_normal);
                    refreshCheckboxState();
                } else {
                    physicalChecked = true;
                    mPhysicalAddressCheckbox.setImageResource(R.drawable.checkbox_option_active);
                    refreshCheckboxState();
                }
                disableButtons();
            }
        });

        return rootView;
    }

    private void bindEmailWatcher() {
        emailWatcher = new EmailValidatorTextWatcher(getContext(), mEmailAddress, this);
        mEmailAddress.addTextChangedListener(emailWatcher);
    }

    @Override
    public void initPresenter() {
        presenter = new PaperlessBillingPresenter(getActivity(), this);
        presenter.setActive(initialized);
    }

    @Override
    public void showNoData(String message) {
        showForceUpdateDialog(message);
    }

    @Override
    public void showBillingConfig(boolean isPaperlessEnabled, boolean isPhysicalEnabled, String eMail) {
        // The setters change the flags and images only; they do not touch the submit button.
        setEmailChecked(isPaperlessEnabled);
        setPhysicalChecked(isPhysicalEnabled);

        // The stored address is filled in only when paperless billing is on. Otherwise the field
        // keeps its current text.
        if (isPaperlessEnabled) {
            mEmailAddress.setText(eMail);
        }
        mLayoutContainer.setVisibility(View.VISIBLE);

        LocalyticsEvents.getInstance().tagLocalyticsEvent(screenViewedEvent, getContext(), null);
    }

    void enableEmailInput() {
    }

    void refreshCheckboxState() {
    }

    public void setEmailChecked(boolean isEmailChecked) {
        emailChecked = isEmailChecked;

        if (emailChecked) {
            mEmailAddressCheckBox.setImageResource(R.drawable.checkbox_option_active);
        } else {
            mEmailAddressCheckBox.setImageResource(R.drawable.checkbox_option_normal);
        }
    }

    public void setPhysicalChecked(boolean isPhysicalChecked) {
        physicalChecked = isPhysicalChecked;

        if (physicalChecked) {
            mPhysicalAddressCheckbox.setImageResource(R.drawable.checkbox_option_active);
        } else {
            mPhysicalAddressCheckbox.setImageResource(R.drawable.checkbox_option_normal);
        }
    }

    @OnClick
    public void UpdateButton() {
        refreshCheckboxState();

        LocalyticsEvents.getInstance().tagLocalyticsEvent (settingsUpdatedEvent, getContext(), null);

        ((IPaperlessBillingPresenter) presenter).updatePaperless(emailChecked, physicalChecked, mEmailAddress.getText().toString());
    }

    @Override
    public void disableButtons() {
        // Whenever email is checked, alone or with physical, submit needs an email that the
        // watcher accepts. Physical alone enables submit, and neither checked disables it and
        // shows a warning. Trace: with email unchecked and physical checked, the first two tests
        // fail, emailChecked is false and physicalChecked is true, so submit is enabled whatever
        // the email text.
        if (emailChecked && physicalChecked) {
            if (emailWatcher.isEmailValid()) {
                mSubmitButton.setEnabled(true);
            } else {
                mSubmitButton.setEnabled(false);
            }
        } else if (!emailChecked && !physicalChecked) {
            mSubmitButton.setEnabled(false);
            // The toast appears on every click that leaves both boxes unchecked, including the
            // click that unchecks the last one.
            Toast toast = Toast.makeText(getContext(), getContext().getString(com.teldenex.unified.R.string.key_paperless_billing_checkbox_error), Toast.LENGTH_LONG);
            toast.show();
        } else {
            if (emailChecked) {
                if (emailWatcher.isEmailValid()) {
                    mSubmitButton.setEnabled(true);
                } else {
                    mSubmitButton.setEnabled(false);
                }
            } else if (physicalChecked) {
                mSubmitButton.setEnabled(true);
            } else {
                mSubmitButton.setEnabled(true);
            }
        }
    }

    @Override
    public void enableButtons() {
        if (!emailWatcher.isEmailValid()) {
            if (emailChecked)
                mSubmitButton.setEnabled(false);
        } else {
            mSubmitButton.setEnabled(false);
        }
    }
}
