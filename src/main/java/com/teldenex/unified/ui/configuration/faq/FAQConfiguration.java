/*
 * Holds one flag, read from faqConfiguration.json via BaseConfig, that chooses whether the FAQ is
 * shown in a web view; getInstance loads it once and caches it.
 */
package com.teldenex.unified.ui.configuration.faq;

import android.app.Activity;

import com.google.gson.annotations.Expose;
import com.teldenex.unified.ui.configuration.Login.BaseConfig;

public class FAQConfiguration extends BaseConfig {

	private static FAQConfiguration sInstance;
	private static final String CONFIG_FILE = "faqConfiguration.json";

	@Expose
	private boolean isWebView;

	private static FAQConfiguration newInstance(Activity activity) {

		// Return Activity Configuration.
		return new FAQConfiguration().loadConfig(activity);
	}

	/**
	 * Narrows the inherited generic loadConfig to this class and file, so newInstance needs only
	 * the Activity.
	 */
	private FAQConfiguration loadConfig(Activity activity) {
		return super.loadConfig(activity,FAQConfiguration.class, CONFIG_FILE);
	}

	/**
	 * A null load result is replaced by a default instance whose isWebView is false.
	 */
	public static synchronized FAQConfiguration getInstance(Activity activity) {
		if (sInstance == null) {
			sInstance = newInstance(activity);

			if (sInstance == null) {
				sInstance = new FAQConfiguration();
			}
		}

		return sInstance;
	}

	public boolean isWebView() {
		return isWebView;
	}

	public void setIsWebView(boolean webView) {
		this.isWebView = webView;
	}
}
