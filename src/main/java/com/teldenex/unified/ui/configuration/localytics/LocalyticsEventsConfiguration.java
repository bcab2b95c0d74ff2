/*
 * Maps string keys to LocalyticsEventsAndAttribute entries read from
 * LocalyticsEventsConfiguration.json through BaseConfig. Unlike the Activity-based configurations,
 * it loads from a Context, and getInstance caches the first result for every later caller.
 */
package com.teldenex.unified.ui.configuration.localytics;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.teldenex.unified.ui.configuration.Login.BaseConfig;

import java.util.Map;

public class LocalyticsEventsConfiguration extends BaseConfig {

	private static LocalyticsEventsConfiguration sInstance;
	private static final String CONFIG_FILE = "LocalyticsEventsConfiguration.json";

	/**
	 * This is null in the fallback instance, so lookups must check the map before calling get.
	 */
	@Expose
	private Map<String, LocalyticsEventsAndAttribute> localytics;

	public Map<String, LocalyticsEventsAndAttribute> getLocalytics() {
		return localytics;
	}

	public void setLocalytics(Map<String, LocalyticsEventsAndAttribute> localytics) {
		this.localytics = localytics;
	}

	private static LocalyticsEventsConfiguration newInstance(Context context) {
		// Return Configuration.
		return new LocalyticsEventsConfiguration().loadConfig(context, LocalyticsEventsConfiguration.class, CONFIG_FILE);
	}

	/**
	 * Synchronized so that concurrent first calls load once; a null load result becomes an empty
	 * default instance.
	 */
	public static synchronized LocalyticsEventsConfiguration getInstance(Context context) {
		if (sInstance == null) {
			sInstance = newInstance(context);

			if (sInstance == null) {
				sInstance = new LocalyticsEventsConfiguration();
			}
		}

		return sInstance;
	}


}
