/*
 * Shows a login options screen: an input field with a submit button, plus user ID, guest, network
 * and SMS entries that the presenter can reveal. After the layout is inflated and bound,
 * onActivityCreated builds a LoginOptionPresenter. The presenter drives the view through showTab,
 * showLoginOptions and the error callbacks, and click handlers send the user's choices back to it.
 * Submit stays disabled until the text length equals the maxLength taken from the tab's first text
 * field. A ScrollViewControlPresenter is created last over the root, scroll container, login
 * container and spacer views.
 */
package com.teldenex.unified.ui.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.global.LocalyticsEvents;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.ui.configuration.Login.Property;
import com.teldenex.unified.ui.configuration.Login.Tab;
import com.teldenex.unified.ui.configuration.Login.TextField;
import com.teldenex.unified.ui.controls.common.MaEditText;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.dialogs.CustomDialogFragment;
import com.teldenex.unified.ui.fragments.loginWeb.ScrollViewControlPresenter;
import com.teldenex.unified.ui.interfaces.presenters.IKeyboardPresenter;
import com.teldenex.unified.ui.interfaces.presenters.ILoginOptionPresenter;
import com.teldenex.unified.ui.presenters.LoginOptionPresenter;

import java.util.HashMap;
import java.util.Map;

public class LoginOptionFragment extends BaseFragment implements LoginOptionPresenter.ILoginOptionView {


    private String enteredText;
    private IKeyboardPresenter keyboardPresenter;
    /**
     * Passed to the presenter when setupPresenter runs, so setUri must be called before
     * onActivityCreated to have any effect.
     */
    private Uri uri;

    @BindView(R.id.v_keyboard_space)
    View mStubKeyboardFix;

    @BindView(R.id.quick_login_enter_line_text)
    TextView mInstructionsText;

    @BindView(R.id.enter_line_edit_text)
    MaEditText mInputField;

    @BindView(R.id.submit_button)
    Button mSubmitButton;

    @BindView(R.id.sv_scroll_container)
    ScrollView mScrollContainer;

    @BindView(R.id.ll_login_container)
    LinearLayout mLoginContainer;

    @BindView(R.id.user_id_option)
    LinearLayout mUserIDOption;

    @BindView(R.id.guest_feature_option)
    LinearLayout mGuestFeatureOption;

    @BindView(R.id.terms_condition_layout)
    LinearLayout mTermsAndConditionLayout;

    @BindView(R.id.network_login_option)
    LinearLayout mNetworkLoginOption;

    @BindView(R.id.login_container)
    LinearLayout mSMSLayoutContainer;

    @BindView(R.id.terms_condition_link)
    MaTextView mTermsAndConditionText;

    /**
     * Set by showTab when the first text field carries a maxLength property and null otherwise,
     * which changes how enableButtons decides.
     */
    private Property maxLengthProperty;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guards both the activity and the object returned by getSupportActionBar() before calling hide() on it.
        if (getActivity() != null && ((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_quick_login_enter_line, container, false);

        ButterKnife.bind(this, rootView);

        if (getActivity() != null) {
            // ADJUST_RESIZE lets the window shrink for the soft keyboard, and STATE_HIDDEN keeps
            // the keyboard closed when the screen appears.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

        // Submit starts disabled, and the text watcher below is the only place in this class that
        // enables it.
        disableSubmit();

        mInputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: with maxLength 8, seven characters keep submit disabled and the eighth
                // enables it, and the length filter stops a ninth. Without maxLength both sides
                // are the current length, so any change enables submit, including deleting all the
                // text.
                if (mInputField.length() == enableButtons()) {
                    enableSubmit();
                } else {
                    disableSubmit();
                }
            }
        });

