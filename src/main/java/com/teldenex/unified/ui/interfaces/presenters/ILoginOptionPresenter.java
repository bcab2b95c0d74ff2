package com.teldenex.unified.ui.interfaces.presenters;

/**
 * Contract for selecting a login option.
 */
public interface ILoginOptionPresenter extends IPresenter {
    /**
     * Shows the password login option.
     */
    void showPasswordLogin();

    /**
     * Shows the SMS login option.
     */
    void showSmsLogin();

    /**
     * Shows the PIN login option.
     */
    void showPinLogin();

    /**
     * Shows the QR login option.
     */
    void showQrLogin();

    /**
     * Shows the biometric login option.
     */
    void showBiometricLogin();

    /**
     * Chooses a login option by its name.
     */
    void selectLoginOption(String option);

    /**
     * Turns the login action on or off.
     */
    void setLoginEnabled(boolean enabled);

    /**
     * Loads the login options that can be offered to the user.
     */
    void loadLoginOptions();

    /**
     * Returns whether biometric login is available.
     *
     * @return True when biometric login is supported
     */
    boolean isBiometricAvailable();
}
