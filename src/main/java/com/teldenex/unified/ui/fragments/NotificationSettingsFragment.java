/*
 * Lists notification subscriptions in an expandable list whose footer holds phone and email fields
 * and a submit button, and decides when submit is allowed. The presenter drives the screen through
 * the view callbacks. showSettings builds the adapter and attaches the footer. showAvailability
 * and setEditable set the fields' visibility and enabled state, and showContactInfo fills them.
 * showChannelSelection stores the channel flags and re-evaluates the button. disableButtons holds
 * the single rule for the submit state and reads the fields' current visibility and enabled state,
 * and enableButtons delegates to it. Submitting sends both field texts to the presenter's
 * saveNotificationSetting.
 */
package com.teldenex.unified.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.umw.response.NotificationTypes;
import com.teldenex.unified.common.EmailValidatorTextWatcher;
import com.teldenex.unified.global.LocalyticsEvents;
import com.teldenex.unified.ui.adapters.NotificationSettingsAdapter;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaEditText;
import com.teldenex.unified.ui.controls.common.MaExpandableListView;
import com.teldenex.unified.ui.interfaces.IButtonsController;
import com.teldenex.unified.ui.interfaces.presenters.INotificationSettingsPresenter;
import com.teldenex.unified.ui.presenters.NotificationSettingsPresenter;
import com.teldenex.unified.utils.StringUtils;

import java.util.List;

public class NotificationSettingsFragment extends BaseFragment implements NotificationSettingsAdapter.OnClickListener, IButtonsController, NotificationSettingsPresenter.INotificationSettingsView {
    final String screenViewedEvent = "NotificationPreferenceScreenViewed";
    final String settingsUpdatedEvent = "NotificationPreferenceSettingsUpdated";

    @BindView(R.id.notification_settings_option)
    MaExpandableListView mList;

    private NotificationSettingsAdapter adapter;
    private LayoutInflater layoutInflater;
    private View footerView;
    /**
     * The four channel flags below are written only by showChannelSelection and read only by
     * disableButtons.
     */
    private boolean phoneValidated;
    private boolean emailValidated;
    private boolean emailSupported;
    private boolean phoneSupported;

