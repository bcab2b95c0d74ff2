package com.teldenex.unified.ui.interfaces.presenters;

/**
 * Presenter contract for linking an existing account to the current session.
 * <p>
 * Provides methods to link an account using different credentials or just an
 * account identifier.
 */
public interface IAccountLinkingPresenter extends IPresenter {
    /**
     * Links an account without additional credentials.
     *
     * @param accountId Account identifier to link.
     */
    void linkAccount(String accountId);

    /**
     * Links an account using an account identifier and password.
     *
     * @param accountId Account identifier to link.
     * @param password  Account password for validation.
     */
    void linkAccountWithPassword(String accountId, String password);

    /**
     * Links an account using full credentials.
     *
     * @param accountId Account identifier to link.
     * @param login     Login username or alias.
     * @param password  Account password for validation.
     */
    void linkAccountWithCredentials(String accountId, String login, String password);
}
