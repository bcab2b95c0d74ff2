/*
 * Holds the teaser settings shown before and after login, plus an auto-scroll flag, read from
 * teaserConfiguration.json through BaseConfig. getInstance loads the file once under a class lock
 * and returns that cached object to every later caller, whichever Activity it passes.
 */
package com.teldenex.unified.ui.configuration.teaser;

import android.app.Activity;

import com.google.gson.annotations.Expose;
import com.teldenex.unified.ui.configuration.Login.BaseConfig;

public class TeaserConfiguration extends BaseConfig {

	private static TeaserConfiguration sInstance;
	private static final String CONFIG_FILE = "teaserConfiguration.json";

	@Expose
	private Teaser postLogin;
	@Expose
	private Teaser preLogin;
	private boolean autoScroll;

	private static TeaserConfiguration newInstance(Activity activity) {
		return new TeaserConfiguration().loadConfig(activity);
	}

	public TeaserConfiguration loadConfig(Activity activity) {
		return super.loadConfig(activity,TeaserConfiguration.class, CONFIG_FILE);
	}

	/**
	 * When loadConfig returns null, a default instance is kept with both teasers null and
	 * autoScroll false, so callers must check getPreLogin and getPostLogin for null.
	 */
	public static synchronized TeaserConfiguration getInstance(Activity activity) {
		if (sInstance == null) {
			sInstance = newInstance(activity);

			if (sInstance == null) {
				sInstance = new TeaserConfiguration();
			}
		}

		return sInstance;
	}

	public Teaser getPostLogin() {
		return postLogin;
	}

	public void setPostLogin(Teaser postLogin) {
		this.postLogin = postLogin;
	}

	public Teaser getPreLogin() {
		return preLogin;
	}

	public void setPreLogin(Teaser preLogin) {
		this.preLogin = preLogin;
	}

	public boolean isAutoScroll() {
		return autoScroll;
	}

	public void setAutoScroll(boolean autoScroll) {
		this.autoScroll = autoScroll;
	}
}
