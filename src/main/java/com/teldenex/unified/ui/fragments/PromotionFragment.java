/*
 * Shows promotions in a WebView. initPresenter creates the presenter and asks it to load
 * promotions, and the presenter answers through showPromotionLink. showPromotionLink configures
 * the WebView, shows progress and loads the link. Links followed inside the page load into the
 * same view with progress shown again. Each finished page hides the progress and opens an error
 * dialog when errorOnLoadingPage is set.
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
import com.teldenex.unified.ui.interfaces.presenters.IPromotionPresenter;
import com.teldenex.unified.ui.presenters.PromotionPresenter;
import com.teldenex.unified.utils.L;

public class PromotionFragment extends BaseFragment implements PromotionPresenter.IPromotionView {

    @BindView(R.id.wv_content)
    WebView mShowUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.fragment_web_view, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void initPresenter() {
        // The presenter is asked for promotions immediately, so showPromotionLink may be called as
        // soon as the link is ready.
        presenter = new PromotionPresenter(getActivity(), this);
        ((IPromotionPresenter) presenter).loadPromotions();
    }

    @Override
    public void showPromotionLink(final String link) {
        // Settings are applied before the first load so that they cover the initial page too.
        mShowUrl.getSettings().setJavaScriptEnabled(true);
        mShowUrl.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // Progress shown here is hidden again in onPageFinished.
        showProgress(true);
        mShowUrl.setWebViewClient(new MaWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                L.logTagged("PromotionFragment", "Processing webview url click...");

                showProgress(true);

                // Loading the link in the same view keeps navigation inside this screen.
                view.loadUrl(url);

                // Returning true causes the current WebView to abort loading the URL.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                L.logTagged("PromotionFragment", "Finished loading URL: " + url);
                hideProgressDialog();

                // Checked after every finished page, including pages reached through links.
                if (errorOnLoadingPage)
                    showForceUpdateDialogWithTitle(
                            getString(com.teldenex.unified.R.string.key_webview_error_unknown),
                            getString(com.teldenex.unified.R.string.key_webview_error_title));

            }
        });

        mShowUrl.loadUrl(link);
    }
}
