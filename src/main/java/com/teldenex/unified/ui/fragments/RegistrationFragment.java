/*
 * Registration form whose visible and required fields are chosen at run time by the presenter.
 * onCreateView binds the views, hooks an email validator and one shared text watcher to the
 * inputs, and starts with submit disabled. showFormOptions then decides which fields show and
 * fills requiredFields, and showSecurityQuestions fills the question spinner. Every text change or
 * spinner selection rechecks areRequiredFieldsFilled. On submit, password match and email format
 * are checked locally before the values, the date string and the security answers go to the
 * presenter.
 */
package com.teldenex.unified.ui.fragments;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.common.EmailValidatorTextWatcher;
import com.teldenex.unified.ui.configuration.Registration.SecurityQuestions;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaEditText;
import com.teldenex.unified.ui.dialogs.CustomDialogFragment;
import com.teldenex.unified.ui.interfaces.IButtonsController;
import com.teldenex.unified.ui.interfaces.IToolBarController;
import com.teldenex.unified.ui.interfaces.presenters.IRegistrationPresenter;
import com.teldenex.unified.ui.presenters.RegistrationPresenter;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RegistrationFragment extends BaseFragment implements IButtonsController, RegistrationPresenter.IViewRegistration {

    @BindView(R.id.registrationContainer) LinearLayout mRegistrationContainer;
    @BindView(R.id.submit) MaButton mSubmit;
    @BindView(R.id.registerEditTextsContainer) LinearLayout mRegisterEditTextsContainer;
    @BindView(R.id.registrationQuestions) LinearLayout mQuestionsLayout;
    @BindView(R.id.name)MaEditText mName;
    @BindView(R.id.lastName)MaEditText mLastName;
    @BindView(R.id.email)MaEditText mEmail;
    @BindView(R.id.password)MaEditText mPassword;
    @BindView(R.id.repeatPassword) MaEditText mRepeatPassword;
    @BindView(R.id.registerQuestionAnswer)MaEditText mQuestionAnswer;
    @BindView(R.id.dateOfBirth)MaEditText mDateOfBirth;
    @BindView(R.id.registerSecurityQuestionSpinner)Spinner mRegistrationQuestions;
    @BindView(R.id.scrollContainer)ScrollView mScrollContainer;
    @BindView(R.id.passwordHintImage) ImageView passwordHintImage;
    @BindView(R.id.userName)MaEditText mUsername;

    /**
     * Declared here, so it hides the presenter field the base class provides; initPresenter
     * assigns only this one.
     */
    IRegistrationPresenter presenter;


    DatePickerDialog datePickerDialog;
    /**
     * One watcher is shared by all inputs, and it only re-evaluates whether submit should be
     * enabled.
     */
    private TextWatcher textWatcher;
    /**
     * Built from the spinner choice and answer at submit time. It stays null when
     * hasSecurityQuestions is true, because nothing else assigns it.
     */
    private SecurityQuestions[] securityQuestions;
    private EmailValidatorTextWatcher emailValidator;
    /**
     * Date of birth as month/day/year without zero padding, the form sent to the presenter. It is
     * kept apart from the localized text shown in the field and is empty until a date is picked.
     */
    private String dateOfBirthValue;
    /**
     * Set only by showFormOptions, and read by areRequiredFieldsFilled. The form options must
     * therefore arrive before any watcher or spinner listener fires.
     */
    private MaEditText[] requiredFields;
    /**
     * Holds the hideSecurityQuestion flag. When true, the spinner is not required and no answers
     * are built at submit.
     */
    private boolean hasSecurityQuestions;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base onCreateView runs first; its returned view is not used.
        super.onCreateView(inflater, container, savedInstanceState);

        this.rootView = inflater.inflate(R.layout.fragment_register, container, false);
        // Bind views
        ButterKnife.bind(this, this.rootView);
        ((IToolBarController) getActivity()).showToolBar();
        // Not focusable, so a tap reaches data() and opens the date picker instead of the
        // keyboard.
        mDateOfBirth.setFocusable(false);
        // Added before the shared watcher, so on each email change the validator runs first.
        setupEmailValidator();

        // Submit starts disabled and becomes enabled only through the watcher or the spinner
        // listener.
        disableSubmit();

        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit in any watched field, so clearing one required field
                // disables submit again.
                if (areRequiredFieldsFilled()) {
                    enableSubmit();
                } else {
                    disableSubmit();
                }
            }
        };

        mName.addTextChangedListener(textWatcher);
        mLastName.addTextChangedListener(textWatcher);
        mEmail.addTextChangedListener(textWatcher);
        mDateOfBirth.addTextChangedListener(textWatcher);
        mPassword.addTextChangedListener(textWatcher);
        mRepeatPassword.addTextChangedListener(textWatcher);
        mQuestionAnswer.addTextChangedListener(textWatcher);
        mUsername.addTextChangedListener(textWatcher);
        // Only a date chosen in data() sets a non-empty value here.
        dateOfBirthValue = "";

        if(getActivity() != null) {
            // Resize mode shrinks the window for the soft keyboard, so the scroll container can
            // still reach the lower fields.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        return rootView;
    }

    @Override
    public void initPresenter() {
        presenter = new RegistrationPresenter(getActivity(), this);
        // Passes the inherited initialized flag to the presenter; this presenter is not sent
        // onCreate as the other fragments' presenters are.
        presenter.setActive(initialized);
    }

    @OnClick(R.id.submit)
    public void submitRegistration(){
        // Checks run in order. A password mismatch together with a bad email gives one combined
        // message, and a mismatch alone gives the mismatch message. A bad email is reported only
        // when presenter.isRegistrationValid() is true. Otherwise, including a bad email while
        // that call returns false, the form is submitted.
        if (!mPassword.getText().toString().equals(mRepeatPassword.getText().toString()) && !emailValidator.isEmailValid()) {
            showDialog(getString(com.teldenex.unified.R.string.key_registration_field_error_alert_title), getString(com.teldenex.unified.R.string.key_registration_field_error_text) + "\n\n"
                    + getString(com.teldenex.unified.R.string.key_registration_password_mismatch_message) + "\n"
                    + getString(com.teldenex.unified.R.string.key_registration_email_wrong_format_message));
        } else if (!mPassword.getText().toString().equals(mRepeatPassword.getText().toString())){
            showDialog(getString(com.teldenex.unified.R.string.key_registration_field_error_alert_title), getString(com.teldenex.unified.R.string.key_registration_password_mismatch_message));
        } else if(!emailValidator.isEmailValid() && presenter.isRegistrationValid()){
            showDialog(getString(com.teldenex.unified.R.string.key_registration_field_error_alert_title), getString(com.teldenex.unified.R.string.key_registration_email_wrong_format_message));
        } else {
            if (!hasSecurityQuestions) {
                // When the questions are shown, the presenter turns the spinner's selected text
                // and the typed answer into the answers array. Otherwise securityQuestions is
                // passed unchanged.
                securityQuestions = presenter.getSecurityQuestions(mRegistrationQuestions.getSelectedItem().toString(), mQuestionAnswer.getText().toString());
            }
            // Sends dateOfBirthValue rather than the displayed text, and sends both password
            // entries.
            presenter.submitRegistration(mUsername.getText().toString(), mName.getText().toString(), mLastName.getText().toString(), mEmail.getText().toString(), mPassword.getText().toString(), mRepeatPassword.getText().toString(), dateOfBirthValue, securityQuestions);
        }
    }

    @OnClick(R.id.dateOfBirth)
    public void data() {
        // The picker opens on today's month and day in the year thirty years back.
        Calendar newCalendar = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The date is taken only while the picker view is shown on screen.
                if (view.isShown()) {
                    Calendar newDate = Calendar.getInstance();
                    // Resetting to the epoch first zeroes the milliseconds, which set(...) leaves
                    // untouched, so the time is exactly midnight.
                    newDate.setTimeInMillis(0);
                    newDate.set(year, monthOfYear, dayOfMonth, 0, 0, 0);

                    Date dateToDisplay = newDate.getTime();
                    // The field shows the locale's medium date format, while dateOfBirthValue
                    // keeps a fixed numeric form.
                    String formattedDate = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(dateToDisplay);

                    mDateOfBirth.setText(formattedDate);
                    // Calendar months are zero-based, hence the +1. For example, year 1990,
                    // monthOfYear 0 and day 5 give "1/5/1990".
                    dateOfBirthValue = (monthOfYear + 1) + "/" + dayOfMonth + "/" + year;
                }
            }
        }, newCalendar.get(Calendar.YEAR) - 30, newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        DatePicker datePicker = datePickerDialog.getDatePicker();
        // The maximum is one second before now, so future dates cannot be chosen.
        datePicker.setMaxDate(System.currentTimeMillis()-1000l);
        datePickerDialog.show();
    }

    private void setupEmailValidator(){
        emailValidator = new EmailValidatorTextWatcher(getActivity(), mEmail, this);
        mEmail.addTextChangedListener(emailValidator);
    }

    private boolean areRequiredFieldsFilled() {
        // Any required field with empty text makes the result false. Whitespace counts as filled.
        for (int index = 0; index < requiredFields.length; index++) {
            if (requiredFields[index].getText().toString().isEmpty()) {
                return false;
            }
        }

        // With all fields filled, the spinner must be past the prompt at index 0 unless the
        // questions are hidden. Position 0 gives false; position 2 gives true.
        return hasSecurityQuestions || mRegistrationQuestions.getSelectedItemPosition() >= 1;
    }


    @Override
    public void showSecurityQuestions(String[] securityQuestions) {
        populateQuestionSpinner(mRegistrationQuestions, securityQuestions);
    }

    @Override
    public void showFormOptions(boolean hideDob, boolean hideSecurityQuestion, String roleName, boolean hideName, boolean hideLastName, boolean hideEmail, boolean hidePassword,  boolean hideUsername) {
        // This flag drives both areRequiredFieldsFilled and the answer building at submit.
        hasSecurityQuestions = hideSecurityQuestion;
        List<MaEditText> requiredFieldsList = new ArrayList<>();

        // Every field is hidden first, so each call starts clean and only the fields chosen below
        // become visible.
        mDateOfBirth.setVisibility(View.GONE);
        mQuestionsLayout.setVisibility(View.GONE);
        mUsername.setVisibility(View.GONE);
        mName.setVisibility(View.GONE);
        mLastName.setVisibility(View.GONE);
        mEmail.setVisibility(View.GONE);
        mPassword.setVisibility(View.GONE);
        mRepeatPassword.setVisibility(View.GONE);
        passwordHintImage.setVisibility(View.GONE);


        // When no flag hides anything, all inputs show and all eight are required. This branch
        // does not make passwordHintImage visible.
        if (!hideDob && !hideSecurityQuestion && !hideName && !hideLastName && !hidePassword && !hideEmail && !hideUsername) {
            mDateOfBirth.setVisibility(View.VISIBLE);
            mQuestionsLayout.setVisibility(View.VISIBLE);
            mUsername.setVisibility(View.VISIBLE);
            mName.setVisibility(View.VISIBLE);
            mLastName.setVisibility(View.VISIBLE);
            mEmail.setVisibility(View.VISIBLE);
            mPassword.setVisibility(View.VISIBLE);
            mRepeatPassword.setVisibility(View.VISIBLE);
            requiredFields =new MaEditText[]{mName, mLastName, mPassword, mRepeatPassword, mEmail, mDateOfBirth, mQuestionAnswer, mUsername};
        } else {
            // Each field not hidden is shown and made required, and the password flag covers both
            // password fields and the hint icon. For example, with only hideDob and hideUsername
            // set, six fields are required: answer, name, last name, email, password and repeat.
            if (!hideDob) {
                requiredFieldsList.add(mDateOfBirth);
                mDateOfBirth.setVisibility(View.VISIBLE);
            }
            if (!hideSecurityQuestion) {
                requiredFieldsList.add(mQuestionAnswer);
                mQuestionsLayout.setVisibility(View.VISIBLE);
            }
            if (!hideName) {
                requiredFieldsList.add(mName);
                mName.setVisibility(View.VISIBLE);
            }
            if (!hideLastName) {
                requiredFieldsList.add(mLastName);
                mLastName.setVisibility(View.VISIBLE);
            }
            if (!hideUsername) {
                requiredFieldsList.add(mUsername);
                mUsername.setVisibility(View.VISIBLE);
            }
            if (!hideEmail) {
                requiredFieldsList.add(mEmail);
                mEmail.setVisibility(View.VISIBLE);
            }
            if (!hidePassword) {
                requiredFieldsList.add(mPassword);
                requiredFieldsList.add(mRepeatPassword);
                mPassword.setVisibility(View.VISIBLE);
                mRepeatPassword.setVisibility(View.VISIBLE);
                passwordHintImage.setVisibility(View.VISIBLE);
            }
            // If every flag is true, the array is empty, hasSecurityQuestions is true, and
            // areRequiredFieldsFilled returns true.
            requiredFields = requiredFieldsList.toArray(new MaEditText[requiredFieldsList.size()]);
        }

    }

    private boolean populateQuestionSpinner(Spinner spinner, String[] questions) {
        // Returns false and leaves the spinner untouched when given null or empty input, or when
        // no activity is attached.
        if(spinner == null || questions == null || questions.length == 0 || getActivity() == null)
            return false;

        // The prompt takes index 0 so the real questions start at 1; three questions make a
        // four-entry array.
        String[] securityQuestions = new String[questions.length + 1];
        securityQuestions[0] = getString(com.teldenex.unified.R.string.key_registration_security_question_select);

        for (int index = 0; index < questions.length; index++) {
            securityQuestions[index + 1] = questions[index];
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_create, securityQuestions) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                // The prompt row is greyed in the dropdown and the real questions are shown in
                // black.
                if (position == 0) {
                    tv.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.subdued_text_color));
                } else {
                    tv.setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black));
                }
                return view;
            }

            @Override
            public boolean isEnabled(int position) {
                // Disabling position 0 means the prompt cannot be picked from the dropdown.
                return position == 0 ? false : true;
            }
        };
        // The listener goes on the field mRegistrationQuestions rather than the spinner parameter;
        // the only caller passes that same spinner.
        mRegistrationQuestions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Greys the closed spinner's text while the prompt is selected. Both branches only
                // ever enable submit, so disabling is left to the text watcher.
                if (position == 0) {
                    ((TextView) parent.getChildAt(0)).setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.subdued_text_color));
                    if (areRequiredFieldsFilled()) {
                        enableSubmit();
                    }
                } else {
                    ((TextView) parent.getChildAt(0)).setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.black));
                    if (areRequiredFieldsFilled()) {
                        enableSubmit();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                ((TextView) parent.getChildAt(0)).setTextColor(ContextCompat.getColor(getActivity().getApplicationContext(), R.color.subdued_text_color));
                if (areRequiredFieldsFilled()) {
                    enableSubmit();
                }
            }
        });
        // Dropdown rows use the platform layout, while the closed spinner uses
        // spinner_item_create.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        return true;
    }

    @OnClick(R.id.passwordHintImage)
    public void PasswordInputHint() {
        // The password rules appear in the same single-button dialog used for field errors.
        showDialog(getString(com.teldenex.unified.R.string.key_registration_password_rules_title), getString(com.teldenex.unified.R.string.key_registration_password_hint));
    }


    /**
     * One-button dialog titled by text rather than by resource id. Any button press just dismisses
     * it.
     */
    void showDialog(String title, String message) {
        final CustomDialogFragment dialog = new CustomDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("requesttag", 0);
        bundle.putString("titletext", title);
        bundle.putString("messageText", message);
        bundle.putInt("button1id", com.teldenex.unified.R.string.ok);
        dialog.setArguments(bundle);
        dialog.setListener(new CustomDialogFragment.CustomDialogFragmentListener() {
            @Override
            public void onButtonClicked(int requestTag, int dialogBtn) {
                dialog.dismiss();
            }
        });

        dialog.show(getChildFragmentManager(), "registration_dialog");
    }

    void enableSubmit() {
        mSubmit.setEnabled(true);
    }

    void disableSubmit() {
        mSubmit.setEnabled(false);
    }

    /**
     * The button-controller hooks do nothing here; submit state changes only through enableSubmit
     * and disableSubmit.
     */
    @Override
    public void enableButtons() {

    }

    @Override
    public void disableButtons() {

    }
}
