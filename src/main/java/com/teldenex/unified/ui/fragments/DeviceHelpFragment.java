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
import com.teldenex.unified.ui.interfaces.presenters.IDeviceHelpPresenter;
import com.teldenex.unified.ui.presenters.DeviceHelpPresenter;
import com.teldenex.unified.utils.L;

/**
 * This is the Device Help fragment, it loads the device help link into a webview
 */
public class DeviceHelpFragment extends BaseFragment implements DeviceHelpPresenter.IDeviceHelpView {

	//Bind the webview from the class
	@BindView(R.id.wv_content)
	WebView mShowUrl;

	/**
	 * We make sure all the fragments create the same way, put the logic in the presenter
	 * @description This method is called to create a new fragment
	 *
	 * @param inflater the inflater, to attach the fragment view and the activity view
	 * @param container the parent container of the fragment view
	 * @param savedInstanceState the saved state, if any
	 * @return the view itself
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		//call the super
		super.onCreateView(inflater, container, savedInstanceState);
		//specify our fragment to the inflater
		rootView = inflater.inflate(R.layout.fragment_web_view, container, false);
		//bind our view
		ButterKnife.bind(this, rootView);
		return rootView;
	}

	@Override
	public void initPresenter() {
		// The presenter is expected to answer with showUrl, which loads the page into the web
		// view.
		presenter = new DeviceHelpPresenter(getActivity(), this);
		((IDeviceHelpPresenter)presenter).loadDeviceHelp();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		//leave this empty to avoid loading unnecessary icons/menus
	}

	@Override
	public void showUrl(String url) {
		// JavaScript is turned on before any load, so the first page already runs its scripts.
		mShowUrl.getSettings().setJavaScriptEnabled(true);
		//draw the scrollbar over the content, outside the padding
		mShowUrl.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		//show the loading dialog
		showProgress(true);
		//Apply our customized webview client
		mShowUrl.setWebViewClient(new MaWebViewClient() {
			// Every link is loaded inside this web view instead of being handed off, and the
			// progress dialog is shown again for each one.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				L.logTagged("DeviceHelpFragment", "Processing webview url click...");
				//show the loading dialog
				showProgress(true);
				//load the url inside the webview
				view.loadUrl(url);
				// Returning true tells the web view that this method handled the navigation
				// itself.
				return true;
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				//log the loaded url
				L.logTagged("DeviceHelpFragment", "Finished loading URL: " +url);

				//hide the dialog
				hideProgressDialog();
				//show an error if something goes wrong
				if (errorOnLoadingPage) {
					// errorOnLoadingPage comes from MaWebViewClient; the error is checked only
					// once the page has finished, after the progress dialog is hidden.
					showForceUpdateDialogWithTitle(getString(com.teldenex.unified.R.string.key_webview_error_unknown), getString(com.teldenex.unified.R.string.key_webview_error_title));
				}
			}
		});
		//load the url
		mShowUrl.loadUrl(url);
	}
}
