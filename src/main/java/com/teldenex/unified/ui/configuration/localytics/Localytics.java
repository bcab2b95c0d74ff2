/*
 * Holds one LocalyticsEventsAndAttribute under the field name home_alert_usage, marked @Expose for
 * Gson.
 */
package com.teldenex.unified.ui.configuration.localytics;

import com.google.gson.annotations.Expose;

public class Localytics {

	@Expose
	private LocalyticsEventsAndAttribute home_alert_usage;

	public LocalyticsEventsAndAttribute getHome_alert_usage() {
		return home_alert_usage;
	}

	public void setHome_alert_usage(LocalyticsEventsAndAttribute home_alert_usage) {
		this.home_alert_usage = home_alert_usage;
	}
}
