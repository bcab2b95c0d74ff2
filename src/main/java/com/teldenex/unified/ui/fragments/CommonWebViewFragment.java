/*
 * Hosts a WebView that shows either a remote URL or an HTML string supplied by a
 * CommonWebViewPresenter. onCreateView reads an identifier and a header title from the arguments.
 * initPresenter then passes both to the presenter and starts it, and the presenter calls showUrl
 * or showHtml. Both paths install an MaWebViewClient that keeps link navigation inside this
 * WebView, hides the progress dialog when a page finishes, and shows an error dialog if
 * errorOnLoadingPage is set.
 */
package com.teldenex.unified.ui.fragments;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.MaWebViewClient;
import com.teldenex.unified.ui.presenters.CommonWebViewPresenter;
import com.teldenex.unified.utils.L;

public class CommonWebViewFragment extends BaseFragment implements CommonWebViewPresenter.ICommonWebView {

    private String identifier;

    private String headerTitle;

    @BindView(R.id.wv_content)
    WebView mShowUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView =  inflater.inflate(R.layout.fragment_web_view, container, false);

        // Read here, before the presenter exists, because initPresenter passes both values to its
        // constructor; without arguments both stay null.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            identifier = bundle.getString("webViewIdentifier");
            headerTitle = bundle.getString("header_title");
        }

        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void initPresenter() {
        presenter = new CommonWebViewPresenter(getActivity(), this, headerTitle, identifier);
        presenter.onStart();
    }

    @Override
    public void showUrl(String url){
        mShowUrl.getSettings().setJavaScriptEnabled(true);

        // Third-party cookie control exists only from API level 21; older versions get the general
        // cookie switch instead.
        if(Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(mShowUrl, true);
        }else{
            CookieManager.getInstance().setAcceptCookie(true);
        }
        // Overview mode with a wide viewport fits pages laid out for wider screens to the
        // WebView's width. Built-in zoom stays on with its on-screen controls hidden, so pinch
        // zoom still works.
        mShowUrl.getSettings().setLoadWithOverviewMode(true);
        mShowUrl.getSettings().setUseWideViewPort(true);
        mShowUrl.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mShowUrl.setScrollbarFadingEnabled(false);
        mShowUrl.getSettings().setDomStorageEnabled(true);
        mShowUrl.getSettings().setBuiltInZoomControls(true);
        mShowUrl.getSettings().setDisplayZoomControls(false);

        // Progress is shown before the load starts and is hidden again in onPageFinished.
        showProgress(true);

        mShowUrl.setWebViewClient(new MaWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                L.logTagged(CommonWebViewFragment.class.getSimpleName(), "Processing webview url click...");

                showProgress(true);

                // Loading the link here and returning true keeps navigation in this WebView
                // instead of handing the URL to another app. Progress is shown again for the new
                // page.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                L.logTagged(CommonWebViewFragment.class.getSimpleName(), "Finished loading URL: " + url);
                hideProgressDialog();
                // The flag is checked after every finished load; when set, the error dialog
                // appears over whatever page was reached.
                if (errorOnLoadingPage) {
                    showForceUpdateDialogWithTitle(getString(com.teldenex.unified.R.string.key_webview_error_unknown), getString(com.teldenex.unified.R.string.key_webview_error_title));
                }

            }
        });

        mShowUrl.loadUrl(url);
    }

    @Override
    public void showHtml(String baseUrl, String html, String mimeType){
        // The HTML is handed over directly, so the progress indicator is hidden at once rather
        // than after a load.
        hideProgress();

        mShowUrl.getSettings().setJavaScriptEnabled(true);
        mShowUrl.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mShowUrl.getSettings().setLoadWithOverviewMode(true);
        mShowUrl.getSettings().setUseWideViewPort(true);
        mShowUrl.setWebChromeClient(new WebChromeClient());
        mShowUrl.getSettings().setBuiltInZoomControls(true);
        mShowUrl.getSettings().setDisplayZoomControls(false);

        mShowUrl.setWebViewClient(new MaWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Unlike the URL path, a link click here hides progress rather than showing it.
                hideProgress();
                view.loadUrl(url);

                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hideProgressDialog();
                if (errorOnLoadingPage) {
                    showForceUpdateDialogWithTitle(getString(com.teldenex.unified.R.string.key_webview_error_unknown), getString(com.teldenex.unified.R.string.key_webview_error_title));
                }
            }
        });

        // The HTML is loaded as UTF-8 text/html, and relative links and resources resolve against
        // baseUrl; no history URL is given.
        mShowUrl.loadDataWithBaseURL(baseUrl, html, "text/html", "utf-8", null);
    }
}
