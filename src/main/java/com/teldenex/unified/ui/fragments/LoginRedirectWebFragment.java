/*
 * Shows the operator's login page in a web view and watches its navigation. When the page moves to
 * a URL that starts with the configured server URL, that load is cancelled and a login request is
 * sent instead. The response goes through the listeners inherited from LoginWebFragment.
 * initPresenter overrides the parent's version without calling it, so this fragment installs its
 * own client in place of LoginWebClient, and it does so before the first page load.
 */
package com.teldenex.unified.ui.fragments;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.teldenex.unified.data.service.LoginRequestFactory;
import com.teldenex.unified.global.Configuration;
import com.teldenex.unified.ui.interfaces.presenters.ILoginRedirectLoginWebPresenter;
import com.teldenex.unified.ui.presenters.BasePresenter;

/**
 * The operator's login page in a web view that ends by redirecting to the app's server; that
 * redirect is not loaded but completes the login with the web session.
 */
public class LoginRedirectWebFragment extends LoginWebFragment {

    @Override
    public void initPresenter() {
        final RedirectPresenter redirectPresenter = new RedirectPresenter();
        presenter = redirectPresenter;
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only URLs that match the server prefix are taken over; every other navigation
                // stays with the web view.
                if (redirectPresenter.shouldOverrideRedirect(url)) {
                    redirectPresenter.handleRedirect(url);
                    // Returning true stops the web view from loading the redirect target itself.
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // This hides the progress that loadLoginPage showed, once any page finishes
                // loading.
                hideProgressDialog();
            }
        });
        loadLoginPage();
    }

    private class RedirectPresenter extends BasePresenter implements ILoginRedirectLoginWebPresenter {

        RedirectPresenter() {
            super(LoginRedirectWebFragment.this);
        }

        @Override
        public boolean shouldOverrideRedirect(String redirect) {
            // This is a plain prefix match against the configured server URL, and a null URL never
            // matches.
            return redirect != null && redirect.startsWith(Configuration.getInstance(getActivity()).getServerUrl());
        }

        @Override
        public void handleRedirect(String redirect) {
            showProgress(true);
            // The redirect URL is not passed on; LoginRequestFactory.execute builds the request
            // from the activity alone, unlike executeWithUrl in the parent.
            LoginRequestFactory.execute(getActivity(), loginListener(), loginErrorListener());
        }
    }
}
