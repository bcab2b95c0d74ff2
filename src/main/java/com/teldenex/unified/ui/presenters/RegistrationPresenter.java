/*
 * Drives the registration form and its submission. onCreate reads the registration settings from
 * CommonConfiguration, tells the view which fields to hide and passes it the security question
 * texts; setActive repeats this each time it is called. getSecurityQuestions maps the chosen
 * question text back to its configured key, and submitRegistration sends the entered values in a
 * RegistrationRequest. Each outcome is tagged as one analytics event with status, failure reason
 * and failure source; success also updates the Session and posts navigation to the confirmation
 * screen with the email.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;
import android.os.Bundle;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teldenex.unified.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.data.service.RegistrationRequest;
import com.teldenex.unified.global.LocalyticsEvents;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.configuration.Registration.Registration;
import com.teldenex.unified.ui.configuration.Registration.SecurityQuestions;
import com.teldenex.unified.ui.configuration.common.CommonConfiguration;
import com.teldenex.unified.ui.interfaces.presenters.IRegistrationPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;
import com.teldenex.unified.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * This class displays the initial registration activity layout views and takes input from the user
 * we then create the input into the data structure required to call the backend api to save the
 * users information
 */
public class RegistrationPresenter extends BasePresenter implements IRegistrationPresenter {

    /**
     * Event name, keys and values shared by every analytics tag in submitRegistration; a success
     * carries not applicable for both failure entries.
     */
    private final String registrationEventName = "RegistrationSubmitted";
    private final String statusKey = "status";
    private final String successValue = "success";
    private final String failureValue = "failure";
    private final String failureReasonKey = "failure reason";
    private final String notApplicableValue = "not applicable";
    private final String ipSourceValue = "ip";
    private final String nonIpSourceValue = "non-ip";
    private final String failureSourceKey = "failure source";
    private final String noDescriptionMessage = "error: no description available";

    private Activity activity;
    private IViewRegistration registrationView;
    private Registration registration;

    public RegistrationPresenter(Activity activity, IViewRegistration view) {
        super(view);
        this.activity = activity;
        this.registrationView = view;
        // The toolbar title is set at construction, while the form setup waits for onCreate.
        setToolbarTitleRes(R.string.key_registration_page_title, this.activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // When the configuration has no registration section nothing is shown, and registration
        // keeps whatever value it held before.
        if (CommonConfiguration.getInstance(activity).getRegistration() != null) {
            registration = CommonConfiguration.getInstance(activity).getRegistration();

            if (registration == null) {
                return;
            }

            registrationView.showFormOptions(registration.isHideDob(),
                    registration.isHideSecurityQuestions(),
                    registration.getDateFormat(),
                    registration.isHideFirstName(),
                    registration.isHideLastName(),
                    registration.isHideEmailAddress(),
                    registration.isHidePassword(),
                    registration.isHideUsername());

            // Question texts are copied in configuration order, so index i of the array matches
            // getSecurityQuestions().get(i); with no questions the view is not sent a question
            // list.
            if (registration.getSecurityQuestions() != null && !registration.getSecurityQuestions().isEmpty()) {
                String[] securityQuestions = new String[registration.getSecurityQuestions().size()];
                for (int ii = 0; ii < registration.getSecurityQuestions().size(); ii++) {
                    securityQuestions[ii] = registration.getSecurityQuestions().get(ii).getText();
                }
                registrationView.showSecurityQuestions(securityQuestions);
            }

        }
    }

    @Override
    public void submitRegistration(String firstName, String lastName, String dateOfBirth, String emailAddress, String userName, String password, String msisdn, SecurityQuestions[] securityQuestions) {

        hideProgress();
        new RegistrationRequest(this.activity, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                onRegistrationResponse((com.teldenex.umw.response.Response) response);
            }

            public void onRegistrationResponse(final com.teldenex.umw.response.Response response) {

                onPageStarted();
                if (response.isStatusSuccess()) {
                    // The session is updated before navigating; the confirmation screen falls back
                    // to the email in this response's confirmation data when it is given none.
                    Session.getInstance().updateResponse(response);
                    showSoftUpdateMessage(response);

                    Map<String, String> analyticEventMap = new HashMap<>();
                    analyticEventMap.put(statusKey, successValue);
                    analyticEventMap.put(failureReasonKey, notApplicableValue);
                    analyticEventMap.put(failureSourceKey, notApplicableValue);
                    LocalyticsEvents.getInstance().tagLocalyticsEvent(registrationEventName, activity, analyticEventMap);

                    // emailAddress is the submitRegistration parameter captured by this callback.
                    navigateToConfirmation(emailAddress);
                } else {
                    Map<String, String> analyticEventMap = new HashMap<>();
                    analyticEventMap.put(statusKey, failureValue);
                    // A response that arrives with a failed status is tagged as an ip failure;
                    // transport errors in the error listener are tagged non-ip.
                    analyticEventMap.put(failureSourceKey, ipSourceValue);
                    // The reason is the server's user message when it is non-empty; otherwise the
                    // fixed no-description text is logged and the warning is shown with an empty
                    // string.
                    if ((response.getStatusUserMessage() != null) && (!StringUtils.isNullOrEmpty(response.getStatusUserMessage()))) {
                        analyticEventMap.put(failureReasonKey, response.getStatusUserMessage());
                        LocalyticsEvents.getInstance().tagLocalyticsEvent(registrationEventName, activity, analyticEventMap);
                        showWarning(response.getStatusUserMessage());
                    }else {
                        analyticEventMap.put(failureReasonKey, noDescriptionMessage);
                        LocalyticsEvents.getInstance().tagLocalyticsEvent(registrationEventName, activity, analyticEventMap);
                        showWarning("");
                    }

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onPageStarted();

                // Transport errors always show the fixed unreachable message; error.getMessage()
                // is used only for the analytics reason.
                showWarning(activity.getString(R.string.key_request_error_message_unreachable));

                String failureReason;
                if ((error.getMessage() != null) && (!StringUtils.isNullOrEmpty(error.getMessage())))
                    failureReason = error.getMessage();
                else
                    failureReason = noDescriptionMessage;


                Map<String, String> analyticEventMap = new HashMap<>();
                analyticEventMap.put(statusKey, failureValue);
                analyticEventMap.put(failureSourceKey, nonIpSourceValue);
                analyticEventMap.put(failureReasonKey, failureReason);
                LocalyticsEvents.getInstance().tagLocalyticsEvent(registrationEventName, activity, analyticEventMap);

            }
        }, firstName, lastName, dateOfBirth, emailAddress, userName, password, msisdn, securityQuestions).execute();
    }

