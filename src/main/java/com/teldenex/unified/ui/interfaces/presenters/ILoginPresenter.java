package com.teldenex.unified.ui.interfaces.presenters;

import android.net.Uri;

import java.util.List;

/**
 * Contract for authenticating a user and loading login-related data.
 */
public interface ILoginPresenter extends IPresenter {
    /**
     * Loads available usernames and biometric login options.
     */
    void loadLoginPage();

    /**
     * Attempts to log in with the provided credentials.
     *
     * @param username        User name or alias
     * @param pin             Password or PIN
     * @param biometric       Whether the login was initiated via biometrics
     * @param uri             URI passed along with the login (if any)
     * @param doFinish        Whether to close the activity after success
     * @param allowMultiLogin Whether multi-login is allowed
     */
    void performLogin(String username, String pin, boolean biometric, Uri uri, boolean doFinish, boolean allowMultiLogin);

    /**
     * Reports a login error.
     *
     * @param errorCode Error code
     * @param errorId   Error identifier
     */
    void setLoginError(int errorCode, String errorId);

    /**
     * Builds the login URL for the given country code.
     */
    String getLoginUrl(String countryCode);

    /**
     * Returns the list of saved usernames.
     *
     * @return List of usernames
     */
    List<String> getSavedUsernames();

    /**
     * Returns the last used username.
     *
     * @return Last username or null
     */
    String getLastUsername();

    /**
     * Clears the stored login state.
     */
    void clearLogin();

    /**
     * Ends the current session.
     */
    void logout();
}
