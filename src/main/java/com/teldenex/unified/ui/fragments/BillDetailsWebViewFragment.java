/*
 * Hosts a WebView that BillDetailsWebViewPresenter fills in one of two ways after fetching the
 * bill's web view location: showUrl loads a remote page with a cookie header, and showHtml renders
 * supplied markup against a base address. onCreateView reads selected_bill_key from the arguments
 * before initPresenter runs, and initPresenter starts the fetch with that key at once. Both paths
 * show progress before loading and hide it in onPageFinished of the client they install.
 */
package com.teldenex.unified.ui.fragments;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.ui.controls.MaWebViewClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Fragment that displays a bill's web view location, either as a URL or as HTML.
 */
public class BillDetailsWebViewFragment extends BaseFragment implements BillDetailsWebViewPresenter.IBillDetailsWebView {

    /**
     * Single WebView that receives whichever content form the presenter chooses; its settings are
     * reapplied on each call.
     */
    @BindView(R.id.wv_content)
    WebView mShowUrl;

    /**
     * Key passed to fetchBillDetails; null when no arguments were given.
     */
    private String billKey;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_web_view, container, false);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            billKey = bundle.getString("selected_bill_key");
        }

        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void initPresenter() {
        presenter = new BillDetailsWebViewPresenter(getActivity(), this);
        ((BillDetailsWebViewPresenter)presenter).fetchBillDetails(this.billKey);
    }

    @Override
    public void showUrl(String url, String cookieHeader) {
        mShowUrl.getSettings().setJavaScriptEnabled(true);
        mShowUrl.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mShowUrl.getSettings().setLoadWithOverviewMode(true);
        mShowUrl.getSettings().setUseWideViewPort(true);
        mShowUrl.getSettings().setBuiltInZoomControls(true);
        mShowUrl.getSettings().setDisplayZoomControls(false);
        // All stored cookies are removed first, so requests rely on the explicit header map below
        // rather than on cookies left from earlier pages.
        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookies(null);
        } else {
            //noinspection deprecation
            cookieManager.removeAllCookie();
        }
        // Header map sent with the first load and with later same-host navigations; cookieHeader
        // becomes the value of a Cookie header.
        final Map<String, String> cookies = new HashMap<>();
        cookies.put("Cookie", cookieHeader);
        // Host of the starting page, fixed here and compared against each navigation target.
        final String cookieHost = Uri.parse(url).getHost();
        showProgress();
        mShowUrl.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Pass the cookie header to new pages on the same host
                BillDetailsWebViewFragment.this.showProgress();
                // Links to other hosts load without the header, so the cookie value is not sent to
                // them.
                if (isSameHost(cookieHost, url)) {
                    view.loadUrl(url, cookies);
                } else {
                    view.loadUrl(url);
                }

                // Returning true tells the WebView this client has handled the navigation itself.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Hide progress dialog once page has completed load
                BillDetailsWebViewFragment.this.hideProgress();
            }
        });
        mShowUrl.loadUrl(url, cookies);
    }

    /**
     * Host comparison ignores case, so hosts differing only in letter case match; a null url or a
     * null starting host gives false, and the header is then withheld.
     */
    private static boolean isSameHost(String host, String url) {
        String target = url == null ? null : Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(target);
    }

    @Override
    public void showHtml(final String url, String html, final String cookieHeader) {
        this.showProgress();
        mShowUrl.getSettings().setJavaScriptEnabled(true);
        mShowUrl.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mShowUrl.getSettings().setLoadWithOverviewMode(true);
        mShowUrl.getSettings().setUseWideViewPort(true);
        mShowUrl.setWebChromeClient(new WebChromeClient());
        mShowUrl.getSettings().setBuiltInZoomControls(true);
        mShowUrl.getSettings().setDisplayZoomControls(false);

        // MaWebViewClient supplies the errorOnLoadingPage flag read in onPageFinished.
        mShowUrl.setWebViewClient(new MaWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                BillDetailsWebViewFragment.this.showProgress();
                // Navigations from the rendered HTML load without any extra headers.
                view.loadUrl(url);
                return true;

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Hide progress dialog once page has completed load
                BillDetailsWebViewFragment.this.hideProgress();
                // When the client recorded a load error, a dialog with the web view error title
                // and message is shown after progress is hidden.
                if (errorOnLoadingPage) {
                    BillDetailsWebViewFragment.this.showForceUpdateDialogWithTitle(getString(com.teldenex.unified.R.string.key_webview_error_unknown), getString(com.teldenex.unified.R.string.key_webview_error_title));
                }
            }
        });

        // The url serves as the base address, so relative links and resources in the html resolve
        // against it; no history url is given.
        mShowUrl.loadDataWithBaseURL(url, html, "text/html", "utf-8", null);

    }
}
