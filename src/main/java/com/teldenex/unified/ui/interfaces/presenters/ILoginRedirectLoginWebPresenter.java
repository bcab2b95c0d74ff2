package com.teldenex.unified.ui.interfaces.presenters;

/**
 * Contract for handling redirect URLs from the login web page.
 */
public interface ILoginRedirectLoginWebPresenter extends IPresenter {
    /**
     * Determines whether a redirect should be processed.
     *
     * @param redirect Redirect URL (target or legacy target)
     * @return True if the redirect should be processed
     */
    boolean shouldOverrideRedirect(String redirect);

    /**
     * Handles a redirect URL.
     *
     * @param redirect Redirect URL (target or legacy target)
     */
    void handleRedirect(String redirect);
}
