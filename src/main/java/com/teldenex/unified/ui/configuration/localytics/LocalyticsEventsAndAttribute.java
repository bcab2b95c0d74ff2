package com.teldenex.unified.ui.configuration.localytics;

import com.google.gson.annotations.Expose;

import java.util.Map;

/**
 * The analytics event name and fixed attributes configured for one app event.
 */
public class LocalyticsEventsAndAttribute {

	@Expose
	private String eventName;

	/**
	 * Null when the event has no attributes. getAttributes returns this map itself.
	 */
	@Expose
	private Map<String, String> attributes;

	/**
	 * Any non-null value makes the guest attribute be added to the event.
	 */
	@Expose
	public Boolean sendGuestAttribute;

	public String getEventName() {
		return eventName;
	}

	public Map<String, String> getAttributes() {
		return attributes;
	}
}
