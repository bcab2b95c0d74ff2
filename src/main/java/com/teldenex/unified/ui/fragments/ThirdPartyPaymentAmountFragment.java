/*
 * Takes the amount for a third-party payment and shows the page where the payment continues.
 * initPresenter reads the account id and chosen card from the fragment arguments and builds
 * ThirdPartyPaymentAmountPresenter. submitAmount sends the amount, stripped of its currency
 * symbol, to submitPayment. The presenter calls back showDescription, showUrl or showHtml to put
 * text or web content into this fragment's views.
 */
package com.teldenex.unified.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.atni.myaccount.gtt.R;
import com.teldenex.umw.response.CreditCardsList;
import com.teldenex.unified.global.LocalyticsEvents;
import com.teldenex.unified.ui.configuration.common.CommonConfiguration;
import com.teldenex.unified.ui.controls.MaWebViewClient;
import com.teldenex.unified.ui.controls.common.MaButton;
import com.teldenex.unified.ui.controls.common.MaEditText;
import com.teldenex.unified.ui.controls.common.MaTextView;
import com.teldenex.unified.ui.presenters.ThirdPartyPaymentAmountPresenter;
import com.teldenex.unified.utils.StringUtils;
import com.teldenex.unified.validators.MoneyTextWatcher;

public class ThirdPartyPaymentAmountFragment extends BaseFragment implements ThirdPartyPaymentAmountPresenter.IThirdPartyBillPayAmountView {
    @BindView(R.id.amount)
    MaEditText mAmount;
    @BindView(R.id.submit_button)
    MaButton mSubmit;
    @BindView(R.id.tv_information)
    MaTextView mInfo;
    @BindView(R.id.wv_content)
    WebView mWebView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.rootView = inflater.inflate(R.layout.fragment_third_party_bill_payment_amount, container, false);
        ButterKnife.bind(this, this.rootView);
        return this.rootView;
    }

    @Override
    public void initPresenter () {
        // The money watcher formats the field as the user types; submitAmount later removes the
        // currency symbol from its text.
        this.mAmount.addTextChangedListener(new MoneyTextWatcher(this.mAmount, getActivity(), true));
        // Both arguments must be set by whoever creates the fragment, under the keys arg_account
        // and arg_payment_method.
        String accountId = getArguments().getString("arg_account");
        CreditCardsList creditCard = getArguments().getParcelable("arg_payment_method");
        this.presenter = new ThirdPartyPaymentAmountPresenter(getActivity(), this, accountId, creditCard);
        this.presenter.setActive(this.initialized);
    }

    @Override
    public void showDescription (String info) {
        this.mInfo.setText(info);
    }

    @OnClick(R.id.submit_button)
    public void submitAmount() {
        // An empty field shows the required-fields dialog. Otherwise every occurrence of the
        // configured currency symbol is removed before submitPayment, so "$12.50" becomes "12.50"
        // when the symbol is "$".
        if (StringUtils.isNullOrEmpty(this.mAmount.getText().toString())) {
            showForceUpdateDialog(getString(com.teldenex.unified.R.string.key_required_all_fields_text));
        } else {
            ((ThirdPartyPaymentAmountPresenter) this.presenter).submitPayment(
                    this.mAmount.getText().toString().replace(CommonConfiguration.getInstance(getContext()).getCurrencySymbol(), ""));
            // The analytics event is tagged once submitPayment returns, regardless of any result
            // the presenter reports later.
            LocalyticsEvents.getInstance().tagLocalyticsEvent("thirdPartyPay_submitted", getContext(), null);
        }
    }

    @Override
    public void showUrl (String url) {
        // The WebView is made visible here, with JavaScript on for the page it loads.
        this.mWebView.setVisibility(View.VISIBLE);
        this.mWebView.getSettings().setJavaScriptEnabled(true);
        this.mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // Progress shows now and is hidden again in onPageFinished.
        this.showProgress(true);
        this.mWebView.setWebViewClient(new MaWebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                showProgress(true);
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished (WebView view, String url) {
                hideProgressDialog();
                // errorOnLoadingPage is a flag of the MaWebViewClient base; when it is set, the
                // finished load is followed by an error dialog.
                if (errorOnLoadingPage) {
                    showForceUpdateDialogWithTitle(getString(com.teldenex.unified.R.string.key_webview_error_unknown), getString(com.teldenex.unified.R.string.key_webview_error_title));
                }
            }
        });
        this.mWebView.loadUrl(url);
    }

    @Override
    public void showHtml (String html) {
        this.mWebView.getSettings().setJavaScriptEnabled(true);
        this.mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // Overview mode with a wide viewport fits the HTML to the screen width, and pinch zoom
        // works without on-screen zoom buttons.
        this.mWebView.getSettings().setLoadWithOverviewMode(true);
        this.mWebView.getSettings().setUseWideViewPort(true);
        this.mWebView.setWebChromeClient(new WebChromeClient());
        this.mWebView.getSettings().setBuiltInZoomControls(true);
        this.mWebView.getSettings().setDisplayZoomControls(false);
        this.mWebView.setWebViewClient(new MaWebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links followed from the HTML load in this same WebView; here progress is hidden
                // rather than shown.
                hideProgress();
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hideProgressDialog();
                if (this.errorOnLoadingPage) {
                    showForceUpdateDialogWithTitle(getString(com.teldenex.unified.R.string.key_webview_error_unknown), getString(com.teldenex.unified.R.string.key_webview_error_title));
                }
            }
        });
        // The HTML string is loaded directly as UTF-8 text, with no history URL.
        this.mWebView.loadDataWithBaseURL("", html, "text/html", "utf-8", null);
    }
}
