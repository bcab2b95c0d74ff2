package com.teldenex.unified.ui.interfaces.presenters;

import com.teldenex.unified.ui.configuration.Registration.SecurityQuestions;

/**
 * Contract for account registration.
 */
public interface IRegistrationPresenter extends IPresenter {
    /**
     * Indicates whether the registration input is valid.
     *
     * @return True when registration data is valid
     */
    boolean isRegistrationValid();
    /**
     * Fetches the security questions that belong to the given serial and web code.
     */
    SecurityQuestions[] getSecurityQuestions(String serial, String webCode);
    /**
     * Submits the registration together with the answered security questions.
     */
    void submitRegistration(String email, String serial, String alias, String password, String webCode, String s1, String s2, SecurityQuestions[] securityQuestions);
}
