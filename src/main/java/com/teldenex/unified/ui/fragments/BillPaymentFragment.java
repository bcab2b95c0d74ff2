/*
 * Shows the bill payment step in a WebView, either by loading a URL or by rendering an HTML
 * string, both supplied by BillPaymentPresenter through showUrl and showHtml. Each method installs
 * its own client, which loads followed links in the same view. That client shows an error dialog
 * when its errorOnLoadingPage flag is set after a page finishes. In showUrl, the client's
 * callbacks share the isNavigating and pendingRedirect flags to track redirects.
 */
package com.teldenex.unified.ui.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.atni.myaccount.gtt.R;
import com.teldenex.unified.global.Session;
import com.teldenex.unified.ui.controls.MaWebViewClient;
import com.teldenex.unified.ui.presenters.BillPaymentPresenter;
import com.teldenex.unified.utils.L;

public class BillPaymentFragment extends BaseFragment implements BillPaymentPresenter.IBillPaymentView {

	@BindView(R.id.wv_content)
	WebView mShowUrl;

	/**
	 * Set true when showUrl starts a load, and after a page finishes with no pending redirect.
	 * Cleared by onPageStarted and by each overridden link.
	 */
	boolean isNavigating;
	/**
	 * Set when a link is overridden while isNavigating is already false, for example a redirect
	 * that comes right after onPageStarted. The next onPageFinished clears it.
	 */
	boolean pendingRedirect;

	private String selectedBill;
	private String partialAmount;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.fragment_web_view, container, false);
		ButterKnife.bind(this, rootView);
		Bundle arguments = getArguments();
		// These defaults hold only when there is no arguments bundle. With a bundle, a missing key
		// makes getString return null.
		selectedBill = "";
		partialAmount = "";
		if (arguments != null) {
			selectedBill = arguments.getString("selected_bill");
			partialAmount = arguments.getString("partial_amount");
		}
		return rootView;
	}

	@Override
	public void initPresenter() {
		presenter = new BillPaymentPresenter(getActivity(), this, selectedBill, partialAmount);
		presenter.setActive(initialized);
	}

	@Override
	public void showUrl(String url) {
		isNavigating = true;
		pendingRedirect = false;
		mShowUrl.getSettings().setJavaScriptEnabled(true);
		mShowUrl.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		showProgress(true);
		Session.getInstance().setTouchIdPrompted(true);
		mShowUrl.setWebViewClient(new MaWebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				L.logTagged("BillPaymentFragment", "Processing web view url click...");
				showProgress(true);
				view.loadUrl(url);

				// Trace: showUrl sets isNavigating true, so the first overridden link only clears
				// it. A second link that arrives before onPageFinished sets the flag back marks a
				// pending redirect.
				if (!isNavigating){
					pendingRedirect = true;
				}
				isNavigating = false;
				return true;
			}
			@Override
			public void onPageStarted(WebView view, String url, Bitmap facIcon) {
				super.onPageStarted(view, url, facIcon);
				showProgress(true);
				isNavigating = false;
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				L.logTagged("BillPaymentFragment","Finished loading URL: " +url);
				hideProgressDialog();
				if (errorOnLoadingPage) {
					showForceUpdateDialogWithTitle(getString(com.teldenex.unified.R.string.key_webview_error_unknown), getString(com.teldenex.unified.R.string.key_webview_error_title));
				} else {
					L.logTagged("BillPaymentFragment","onPageFinished: "+url);
					if (!pendingRedirect) {
						isNavigating = true;
					}
					// pendingRedirect still true here means the finished page was replaced by a
					// redirect, so the flag is consumed for the next page.
					if ((isNavigating) && (!pendingRedirect)) {
						hideProgressDialog();
					} else {
						pendingRedirect = false;
					}
				}
			}
		});
		mShowUrl.loadUrl(url);
		L.logTagged("BillPaymentFragment",url);
	}

	@Override
	public void showHtml(String baseUrl, String htmlText, String mimeType) {
		mShowUrl.getSettings().setJavaScriptEnabled(true);
		mShowUrl.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		mShowUrl.getSettings().setLoadWithOverviewMode(true);
		mShowUrl.getSettings().setUseWideViewPort(true);
		mShowUrl.setWebChromeClient(new WebChromeClient());
		mShowUrl.getSettings().setBuiltInZoomControls(true);
		mShowUrl.getSettings().setDisplayZoomControls(false);
		mShowUrl.setWebViewClient(new MaWebViewClient()
		{
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				hideProgress();
				view.loadUrl(url);
				return true;
			}
			@Override
			public void onPageFinished(final WebView view, String url) {
				hideProgressDialog();
				if (errorOnLoadingPage) {
					showForceUpdateDialogWithTitle(getString(com.teldenex.unified.R.string.key_webview_error_unknown), getString(com.teldenex.unified.R.string.key_webview_error_title));
				}
			}
		});
		// baseUrl lets relative links in htmlText resolve. The content is always loaded as UTF-8
		// text/html.
		mShowUrl.loadDataWithBaseURL(baseUrl, htmlText, "text/html", "utf-8", null);
	}
}
