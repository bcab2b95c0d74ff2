/*
 * Shows a top-up page in a WebView from an HTML string that the presenter supplies. onCreateView
 * reads the top-up data array and the quick-top-up flag from the arguments, and in quick mode
 * shows the toolbar with the guest top-up title. initPresenter hands the data to a
 * TopUpWebViewWebViewPresenter, and its showHtml callback configures the WebView and loads the
 * markup, with a progress indicator shown until the page finishes.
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
import com.teldenex.unified.ui.activites.LoginActivity;
import com.teldenex.unified.ui.controls.MaWebViewClient;
import com.teldenex.unified.ui.interfaces.IToolBarController;
import com.teldenex.unified.ui.presenters.TopUpWebViewWebViewPresenter;
import com.teldenex.unified.utils.L;

public class TopUpWebViewFragment extends BaseFragment implements TopUpWebViewWebViewPresenter.ITopUpWebView {

    @BindView(R.id.wv_content)
    WebView mShowUrl;

    /**
     * Replaced by the topUpAdditionalData argument when arguments exist; whatever it holds when
     * initPresenter runs is what the presenter receives.
     */
    String[] topUpData = new String[3];
    boolean quickTopUp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_web_view, container, false);
        ButterKnife.bind(this, rootView);
        if (getArguments() != null) {
            topUpData = getArguments().getStringArray("topUpAdditionalData");
            quickTopUp = getArguments().getBoolean("quickTopUp");
        }
        // Quick mode requires the host to be both an IToolBarController and a LoginActivity.
        if(quickTopUp) {
            ((IToolBarController) getActivity()).showToolBar();
            ((LoginActivity) getActivity()).setToolbarTitle(getString(R.string.key_guest_features_payment_topup));
        }
        return rootView;
    }

    @Override
    public void initPresenter() {

        this.presenter = new TopUpWebViewWebViewPresenter(getActivity(), this, topUpData);
        this.presenter.setActive(this.initialized);

    }

    @Override
    public void showHtml(String html) {

        mShowUrl.getSettings().setJavaScriptEnabled(true);
        // setAcceptThirdPartyCookies exists from API 21; older versions only get the global
        // accept-cookie switch.
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(mShowUrl, true);
        } else {
            android.webkit.CookieManager.getInstance().setAcceptCookie(true);
        }
        mShowUrl.getSettings().setLoadWithOverviewMode(true);
        mShowUrl.getSettings().setUseWideViewPort(true);
        mShowUrl.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mShowUrl.setScrollbarFadingEnabled(false);

        mShowUrl.getSettings().setDomStorageEnabled(true);
        mShowUrl.getSettings().setBuiltInZoomControls(true);
        mShowUrl.getSettings().setDisplayZoomControls(false);

        // Progress shows before loading starts and is hidden in onPageFinished.
        this.showProgress(true);
        mShowUrl.setWebViewClient(new MaWebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                showProgress(true);
                L.logTagged("TopUpWebViewFragment", "Processing webview url click...");
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                L.logTagged("TopUpWebViewFragment", "Finished loading URL: " + url);
                hideProgressDialog();
                // When the errorOnLoadingPage flag is true as the page finishes, a titled error
                // dialog follows the hidden progress.
                if(errorOnLoadingPage){
                    showForceUpdateDialogWithTitle(getString(R.string.key_webview_error_unknown), getString(R.string.key_webview_error_title));
                }
            }
        });
        // With a null base URL, relative links and resources in the markup have no base to resolve
        // against.
        mShowUrl.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);

    }

}
