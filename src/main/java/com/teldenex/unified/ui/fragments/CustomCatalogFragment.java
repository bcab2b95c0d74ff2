/*
 * Shows a catalog page in a WebView. onActivityCreated calls initPresenter, which creates the
 * presenter and asks it to loadCatalog, and the presenter answers through showCatalog with the
 * address. showCatalog enables JavaScript, shows progress and installs a client that keeps link
 * clicks in the WebView and records any network or HTTP error for the current load. When the page
 * finishes, the client hides progress and shows an error dialog if an error was recorded.
 */
package com.teldenex.unified.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.interfaces.presenters.ICustomCatalogPresenter;
import com.teldenex.unified.ui.presenters.CustomCatalogPresenter;
import com.teldenex.unified.utils.L;

public class CustomCatalogFragment extends BaseFragment implements CustomCatalogPresenter.ICustomCatalogView {
    private final static String TAG = "CustomCatalogFragment";
    @BindView(R.id.custom_catalog_wv_content) WebView mCustomCatalogUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_custom_catalog, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // initPresenter is called here explicitly on every onActivityCreated.
        super.onActivityCreated(savedInstanceState);

        // Initialize the CustomCatalogPresenter
        initPresenter();

    }

    /**
     * Initialization of the Presenter
     */
    @Override
    public void initPresenter() {
        presenter = new CustomCatalogPresenter(getActivity(), this);
        ((ICustomCatalogPresenter) presenter).loadCatalog();
    }

    @Override
    public void showCatalog(String catalog) {
        mCustomCatalogUrl.getSettings().setJavaScriptEnabled(true);
        mCustomCatalogUrl.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        showProgress(true);
        // Each showCatalog call installs a fresh client with its own hasError flag, replacing any
        // earlier one.
        mCustomCatalogUrl.setWebViewClient(new WebViewClient() {

            // Stays true after the first error of this load; cleared when a link is followed.
            boolean hasError;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                L.logTagged(TAG, "Processing web view url click...");
                showProgress(true);
                // Reset before following a link, so an error from the previous page does not raise
                // the dialog for the new one.
                hasError = false;
                view.loadUrl(url);
                return true;
            }

            // Both forms of the error callback set the same flag, so the dialog appears whichever
            // form the WebView reports through.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                hasError = true;
            }

            // HTTP error statuses count as a failed load too, including those reported for
            // resources within the page.
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                hasError = true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                hasError = true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                L.logTagged(TAG, "Finished loading URL: " + url);
                hideProgressDialog();
                // Checked after progress is hidden, so a failed load ends with the dialog rather
                // than the spinner.
                if (hasError) {
                    showForceUpdateDialogWithTitle(getString(com.teldenex.unified.R.string.key_webview_error_unknown), getString(com.teldenex.unified.R.string.key_webview_error_title));
                }
            }
        });
        // The catalog string is loaded as a URL and logged unchanged.
        mCustomCatalogUrl.loadUrl(catalog);
        L.logTagged(TAG, catalog);
    }
}