        // Joins two string resources, with bold and underline markup added before the second part,
        // and renders the result through Html.fromHtml.
        String htmlText = getString(com.teldenex.unified.R.string.key_login_options_terms_and_conditions_part1) +
                " <b><u>" + getString(com.teldenex.unified.R.string.key_login_options_terms_and_conditions_part2) + "<u><b>";
        mTermsAndConditionText.setText(Html.fromHtml(htmlText));
        return rootView;
    }

    @OnClick
    public void submit() {
        // The raw text goes to the presenter as entered, with no trimming or length check beyond
        // the button state.
        enteredText = mInputField.getText().toString();
        ((ILoginOptionPresenter) presenter).selectLoginOption(enteredText);

    }

    // Expected input length: the configured maxLength, or the current length when none is set.
    int enableButtons() {
        // Integer.parseInt throws NumberFormatException if the configured value is not a plain
        // integer.
        if (maxLengthProperty != null) {
            return Integer.parseInt(maxLengthProperty.getValue());
        }
        return mInputField.length();
    }

    @Override
    public void setupPresenter() {
        // Runs from onActivityCreated, after onCreateView has bound the views, because the steps
        // below use those views.
        presenter = new LoginOptionPresenter(getActivity(), this, uri);
        ((ILoginOptionPresenter) presenter).loadLoginOptions();
        Bundle args = getArguments();
        if (args != null) {
            String populateField = args.getString("PopulateFlag");
            if (populateField != null) {
                // setText fires the text watcher, so a prefilled value re-evaluates the submit
                // button at once. Without a PopulateFlag argument the field is cleared.
                mInputField.setText(populateField);
            } else {
                mInputField.setText("");
            }
        }
        Session.getInstance().setPinRequired(false);
        presenter.setActive(initialized);
        keyboardPresenter = new ScrollViewControlPresenter(getActivity(), (ViewGroup) rootView, mScrollContainer, mLoginContainer, mStubKeyboardFix);
        keyboardPresenter.onCreate();
    }

    @Override
    public void showTab(Tab tab) {
        // Only the tab's first text field is inspected, and only its first maxLength property,
        // matched case-insensitively, is applied.
        if (tab.getTextFields() != null && tab.getTextFields().size() != 0) {
            TextField textField = tab.getTextFields().get(0);
            for (Property property : textField.getProperties()) {
                if (property.getName().equalsIgnoreCase("maxLength")) {
                    maxLengthProperty = property;
                    // The LengthFilter replaces any filters already on the field and caps input at
                    // the same number that enableButtons expects, so typed text cannot exceed it.
                    mInputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(property.getValue()))});
                    break;
                }
            }

        }
        ((ILoginOptionPresenter) presenter).showBiometricLogin();
    }

    @Override
    public void showLoginOptions(boolean showUserId, boolean showGuestFeature, boolean hideTermsAndConditions, boolean showNetworkLogin, boolean showSms) {
        // Each flag moves its view only one way, so a false flag leaves the view in whatever state
        // the layout gave it.
        if (showUserId) {
            mUserIDOption.setVisibility(View.VISIBLE);
        }
        if (showGuestFeature) {
            mGuestFeatureOption.setVisibility(View.VISIBLE);
        }
        if (showNetworkLogin) {
            mNetworkLoginOption.setVisibility(View.VISIBLE);
        }

        if (showSms) {
            mSMSLayoutContainer.setVisibility(View.VISIBLE);
        }

        if (hideTermsAndConditions) {
            mTermsAndConditionLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupPresenter();
    }


    void enableSubmit() {
        mSubmitButton.setEnabled(true);
    }

    void disableSubmit() {
        mSubmitButton.setEnabled(false);
    }


    @Override
    public void showNoData(String message) {
        // No-data messages use the base class dialog, while showErrorDialog below uses a long
        // toast instead.
        super.showErrorDialogIfAttached(message);
    }

    @Override
    public void showErrorDialog(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }


    /**
     * Forwards to the presenter's showPasswordLogin; the binding attaches this method to the help
     * icon.
     */
    @OnClick
    public void navigateToHelp() {
        ((ILoginOptionPresenter) presenter).showPasswordLogin();
    }

    @OnClick
    public void navigateToUserIDScreen() {
        ((ILoginOptionPresenter) presenter).showSmsLogin();
    }

    @OnClick
    public void navigateToGuestFeatureScreen() {
        ((ILoginOptionPresenter) presenter).showPinLogin();
    }

    /**
     * The binding attaches this method to the terms link, and it forwards to the presenter's
     * showQrLogin.
     */
    @OnClick
    public void navigateToTermsAndCondition() {
        ((ILoginOptionPresenter) presenter).showQrLogin();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible, the presenter is asked again to offer biometric
        // login.
        if (isVisibleToUser) {
            ((ILoginOptionPresenter) presenter).showBiometricLogin();
        }
    }

    @OnClick
    public void loginUsingNetwork() {
        Map<String, String> values = new HashMap<>();
        // The analytics event is tagged in both branches with a yes or no value. Only the yes
        // branch enables login, and the other opens the network dialog.
        if (((ILoginOptionPresenter) presenter).isBiometricAvailable()) {
            values.put("user on network", "yes");
            LocalyticsEvents.getInstance().tagLocalyticsEvent("NetworkLoginClicked", getContext(), values);
            ((ILoginOptionPresenter) presenter).setLoginEnabled(true);
        } else {
            values.put("user on network", "no");
            LocalyticsEvents.getInstance().tagLocalyticsEvent("NetworkLoginClicked", getContext(), values);
            showNetworkDialog();
        }

    }

    public void showNetworkDialog() {
        final CustomDialogFragment dialog = new CustomDialogFragment();
        Bundle args = new Bundle();
        args.putInt("requesttag", 0);
        args.putString("messageText", getString(com.teldenex.unified.R.string.key_network_login_dialog_network_connection_info));
        // button1id and button3id pass string resource ids for the settings and cancel button
        // labels.
        args.putInt("button1id", com.teldenex.unified.R.string.key_network_login_dialog_settings_button);
        args.putInt("button3id", com.teldenex.unified.R.string.key_network_login_dialog_cancel_button);
        dialog.setArguments(args);
        dialog.setListener(new CustomDialogFragment.CustomDialogFragmentListener() {
            @Override
            public void onButtonClicked(int requestTag, int btnClickedTag) {
                // Only the positive button opens wireless settings, and every button click
                // dismisses the dialog.
                if (btnClickedTag == Dialog.BUTTON_POSITIVE) {
                    Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    startActivity(intent);
                }
                dialog.dismiss();
            }
        });
        dialog.show(getChildFragmentManager(), "Credit card payment Confirmation");
    }


    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
