/*
 * Shows a marketing banner page in a WebView. onCreateView reads the banner URL from the arguments
 * and binds the view. initPresenter hands that URL to the presenter, and showBannerText sets up
 * the WebView and loads the URL it receives. Links open in the same view with a progress
 * indicator, and a page that finishes with an error brings up an error dialog.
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
import com.teldenex.unified.ui.presenters.MarketingBannerPresenter;

public class MarketingBannerFragment extends BaseFragment implements MarketingBannerPresenter.IMarketingBannerView {

    private String bannerUrl;
    @BindView(R.id.wv_content)
    WebView mShowUrl;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Bundle bundle = this.getArguments();

        // Without arguments, bannerUrl stays null and that null is what reaches the presenter.
        if (bundle != null) {
            bannerUrl = bundle.getString("marketingBannerUrl");
        }
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_web_view, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initPresenter() {
        presenter = new MarketingBannerPresenter(getActivity(), this);
        ((MarketingBannerPresenter) presenter).setBannerText(bannerUrl);
    }

    @Override
    public void showBannerText(String bannerUrl) {

        // JavaScript is enabled so that scripted banner pages can run.
        mShowUrl.getSettings().setJavaScriptEnabled(true);
        mShowUrl.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        showProgress(true);

        mShowUrl.setWebViewClient(new MaWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded inside this WebView with progress shown; returning true
                // stops the default handling.
                MarketingBannerFragment.this.showProgress(true);
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                MarketingBannerFragment.this.hideProgressDialog();

                // errorOnLoadingPage is a flag on MaWebViewClient; when it is set, progress is
                // hidden first and then the error dialog is shown.
                if (this.errorOnLoadingPage) {
                    MarketingBannerFragment.this.showForceUpdateDialogWithTitle(
                            MarketingBannerFragment.this.getString(com.teldenex.unified.R.string.key_webview_error_unknown),
                            MarketingBannerFragment.this.getString(com.teldenex.unified.R.string.key_webview_error_title));
                }

            }
        });


        // Loads the method parameter, which shadows the field of the same name.
        mShowUrl.loadUrl(bannerUrl);
    }
}