    private MaEditText phoneField;
    private MaEditText emailField;
    private MaButton submitButton;
    private TextView titleView;
    private EmailValidatorTextWatcher emailWatcher;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.fragment_notification_settings, container, false);
        ButterKnife.bind(this, rootView);

        layoutInflater = ((Activity) getContext()).getLayoutInflater();
        // The footer is inflated without a parent because it is attached to the list later through
        // addFooterView.
        footerView = inflater.inflate(R.layout.fragment_footer_notification_settings, null);
        phoneField = (MaEditText) footerView.findViewById(R.id.phone_number);
        emailField = (MaEditText) footerView.findViewById(R.id.email_address);
        submitButton = (MaButton) footerView.findViewById(R.id.btn_submit);
        titleView = (TextView) footerView.findViewById(R.id.tv_title);

        // The watcher receives this fragment as its IButtonsController, and disableButtons uses
        // its isEmailValid result for every email check.
        emailWatcher = new EmailValidatorTextWatcher(getContext(), emailField, this);
        emailField.addTextChangedListener(emailWatcher);
        // Submit stays disabled until disableButtons finds a qualifying combination of fields and
        // flags.
        submitButton.setEnabled(false);
        this.bindSubmitClick();

        return rootView;
    }

    @Override
    public void initPresenter() {
        presenter = new NotificationSettingsPresenter(getActivity(), this);
        presenter.setActive(initialized);
    }

    @Override
    public void showSettings(List<NotificationTypes> subscriptions, String telveent, String telMo, boolean emailValidated, boolean phoneValidated) {
        // A new adapter is built on every call and replaces the previous one. Only the
        // subscriptions list is used from the arguments.
        adapter = new NotificationSettingsAdapter(getContext(),  subscriptions, R.layout.group_item_notification_settings, R.layout.subgroup_item_notification_settings);
        adapter.setListener(this);
        mList.setAdapter(adapter);
        // The previous footer is removed first so a repeated showSettings attaches it only once.
        mList.removeFooterView(footerView);
        mList.addFooterView(footerView);

        LocalyticsEvents.getInstance().tagLocalyticsEvent(screenViewedEvent, getContext(), null);
    }

    @Override
    public void showAvailability(boolean isEmailFeatureAvailable, boolean isPhoneFeatureAvailable) {
        // Email field visibility
        if(isEmailFeatureAvailable) {
            emailField.setVisibility(View.VISIBLE);
        } else {
            emailField.setVisibility(View.GONE);
        }

        // Phone field visibility
        if(isPhoneFeatureAvailable) {
            phoneField.setVisibility(View.VISIBLE);
        } else {
            phoneField.setVisibility(View.GONE);
        }
    }

    @Override
    public void setEditable(boolean isEmailEditable, boolean isTelMoEditable) {
        //Email editable
        if(isEmailEditable == false){
            emailField.setEnabled(false);
        }
        //Phone editable
        if(isTelMoEditable == false){
            phoneField.setEnabled(false);
        }
    }

    @Override
    public void showContactInfo(String email, String phone) {
        // Email
        emailField.setText(email);

        // Phone
        phoneField.setText(phone);
    }

    @Override
    public void showEditMessage(String message) {
        titleView.setText(message);
    }

    @Override
    public void showChannelSelection(boolean telveent, boolean emailValidated, boolean telMo, boolean email) {
        // Stores the flags and evaluates the button at once. The result uses whatever visibility
        // and enabled state the fields have at the moment of this call, so it depends on
        // showAvailability and setEditable having run before it.
        emailSupported = email;
        phoneValidated = telMo;
        phoneSupported = telveent;
        this.emailValidated = emailValidated;
        disableButtons();
    }

    /**
     * The click sends the raw text of both fields, even hidden or disabled ones. The presenter is
     * cast to INotificationSettingsPresenter, so it must implement that interface.
     */
    public void bindSubmitClick() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LocalyticsEvents.getInstance().tagLocalyticsEvent (settingsUpdatedEvent, getContext(), null);
                ((INotificationSettingsPresenter) presenter).saveNotificationSetting(phoneField.getText().toString(), emailField.getText().toString());
            }
        });
    }

    @Override
    public void onSelectionChanged() {
        ((INotificationSettingsPresenter) presenter).loadNotificationSettings();
    }

    /**
     * Chooses a branch from which fields are visible and enabled. It then enables submit only when
     * the matching channel is both supported and validated and its input passes: non-empty phone
     * text, or an email that the watcher accepts.
     */
    @Override
    public void disableButtons() {
        // Both viable
        if(phoneField.getVisibility() == View.VISIBLE && emailField.getVisibility() == View.VISIBLE && phoneField.isEnabled() && emailField.isEnabled()){
            // Email supported
            if(emailSupported && emailValidated){
                // Verify email is valid
                if(emailWatcher.isEmailValid()){
                    submitButton.setEnabled(true);
                }
                else{
                    submitButton.setEnabled(false);
                }
            }
            // Phone also supported
            else if(phoneSupported && phoneValidated){
                // Verify phone number is valid
                if(StringUtils.isNullOrEmpty(phoneField.getText().toString()) == false){
                    submitButton.setEnabled(true);
                }
                else{
                    submitButton.setEnabled(false);
                }
            }
            else{
                submitButton.setEnabled(false);
            }
        }
        // Phone only
        else if(phoneField.getVisibility() == View.VISIBLE && phoneField.isEnabled() && phoneSupported && phoneValidated){
            //Verify phone number is valid
            if(StringUtils.isNullOrEmpty(phoneField.getText().toString()) == false){
                submitButton.setEnabled(true);
            }
            else{
                submitButton.setEnabled(false);
            }
        }
        // Email only
        else if(emailField.getVisibility() == View.VISIBLE && emailField.isEnabled() && emailSupported && emailValidated){
            //Verify email is valid
            if(emailWatcher.isEmailValid()){
                submitButton.setEnabled(true);
            }
            else{
                submitButton.setEnabled(false);
            }
        }
        else{
            // Both disabled
            if(phoneField.getVisibility() == View.VISIBLE && emailField.getVisibility() == View.VISIBLE && phoneField.isEnabled() == false && emailField.isEnabled() == false){
                // When both fields are visible but locked, submit is enabled without checking any
                // flag or text.
                submitButton.setEnabled(true);
            }
            // Phone limited
            else if(phoneField.getVisibility() == View.VISIBLE && emailField.getVisibility() == View.VISIBLE && phoneField.isEnabled() == false){
                // Email supported
                if(emailSupported && emailValidated){
                    // Verify email is valid
                    if(emailWatcher.isEmailValid()){
                        submitButton.setEnabled(true);
                    }
                    else{
                        submitButton.setEnabled(false);
                    }
                }
                // Phone also supported
                else if(phoneSupported && phoneValidated){
                    // The phone field is disabled here, so a supported and validated phone channel
                    // enables submit without checking the phone text.
                    submitButton.setEnabled(true);
                }
                else{
                    submitButton.setEnabled(false);
                }
            }
            // Email limited
            else if(phoneField.getVisibility() == View.VISIBLE && emailField.getVisibility() == View.VISIBLE && emailField.isEnabled() == false){
                // Phone supported
                if(phoneSupported && phoneValidated){
                    // Verify phone number is valid
                    if(StringUtils.isNullOrEmpty(phoneField.getText().toString()) == false){
                        submitButton.setEnabled(true);
                    }
                    else{
                        submitButton.setEnabled(false);
                    }
                }
                // Email also supported
                else if(emailValidated && emailSupported){
                    // The email field is disabled, so a supported and validated email channel
                    // enables submit without running the watcher's check.
                    submitButton.setEnabled(true);
                }
                else{
                    submitButton.setEnabled(false);
                }
            }
            // Deactivate if none of the above cases are true
            else{
                submitButton.setEnabled(false);
            }
        }
    }

    @Override
    public void enableButtons() {
        // Delegates to disableButtons, so both IButtonsController callbacks apply the same rule
        // instead of forcing the button on.
        disableButtons();
    }
}
