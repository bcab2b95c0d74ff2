/*
 * Loads HTML text from its presenter into a WebView set up for zoomable, fit-to-width display,
 * showing progress while pages load and an error dialog when the client reports a load error.
 * Links tapped in the page open in the same WebView.
 */
package com.teldenex.unified.ui.fragments;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.MaWebViewClient;
import com.teldenex.unified.ui.presenters.AdditionalLicensePresenter;

/**
 * Shows license content in a WebView. The presenter supplies the HTML through showLicenseHtml.
 */
public class AdditionalLicenseFragment extends BaseFragment implements AdditionalLicensePresenter.IAdditionalLicensePresenterView {

    @BindView(R.id.wv_content)
    WebView mShowUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.fragment_web_view, container, false);
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void initPresenter(){
        // Uses the inherited presenter field and passes the fragment's initialized state to
        // setActive.
        presenter = new AdditionalLicensePresenter(getActivity(), this);
        presenter.setActive(initialized);
    }

    @Override
    public void showLicenseHtml(String htmlText) {
        // Settings are applied before any content loads, so the first page already gets them.
        mShowUrl.getSettings().setJavaScriptEnabled(true);
        // From Lollipop on, third-party cookies are allowed per WebView; older releases only have
        // the global accept switch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(mShowUrl, true);
        } else {
            CookieManager.getInstance().setAcceptCookie(true);
        }
        // Scale 1 together with overview mode and a wide viewport makes the page zoom out to fit
        // the screen width.
        mShowUrl.setInitialScale(1);
        mShowUrl.getSettings().setLoadWithOverviewMode(true);
        mShowUrl.getSettings().setUseWideViewPort(true);
        mShowUrl.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        mShowUrl.setScrollbarFadingEnabled(false);
        mShowUrl.getSettings().setDomStorageEnabled(true);
        mShowUrl.getSettings().setBuiltInZoomControls(true);
        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        mShowUrl.getSettings().setDisplayZoomControls(false);
        showProgress(true);
        mShowUrl.setWebViewClient(new MaWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                showProgress(true);
                view.loadUrl(url);

                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hideProgressDialog();
                // errorOnLoadingPage is a flag of MaWebViewClient; progress is hidden either way
                // before the error dialog appears.
                if (errorOnLoadingPage) {
                    showForceUpdateDialogWithTitle(getString(com.teldenex.unified.R.string.key_webview_error_unknown), getString(com.teldenex.unified.R.string.key_webview_error_title));
                }
            }
        });
        // The HTML is loaded from a string as UTF-8, with null base and history URLs.
        mShowUrl.loadDataWithBaseURL(null, htmlText, "text/html", "UTF-8", null);
    }
}
