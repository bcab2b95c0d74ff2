/*
 * Shows the bill payment page in a WebView. initPresenter creates the presenter and asks it to
 * load the page, and the presenter answers through showUrl. showUrl configures the WebView, shows
 * progress and loads the address. Every link followed inside the page loads into the same WebView
 * with progress shown again. Each finished load hides the progress and opens an error dialog when
 * errorOnLoadingPage is set.
 */
package com.teldenex.unified.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.MaWebViewClient;
import com.teldenex.unified.ui.interfaces.IPayBillWebViewPresenter;
import com.teldenex.unified.ui.presenters.PayBillWebViewPresenter;
import com.teldenex.unified.utils.L;

public class PayBillWebViewFragment extends BaseFragment implements PayBillWebViewPresenter.IPayBillView {

    @BindView(R.id.pay_bill_wv_content)
    WebView mPayBillUrl;
    private static final String TAG = "PayBillWebViewFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_pay_bill_web_view, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    /**
     * Left empty without calling super, so this fragment adds no options menu items.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    }

    @Override
    public void initPresenter() {
        // The presenter is created and asked for the page in one step, so showUrl may be called as
        // soon as it is ready.
        presenter = new PayBillWebViewPresenter(getActivity(), this);
        ((IPayBillWebViewPresenter) presenter).loadPayBillPage();
    }

    @Override
    public void showUrl(String url) {
        // Settings are applied before the first load so that they cover the initial page too.
        mPayBillUrl.getSettings().setJavaScriptEnabled(true);
        mPayBillUrl.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // Progress shown here is hidden again in onPageFinished.
        showProgress(true);
        mPayBillUrl.setWebViewClient(new MaWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                L.logTagged(TAG, "Processing web view url click...");

                showProgress(true);

                // Loading the link in the same view keeps navigation inside this screen.
                view.loadUrl(url);

                // Returning true causes the current WebView to abort loading the URL.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                L.logTagged(TAG, "Finished loading URL: " + url);
                hideProgressDialog();

                // Checked after every finished page, including pages reached through links.
                if (errorOnLoadingPage)
                    showForceUpdateDialogWithTitle(
                            getString(com.teldenex.unified.R.string.key_webview_error_unknown),
                            getString(com.teldenex.unified.R.string.key_webview_error_title));

            }
        });

        mPayBillUrl.loadUrl(url);
        // Logs the address after the load has been started.
        L.logTagged(TAG, url);

    }
}
