/*
 * Hosts the login page in a web view with JavaScript and DOM storage on, and loads it from
 * LoginWebConfiguration by POST or GET. LoginWebClient reports to LoginWebPresenter: a page start
 * hides progress, reloadPage reloads, loadUrl sends the login request for a given URL, and
 * handleUri stores a deep link. On success the login listener stores the response and default
 * account in Session, then posts a home-screen navigation event that carries the stored deep link
 * if there is one. onCreateView must run before initPresenter, because it creates the web view.
 * Subclasses reuse loadLoginPage and both listener factories.
 */
package com.teldenex.unified.ui.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.atni.myaccount.gtt.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.data.service.LoginRequestFactory;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.configuration.Login.LoginWebConfiguration;
import com.teldenex.unified.ui.fragments.loginWeb.LoginWebClient;
import com.teldenex.unified.ui.interfaces.presenters.ILoginWebPresenter;
import com.teldenex.unified.ui.presenters.BasePresenter;
import com.teldenex.unified.utils.StringUtils;

/**
 * The operator's login page (loginWebConfiguration.json) in a web view. When the page reaches its
 * callback, the URL its cookie holds completes the login.
 */
public class LoginWebFragment extends BaseFragment {

    /**
     * This is null until setUri or handleUri sets it, and a null value sends the plain home-screen
     * event.
     */
    private Uri uri;
    /**
     * The field is package-private so LoginRedirectWebFragment can install its own client on the
     * same view.
     */
    WebView webView;

    /**
     * The deep link to open after the login.
     */
    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_web_view, container, false);
        webView = (WebView) rootView.findViewById(R.id.wv_content);
        // These settings apply to every page this view loads, including the pages loaded by the
        // redirect subclass.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        return rootView;
    }

    @Override
    public void initPresenter() {
        final LoginWebConfiguration config = LoginWebConfiguration.getInstance(getActivity());
        final LoginWebPresenter webPresenter = new LoginWebPresenter();
        presenter = webPresenter;
        webView.setWebViewClient(new LoginWebClient(webPresenter, config.getRequestVerificationToken(), config.getPasswordForgotOriginalUrl(), config.getUrl()));
        loadLoginPage();
    }

    /**
     * Posts the configured form data when there is some, a plain load otherwise.
     */
    void loadLoginPage() {
        final LoginWebConfiguration config = LoginWebConfiguration.getInstance(getActivity());
        // The progress shown here is hidden by the presenter's onPageStarted, or in the subclass
        // by onPageFinished.
        showProgress(true);
        if (!StringUtils.isNullOrEmpty(config.getPostData())) {
            // getBytes uses the platform default charset, and postUrl sends the bytes as the
            // request body.
            webView.postUrl(config.getUrl(), config.getPostData().getBytes());
        } else {
            webView.loadUrl(config.getUrl());
        }
    }

    /**
     * Each call returns a new listener, so the parent and subclass requests can each be given
     * their own listener.
     */
    Response.Listener<com.teldenex.umw.response.Response> loginListener() {
        return new Response.Listener<com.teldenex.umw.response.Response>() {
            @Override
            public void onResponse(com.teldenex.umw.response.Response response) {
                hideProgressDialog();
                if (response.isStatusSuccess()) {
                    // Session is updated and the default account selected before the event is
                    // posted, so whatever handles the navigation sees the new response.
                    Session.getInstance().updateResponse(response);
                    Session.getInstance().setSelectedAccountKey(response.getDefaultAccountKey());
                    ((UnifiedApp) getActivity().getApplication()).getEventBus().post(uri != null ? new NavigationEvent(NavigationConstants.HOME_SCREEN, uri) : new NavigationEvent(NavigationConstants.HOME_SCREEN));
                } else {
                    // A failed status shows the server's own user message, and the user stays on
                    // this page.
                    showErrorDialog(response.getStatusUserMessage());
                }
            }
        };
    }

    Response.ErrorListener loginErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                hideProgressDialog();
                // Every Volley error, whatever its cause, shows the same unreachable-server
                // message.
                showErrorDialog(getString(com.teldenex.unified.R.string.key_request_error_message_unreachable));
            }
        };
    }

    /**
     * Drives the page for LoginWebClient.
     */
    private class LoginWebPresenter extends BasePresenter implements ILoginWebPresenter {

        LoginWebPresenter() {
            super(LoginWebFragment.this);
        }

        @Override
        public void onPageStarted() {
            // Progress is hidden as soon as a page starts, not when it finishes.
            hideProgressDialog();
        }

        @Override
        public void reloadPage() {
            webView.reload();
        }

        /**
         * The login page leaves the URL that completes the login in its cookie.
         */
        @Override
        public void loadUrl(String urlToLoad) {
            showProgress(true);
            // Unlike execute, executeWithUrl sends the login to the URL handed in by
            // LoginWebClient.
            LoginRequestFactory.executeWithUrl(getActivity(), loginListener(), loginErrorListener(), urlToLoad);
        }

        @Override
        public void handleUri(Uri uri) {
            // This stores the link in the fragment's uri field, which loginListener reads only
            // when a login succeeds.
            setUri(uri);
        }
    }
}
