package com.teldenex.unified.ui.interfaces.presenters;

/**
 * Contract for activating a linking code for the current account.
 */
public interface IAccountLinkingCodeActivationPresenter extends IPresenter {
    /**
     * Activates the provided code for the given type.
     *
     * @param code Linking code value
     * @param type Linking code type
     */
    void activateCode(String code, String type);

    /**
     * Activates the provided code with a secondary code and details.
     *
     * @param secondCode Secondary code to complete the activation
     * @param type       Linking code type
     * @param details    Additional linking details
     */
    void activateCodeWithDetails(String secondCode, String type, String details);
}
