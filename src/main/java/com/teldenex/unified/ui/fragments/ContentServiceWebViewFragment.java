/*
 * Shows a web page inside a WebView. onCreateView inflates the layout, reads the page address from
 * the fragment arguments under the presenter's contentUrlKey, and binds the views. initPresenter
 * then creates the presenter and hands it that address. loadUrl is the view callback: it enables
 * JavaScript, shows progress and installs a client that keeps link clicks in the same WebView,
 * hides progress when a page finishes and shows an error dialog when errorOnLoadingPage is set.
 */
package com.teldenex.unified.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.MaWebViewClient;
import com.teldenex.unified.ui.presenters.ContentServiceWebViewPresenter;
import com.teldenex.unified.utils.L;

public class ContentServiceWebViewFragment extends BaseFragment implements ContentServiceWebViewPresenter.IContentServiceWebView {

    @BindView(R.id.wv_content) WebView mContent;

    // Presenters
    private ContentServiceWebViewPresenter presenter14;

    /**
     * Page address taken from the arguments. It stays null when there are no arguments or the key
     * is absent, and it is passed to the presenter either way.
     */
    private String url;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_web_view, container, false);

        Bundle args = this.getArguments();
        if (args != null) {
            url = args.getString(ContentServiceWebViewPresenter.contentUrlKey);
        }

        // Binding after inflation fills mContent from rootView, and loadUrl depends on that field
        // being set.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Initialization of the Presenter
     */
    @Override
    public void initPresenter() {
        presenter14 = new ContentServiceWebViewPresenter(getActivity(), this);
        presenter14.setUrl(url);
    }

    @Override
    public void loadUrl(String url) {
        mContent.getSettings().setJavaScriptEnabled(true);
        mContent.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        showProgress(true);
        // Each loadUrl call installs a new client, replacing any earlier one.
        mContent.setWebViewClient(new MaWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                L.logTagged("ContentServiceWebViewFragment", "Processing webview url click...");
                showProgress(true);
                view.loadUrl(url);
                // Returning true after loading the url here keeps navigation inside this WebView,
                // and the progress indicator is shown again for the new page.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                L.logTagged("ContentServiceWebViewFragment", "Finished loading URL: " + url);
                hideProgressDialog();
                // errorOnLoadingPage is not assigned in this file. When it is true at page end,
                // the error dialog follows the hidden progress.
                if (errorOnLoadingPage) {
                    showForceUpdateDialogWithTitle(getString(com.teldenex.unified.R.string.key_webview_error_unknown), getString(com.teldenex.unified.R.string.key_webview_error_title));
                }

            }
        });
        mContent.loadUrl(url);
        L.logTagged("ContentServiceWebViewFragment", "Loading " + url);
    }
}
