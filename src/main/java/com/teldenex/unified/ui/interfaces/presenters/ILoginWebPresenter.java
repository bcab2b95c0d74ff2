package com.teldenex.unified.ui.interfaces.presenters;

import android.net.Uri;

/**
 * Presenter for the login web view and the URIs it produces.
 */
public interface ILoginWebPresenter extends IPresenter {
    /**
     * Called when the web view begins loading a page.
     */
    void onPageStarted();

    /**
     * Loads the current page again.
     */
    void reloadPage();

    /**
     * Loads a URL in the login web view.
     *
     * @param urlToLoad Target URL
     */
    void loadUrl(String urlToLoad);

    /**
     * Handles a URI emitted by the web view.
     *
     * @param uri Intercepted URI
     */
    void handleUri(Uri uri);
}
