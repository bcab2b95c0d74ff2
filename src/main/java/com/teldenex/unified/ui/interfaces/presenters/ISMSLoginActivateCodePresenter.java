package com.teldenex.unified.ui.interfaces.presenters;

/**
 * Contract for activating an SMS login code.
 */
public interface ISMSLoginActivateCodePresenter {
    /**
     * Activates the provided SMS code.
     *
     * @param code SMS code
     */
    void activateSmsCode(String code);

    /**
     * Sends the SMS code again for the given alias.
     */
    void resendSmsCode(String alias);
}
