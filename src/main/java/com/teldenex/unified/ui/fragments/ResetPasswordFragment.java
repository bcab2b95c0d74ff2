/*
 * Drives the account recovery screen, where a spinner chooses between recovering a user ID (by
 * email and/or account number) and resetting a password by user ID, with both paths sharing one
 * captcha field. The presenter created in initPresenter configures the screen through the view
 * callbacks. showTextFields and showTextField turn server-described fields into length limits,
 * input types and validator lists stored per view ID, while showRecoveryOptions,
 * showIdentifierFields and the visibility setters decide which inputs are on screen. Watchers on
 * the user ID, captcha, account number and (through the email validator) email inputs call
 * enableButtons, which recomputes the reset button state. Submission checks the captcha rules,
 * then calls the presenter method for whichever layout is visible.
 */
package com.teldenex.unified.ui.fragments;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.common.EmailValidatorTextWatcher;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.ui.activites.IProgressActivity;
import com.teldenex.unified.ui.configuration.Login.Arg;
import com.teldenex.unified.ui.configuration.Login.Button;
import com.teldenex.unified.ui.configuration.Login.Property;
import com.teldenex.unified.ui.configuration.Login.Rule;
import com.teldenex.unified.ui.configuration.Login.TextField;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaEditText;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.dialogs.CustomDialogFragment;
import com.teldenex.unified.ui.interfaces.IButtonsController;
import com.teldenex.unified.ui.interfaces.IToolBarController;
import com.teldenex.unified.ui.interfaces.IValidatorRule;
import com.teldenex.unified.ui.interfaces.presenters.IResetPasswordPresenter;
import com.teldenex.unified.ui.presenters.ResetPasswordPresenter;
import com.teldenex.unified.utils.StringUtils;
import com.teldenex.unified.validators.BaseValidator;
import com.teldenex.unified.validators.MaskedWatcher;
import com.teldenex.unified.validators.ResetPasswordTextValidator;
import com.teldenex.unified.validators.RulesFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResetPasswordFragment extends BaseFragment implements IButtonsController, ResetPasswordPresenter.IResetPasswordView {

    /**
     * Type strings of the configured user ID fields, in the order the presenter supplied them;
     * rebuilt from empty on each showTextFields call.
     */
    private List<String> inputTypes;

    @BindView(R.id.captcha_image) ImageView mCaptchaImage;
    @BindView(R.id.button_container) LinearLayout mButtonContainer;
    @BindView(R.id.captcha_container) LinearLayout mCaptchaContainer;
    @BindView(R.id.captcha_text_input) MaEditText mCaptchaInput;
    @BindView(R.id.reset_password_input1) MaEditText mUserIDInput;
    @BindView(R.id.button_reset_password_1) MaButton mResetButton;
    @BindView(R.id.sp_category_selector) Spinner mCategorySelector;
    @BindView(R.id.reset_password_layout) LinearLayout mResetPasswordLayout;
    @BindView(R.id.forgot_user_id_layout) LinearLayout mForgotUserNameLayout;
    @BindView(R.id.forgot_user_id_email) MaEditText mEmaildIdInput;
    @BindView(R.id.forgot_user_id_account_number) MaEditText mAccountNumberInput;
    @BindView(R.id.info) MaTextView mInformationText;

    /**
     * Validator lists keyed by the Android view ID of the input they guard; validateInput looks
     * them up with field.getId(), so an input with no entry yields null.
     */
    @SuppressLint("UseSparseArrays") private Map<Integer, List<IValidatorRule>> validatorsById = new HashMap<>();
    /**
     * Kept as a field because enableButtons asks it whether the current email text is valid, in
     * addition to it reacting to text changes.
     */
    private EmailValidatorTextWatcher emailValidator;

    public ResetPasswordFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_reset_password, container, false);

        // Binding must come first: setupEmailValidator and every watcher below reference the bound
        // inputs, which are null until this call.
        ButterKnife.bind(this, rootView);

        // The host activity must implement IToolBarController, or this cast throws
        // ClassCastException.
        IToolBarController toolBarController = (IToolBarController) getActivity();
        toolBarController.showToolBar();

        setupEmailValidator();

        mUserIDInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including setText from setUsername or a prefilled login, so
                // the session nickname always mirrors the current user ID text.
                enableButtons();
                Session.getInstance().setNickname(s.toString());
            }
        });

        mCaptchaInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Captcha text gates the forgot-user-ID path in enableButtons, so each captcha
                // edit re-evaluates the button.
                enableButtons();
            }
        });

        mAccountNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Account number content is one of the forgot-user-ID conditions in enableButtons.
                enableButtons();
            }
        });

        return rootView;
    }

    @Override
    public void initPresenter() {

        // enableButtons runs before the presenter starts, so the reset button begins disabled
        // until a form has valid input.
        presenter = new ResetPasswordPresenter(getActivity(), this);
        enableButtons();
        presenter.setActive(initialized);
    }

    @Override
    public void showError(String message) {
        // Builds a one-button dialog: request tag 0, the message text, and an OK label as button
        // 1.
        final CustomDialogFragment dialog = new CustomDialogFragment();

        Bundle arguments = new Bundle();
        arguments.putInt("requesttag", 0);
        arguments.putString("messageText", message);
        arguments.putInt("button1id", com.teldenex.unified.R.string.text_ok);
        dialog.setArguments(arguments);

        // The listener ignores which button was pressed and always just dismisses.
        dialog.setListener(new CustomDialogFragment.CustomDialogFragmentListener() {
            @Override
            public void onButtonClicked(int requestTag, int buttonTag) {
                dialog.dismiss();
            }
        });
        // The child fragment manager ties the dialog's lifetime to this fragment rather than to
        // the activity.
        dialog.show(getChildFragmentManager(), "Error ");
    }

    private void setupEmailValidator() {
        // Created before the other watchers are attached; enableButtons calls
        // emailValidator.isEmailValid(), so this must run before any text change can trigger a refresh.
        // The watcher calls disableButtons for a valid address, so both of its calls re-check the
        // whole form, as they do on the other screens.
        emailValidator = new EmailValidatorTextWatcher(getContext(), mEmaildIdInput, new IButtonsController() {
            @Override
            public void enableButtons() {
                ResetPasswordFragment.this.enableButtons();
            }

            @Override
            public void disableButtons() {
                ResetPasswordFragment.this.enableButtons();
            }
        });
        mEmaildIdInput.addTextChangedListener(emailValidator);
    }

    @Override
    public void showCaptchaField() {
        // Only shows the container; whether it is visible later decides if submitUserId sends the
        // captcha text or null.
        mCaptchaContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCaptcha(Bitmap bitmap) {
        this.mCaptchaImage.setImageBitmap(bitmap);
    }

    /**
     * Bound to the captcha reload control, this only forwards setResetEnabled(true) to the
     * presenter.
     */
    @OnClick(R.id.captcha_reload)
    public void captchaReload() {
        ((IResetPasswordPresenter) this.presenter).setResetEnabled(true);
    }

    @SuppressLint("UseSparseArrays")
    @Override
    public void showTextFields(List<TextField> userIdFields) {

        // Replaces the map entirely, so a captcha rule set registered before this call is dropped;
        // showTextField must come after this for captcha validation to find its rules.
        validatorsById = new HashMap<>();
        inputTypes = new ArrayList<>();

        // Every field configures the same mUserIDInput. With several fields, the last one's length
        // limit, input type and map entry remain, and each iteration attaches one more validating
        // watcher to that input.
        for (int i = 0; i < userIdFields.size(); i++) {
            MaEditText dynamicInput = mUserIDInput;
            dynamicInput.setVisibility(View.VISIBLE);

            List<Rule> rules = userIdFields.get(i).getRules();
            List<IValidatorRule> validators = new ArrayList<>();

            List<Property> properties = userIdFields.get(i).getProperties();
            // maxLength must be a decimal integer string; for example "10" caps input at 10
            // characters, and a non-numeric value makes parseInt throw NumberFormatException.
            Property maxPropety = this.findProperty(properties, "maxLength");
            String maxLength = maxPropety.getValue();
            InputFilter inputFilter = new InputFilter.LengthFilter(Integer.parseInt(maxLength));
            dynamicInput.setFilters(new InputFilter[] { inputFilter });

            Property typeProperty = findProperty(properties, "type");
            String inputType = typeProperty.getValue();

            // The type string picks the keyboard; any unrecognised value, such as "alphanumeric",
            // falls to plain text.
            switch (inputType) {
                case "email":
                    dynamicInput.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    break;
                case "phone":
                    dynamicInput.setInputType(InputType.TYPE_CLASS_PHONE);
                    // setText fires the user ID watchers attached in onCreateView, refreshing the
                    // button and the session nickname. This iteration's validating watcher is
                    // added further down, so it does not see the prefilled value.
                    if (getArguments() != null) {
                        dynamicInput.setText(getArguments().getString("userLogin"));
                    }
                    break;
                case "password":
                    // Setting a password input type alone does not mask characters, so the
                    // transformation method is applied explicitly.
                    dynamicInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    dynamicInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    break;
                case "numberPassword":
                    dynamicInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                    dynamicInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    break;
                case "number":
                    dynamicInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                    if (getArguments() != null) {
                        dynamicInput.setText(getArguments().getString("userLogin"));
                    }
                    break;
                default:
                    dynamicInput.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
            }

            inputTypes.add(inputType);

            // Validators keep the server's rule order, and validateInput reports the first one
            // that fails.
            for (Rule rule : rules) {
                String className = rule.getClassName();
                BaseValidator validator = RulesFactory.createRule(className);
                if (className.equalsIgnoreCase("formatter")) {
                    MaskedWatcher mask = new MaskedWatcher(dynamicInput, rule.getArgs().get(0).getValue());
                }
                validator.setArgs(rule.getArgs());
                validators.add(validator);
            }
            // put replaces any earlier list for the same view ID.
            validatorsById.put(dynamicInput.getId(), validators);

            // Attaches live validation to the input; the same list object is stored in the map, so
            // both share the configured rules.
            TextWatcher textWatcher = new ResetPasswordTextValidator(validators, dynamicInput, getContext());
            dynamicInput.addTextChangedListener(textWatcher);
        }
    }

    @Override
    public void showButtons(List<Button> buttons) {

        // Hiding every child first means buttons beyond the new list's size stay hidden.
        hideButtons();

        for (int i = 0; i < buttons.size(); i++) {
            // The container must already hold at least buttons.size() children, since getChildAt
            // returns null past the last child.
            MaButton button = (MaButton) mButtonContainer.getChildAt(i);
            button.setVisibility(View.VISIBLE);
            // Each title is a string resource name resolved against the app package, not display
            // text.
            button.setText(this.getStringByName(buttons.get(i).getTitle(), getActivity().getApplicationContext().getPackageName()));
        }
    }

    public void hideButtons() {
        for (int i = 0, count = mButtonContainer.getChildCount(); i < count; i++) {
            ((MaButton) mButtonContainer.getChildAt(i)).setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.button_reset_password_1})
    public void submitUserId() {

        // Passed to resetPasswordWithAnswers empty.
        HashMap<String, String> extraInput = new HashMap<>();

        String input = mUserIDInput.getText().toString();

        String dynamicFields = mCaptchaInput.getText().toString();

        // Only the captcha rules gate submission. If showTextField was never called, the lookup
        // returns null and the loop throws.
        if (validateInput(mCaptchaInput, dynamicFields)) {
            // Stays null when the captcha container is hidden, so the presenter receives null
            // instead of an empty string.
            String captcha = null;

            // isShown also requires every ancestor to be visible, unlike a plain visibility check.
            if (mCaptchaContainer.isShown()) {
                captcha = mCaptchaInput.getText().toString();
            }

            // If both layouts were visible, the password reset path wins.
            if (mResetPasswordLayout.getVisibility() == View.VISIBLE) {
                ((IResetPasswordPresenter) this.presenter).resetPasswordWithAnswers(input, captcha, extraInput);
            } else if (mForgotUserNameLayout.getVisibility() == View.VISIBLE) {
                ((IResetPasswordPresenter) this.presenter).resetPassword(mEmaildIdInput.getText().toString(),
                        mAccountNumberInput.getText().toString(), captcha);
            }
        }
    }

    @OnClick(R.id.button_reset_passowrd_2)
    public void cancel() {
        // Characters that StringUtils.stripInvalidEmailChars treats as invalid in an email are
        // removed before the user ID is handed to requestPasswordReset.
        String userId = StringUtils.stripInvalidEmailChars(mUserIDInput.getText().toString());
        ((IResetPasswordPresenter) this.presenter).requestPasswordReset(userId);
    }

    @Override
    public void showProgress() {

        // getActivity is null once the fragment is detached, for example when a presenter callback
        // arrives late; the host must implement IProgressActivity.
        if(getActivity() != null)
            ((IProgressActivity)getActivity()).showProgress();
    }

    @Override
    public void hideProgress() {

        if(getActivity() != null)
            ((IProgressActivity)getActivity()).hideProgress();
    }

    private Boolean validateInput(EditText field, String data) {

        // For the captcha this list exists only after showTextField has run since the last
        // showTextFields call.
        List<IValidatorRule> rules = validatorsById.get(field.getId());

        // Stops at the first failing rule and shows only that rule's message on the field; an
        // empty list passes.
        for(IValidatorRule rule : rules){
            if(!rule.validate(getActivity().getApplicationContext(), data)) {
                field.setError(rule.getMessage());
                return false;
            }
        }

        return true;
    }

    @Override
    public void showTextField(TextField textField) {

        List<Rule> rules = textField.getRules();
        List<IValidatorRule> validators = new ArrayList<>();

        List<Property> properties = textField.getProperties();
        // Same maxLength contract as in showTextFields, applied to the captcha input.
        Property maxPropety = this.findProperty(properties, "maxLength");
        String maxLength = maxPropety.getValue();
        InputFilter inputFilter = new InputFilter.LengthFilter(Integer.parseInt(maxLength));
        mCaptchaInput.setFilters(new InputFilter[] { inputFilter });


        for (Rule rule : rules) {
            String className = rule.getClassName();
            BaseValidator validator = RulesFactory.createRule(className);

            if (className.equalsIgnoreCase("formatter")) {
                MaskedWatcher mask = new MaskedWatcher(mCaptchaInput, rule.getArgs().get(0).getValue());
            }

            validator.setArgs(rule.getArgs());
            validators.add(validator);
        }

        // Registers the captcha rules under the captcha input's ID, which is the entry
        // submitUserId validates against.
        validatorsById.put(mCaptchaInput.getId(), validators);

        // Each call attaches another watcher; the rules list is shared with the map entry above.
        TextWatcher textWatcher = new ResetPasswordTextValidator(validators, mCaptchaInput, getActivity().getApplicationContext());
        mCaptchaInput.addTextChangedListener(textWatcher);
    }

    @Override
    public void setUsername(String userName) {
        // Triggers the user ID watcher, so the session nickname and button state update as if
        // typed.
        mUserIDInput.setText(userName);
    }

    @Override
    public void enableButtons() {
        // Example: captcha "x7k", forgot-user-ID layout shown, both identifier inputs visible. The
        // button is enabled only if the email is non-empty and valid and the account number is
        // non-empty; otherwise control falls through to the reset-password check below.
        if (!StringUtils.isNullOrEmpty(mCaptchaInput.getText().toString())) {

            if (mForgotUserNameLayout.getVisibility() == View.VISIBLE) {
                if (mEmaildIdInput.getVisibility() == View.VISIBLE && mAccountNumberInput.getVisibility() == View.VISIBLE) {
                    if (!StringUtils.isNullOrEmpty(mEmaildIdInput.getText().toString()) && emailValidator.isEmailValid() && !StringUtils.isNullOrEmpty(mAccountNumberInput.getText().toString())) {
                        mResetButton.setEnabled(true);
                        return;
                    }
                } else if (mEmaildIdInput.getVisibility() == View.VISIBLE) {
                    if (!StringUtils.isNullOrEmpty(mEmaildIdInput.getText().toString()) && emailValidator.isEmailValid()) {
                        mResetButton.setEnabled(true);
                        return;
                    }
                } else if (mAccountNumberInput.getVisibility() == View.VISIBLE) {
                    if (!StringUtils.isNullOrEmpty(mAccountNumberInput.getText().toString())) {
                        mResetButton.setEnabled(true);
                        return;
                    }
                }
            }
        }

        // The password reset path needs only a non-empty user ID, so an empty captcha does not
        // block it here.
        if (mResetPasswordLayout.getVisibility() == View.VISIBLE) {
            if (!StringUtils.isNullOrEmpty(mUserIDInput.getText().toString())) {
                mResetButton.setEnabled(true);
                return;
            }
        }

        // Reached when no visible path is complete, for example when a category with an empty
        // captcha is selected.
        disableButtons();
    }

    @Override
    public void disableButtons() {
        // Only the main reset button is toggled; buttons shown by showButtons keep their state.
        mResetButton.setEnabled(false);
    }

    @Override
    public void onBackPressed() {
        // Runs the base back handling first, then sends the same request as the cancel button.
        super.onBackPressed();
        cancel();
    }

    @Override
    public void showRecoveryOptions(String[] spinnerItems) {
        // Makes the reset button and information text visible together with the spinner, then
        // fills it with a leading hint entry.
        mResetButton.setVisibility(View.VISIBLE);
        mInformationText.setVisibility(View.VISIBLE);
        mCategorySelector.setVisibility(View.VISIBLE);
        setupCategorySelector(mCategorySelector, spinnerItems);
    }

    @Override
    public void hideRecoveryOptions() {
        // Hides only the spinner; the layouts and button keep their current visibility.
        mCategorySelector.setVisibility(View.GONE);
    }

    @Override
    public void setRecoverUsernameVisible(boolean visible) {
        // Showing also reveals the reset button and information text, but hiding removes only the
        // layout.
        if (visible) {
            mResetButton.setVisibility(View.VISIBLE);
            mInformationText.setVisibility(View.VISIBLE);
            mForgotUserNameLayout.setVisibility(View.VISIBLE);
        } else {
            mForgotUserNameLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPasswordRecoveryVisible(boolean visible) {
        if (visible) {
            mResetButton.setVisibility(View.VISIBLE);
            mInformationText.setVisibility(View.VISIBLE);
            mResetPasswordLayout.setVisibility(View.VISIBLE);
        } else {
            mResetPasswordLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showIdentifierFields(boolean email, boolean account) {
        // These visibilities select which branch enableButtons uses for the forgot-user-ID path.
        if (email) {
            mEmaildIdInput.setVisibility(View.VISIBLE);
        } else {
            mEmaildIdInput.setVisibility(View.GONE);
        }

        if (account) {
            mAccountNumberInput.setVisibility(View.VISIBLE);
        } else {
            mAccountNumberInput.setVisibility(View.GONE);
        }
    }

    @Override
    public void showConfirmation() {
        // Clearing the captcha fires its watcher, which re-runs enableButtons; the forgot-user-ID
        // path then turns the button off unless the reset-password layout is visible with a user
        // ID.
        mCaptchaInput.setText("");
    }

    /**
     * Returns false without changes for a null spinner, null or empty extras, or a detached
     * fragment. The selection listener is set on mCategorySelector, not on the spinner argument.
     */
    private boolean setupCategorySelector(Spinner spinner, final String[] extras) {
        boolean result = false;

        if (spinner == null || extras == null || extras.length == 0)
            return false;

        if (getActivity() != null) {

            //
            // Build the spinner items, with the hint text as the first entry followed by the provided extras values.
            //
            String[] spinnerItems = new String[extras.length + 1];

            // Example: extras {"A","B"} become {hint,"A","B"}, so each real option's position is
            // its extras index plus one.
            spinnerItems[0] = getString(com.teldenex.unified.R.string.key_dropdown_recover_hint);

            for (int i = 0; i < extras.length; i++) {
                spinnerItems[i + 1] = extras[i];
            }

            // getDropDownView greys the hint row and paints real options black.
            ArrayAdapter<String> forgotItemsAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_create, spinnerItems) {
                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View mView = super.getDropDownView(position, convertView, parent);
                    TextView mTextView = (TextView) mView;
                    if (position == 0) {
                        // Set the hint text color gray
                        mTextView.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.subdued_text_color));
                    } else {
                        mTextView.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black));
                    }
                    return mView;
                }

                @Override
                public boolean isEnabled(int position) {
                    // Returning false for position 0 makes the hint row unselectable in the
                    // drop-down, though it is still the initial selection.
                    if (position == 0) {
                        // Disable the first item from Spinner
                        return false;
                    } else {
                        return true;
                    }
                }
            };

            // Position 0 (the hint) clears both layouts and the captcha, position 1 opens user ID
            // recovery, and any higher position opens password reset. getChildAt(0) is the
            // spinner's displayed row, recoloured to match.
            mCategorySelector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Fires on first layout too, because the adapter starts on the hint, so the
                    // screen opens with every recovery input hidden.
                    if (position == 0 && (TextView) parent.getChildAt(0) != null) {
                        ((TextView) parent.getChildAt(0)).setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.subdued_text_color));
                        mCaptchaContainer.setVisibility(View.GONE);
                        setRecoverUsernameVisible(false);
                        setPasswordRecoveryVisible(false);
                        disableButtons();
                    } else if (position == 1 && (TextView) parent.getChildAt(0) != null) {
                        ((TextView) parent.getChildAt(0)).setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black));
                        // Layout visibility is set before enableButtons so the button state
                        // reflects the newly shown path.
                        setRecoverUsernameVisible(true);
                        setPasswordRecoveryVisible(false);
                        enableButtons();
                        showCaptchaField();
                    } else if ((TextView) parent.getChildAt(0) != null) {
                        ((TextView) parent.getChildAt(0)).setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black));
                        // Every option after the first leads to password reset, whatever its text.
                        setRecoverUsernameVisible(false);
                        setPasswordRecoveryVisible(true);
                        enableButtons();
                        showCaptchaField();
                    }
                }

                // Restores the hint colour on the displayed row.
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    ((TextView) parent.getChildAt(0)).setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.subdued_text_color));
                }
            });

            // The closed spinner uses spinner_item_create rows, while the open list uses this
            // drop-down layout.
            forgotItemsAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(forgotItemsAdapter);
            result = true;
        }

        // True only when the adapter and listener were installed.
        return result;
    }
}