    // This maps the user chosen question to the list of Questions loaded for the Registration flow.
    @Override
    public SecurityQuestions[] getSecurityQuestions(String userQuestion, String userAnswer) {
        // Always a one-element array. Element 0 stays null when no configured question text equals
        // userQuestion ignoring case, and only the first match is used. Requires onCreate to have
        // set registration first.
        SecurityQuestions[] mySecurityQuestions = new SecurityQuestions[1];

        // find the question that matches the users question in the list of registration securityQuestions
        for (int jj = 0; jj < registration.getSecurityQuestions().size(); jj++) {
            if (registration.getSecurityQuestions().get(jj).getText().equalsIgnoreCase(userQuestion)) {
                // A new object is built, so the configured question itself is not given the
                // answer; key and text come from the match.
                SecurityQuestions mySurveyQuestions = new SecurityQuestions();
                mySurveyQuestions.setKey(registration.getSecurityQuestions().get(jj).getKey());
                mySurveyQuestions.setText(registration.getSecurityQuestions().get(jj).getText());
                mySurveyQuestions.setAnswer(userAnswer);
                mySecurityQuestions[0] = mySurveyQuestions;
                break;
            }
        }

        return mySecurityQuestions;
    }

    // posts the navigation action carrying the email the user just registered.
    void navigateToConfirmation(String email) {
        Bundle bundle = new Bundle();
        // The email is stored under registrationEmailID, and the receiving screen must read it
        // under that key.
        bundle.putString("registrationEmailID", email);
        NavigationEvent navigationEvent = new NavigationEvent(bundle, NavigationConstants.REGISTRATION_SUCCESS_SCREEN);
        ((UnifiedApp) activity.getApplication()).getEventBus().post(navigationEvent);
    }

    @Override
    public void setActive(boolean isActive) {
        super.setActive(isActive);
        // Each activation reruns onCreate, so the form options and questions are pushed to the
        // view again.
        onCreate();
    }

    @Override
    public boolean isRegistrationValid() {
        // Returns the configuration's hide-email flag as is, so the result is true exactly when
        // the email field is hidden.
        return CommonConfiguration.getInstance(activity).getRegistration().isHideEmailAddress();
    }

    public interface IViewRegistration extends IView {
        /**
         * Takes the eight settings in the order onCreate passes them.
         */
        void showFormOptions(boolean hideDob, boolean hideSecurityQuestions, String dateFormat, boolean hideFirstName, boolean hideLastName, boolean hideEmailAddress, boolean hidePassword, boolean hideUsername);
        void showSecurityQuestions(String[] questions);
    }
}
