/*
 * Feeds a web view screen: onCreate loads the stored URL or shows a no-data state when none is
 * set, and setUrl stores a URL then reruns onCreate so it loads at once.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;

import com.teldenex.unified.ui.interfaces.views.IView;

public class ContentServiceWebViewPresenter extends BasePresenter {

	private IContentServiceWebView view;
	private String url;

	private Activity activity;

	public static String contentUrlKey = "contentUrl";

	public ContentServiceWebViewPresenter(Activity activity, IContentServiceWebView view) {
		super(view);
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		if (url != null) {
			view.loadUrl(url);
		} else {
			view.showNoDataAvailable();
		}
	}

	/**
	 * Passing null shows the no-data state.
	 */
	public void setUrl(String url) {
		this.url = url;
		onCreate();
	}


	public interface IContentServiceWebView extends IView {
		public void loadUrl(String url);
	}


}
