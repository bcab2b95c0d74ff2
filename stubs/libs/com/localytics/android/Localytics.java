// Stand-in for the Localytics SDK's Localytics (not served by any registry): keeps what it is tagged in memory, no network.
package com.localytics.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Localytics {

    public enum ProfileScope { APPLICATION }

    // Tagged events in order, each with its attributes (null when sent without) at the same index.
    public static final List<String> events = new ArrayList<String>();
    public static final List<Map<String, String>> eventAttributes = new ArrayList<Map<String, String>>();
    public static final List<String> screens = new ArrayList<String>();
    public static final Map<Integer, String> customDimensions = new HashMap<Integer, String>();
    public static final Map<String, Object> profileAttributes = new HashMap<String, Object>();
    public static final List<Bundle> pushesReceived = new ArrayList<Bundle>();
    public static final List<Intent> pushesOpened = new ArrayList<Intent>();
    public static String customerId;
    public static String pushRegistrationId;
    public static boolean loggingEnabled;
    public static boolean locationMonitoringEnabled;
    public static Application integratedApp;

    private Localytics() {
    }

    public static synchronized void autoIntegrate(Application application) {
        // Only stores the app; the real call also registers activity callbacks that open and close
        // sessions, so no sessions exist here.
        integratedApp = application;
    }

    public static synchronized void setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
    }

    public static synchronized void setLocationMonitoringEnabled(boolean enabled) {
        locationMonitoringEnabled = enabled;
    }

    public static synchronized void tagEvent(String eventName) {
        tagEvent(eventName, null);
    }

    public static synchronized void tagEvent(String eventName, Map<String, String> attributes) {
        events.add(eventName);
        eventAttributes.add(attributes == null ? null : new HashMap<String, String>(attributes));
    }

    public static synchronized void tagScreen(String screen) {
        screens.add(screen);
    }

    public static synchronized void tagPurchased(String itemName, String itemId, String itemType, long itemPrice, Map<String, String> attributes) {
        Map<String, String> all = attributes == null ? new HashMap<String, String>() : new HashMap<String, String>(attributes);
        all.put("Item Name", itemName);
        all.put("Item ID", itemId);
        all.put("Item Type", itemType);
        all.put("Item Price", String.valueOf(itemPrice));
        tagEvent("Purchased", all);
    }

    // The app has no Customer object to pass: it always hands null, so the id set by setCustomerId stays.
    public static synchronized void tagCustomerLoggedIn(Object customer, String methodName, Map<String, String> attributes) {
        Map<String, String> all = attributes == null ? new HashMap<String, String>() : new HashMap<String, String>(attributes);
        all.put("Method", methodName);
        tagEvent("Customer Logged In", all);
    }

    public static synchronized void tagCustomerLoggedOut(Map<String, String> attributes) {
        customerId = null;
        tagEvent("Customer Logged Out", attributes);
    }

    public static synchronized void setCustomerId(String id) {
        customerId = id;
    }

    public static synchronized void setCustomDimension(int dimension, String value) {
        customDimensions.put(dimension, value);
    }

    public static synchronized void setProfileAttribute(String name, String value, ProfileScope scope) {
        // The scope is ignored and all attributes share one map; the real SDK keeps application
        // and organization scopes apart.
        profileAttributes.put(name, value);
    }

    @SuppressWarnings("unchecked")
    public static synchronized void addProfileAttributesToSet(String name, String[] values, ProfileScope scope) {
        Object current = profileAttributes.get(name);
        Set<String> set = current instanceof Set ? (Set<String>) current : new LinkedHashSet<String>();
        set.addAll(Arrays.asList(values));
        profileAttributes.put(name, set);
    }

    public static synchronized void setPushRegistrationId(String id) {
        pushRegistrationId = id;
    }

    public static synchronized void tagPushReceivedEvent(Bundle data) {
        pushesReceived.add(data);
    }

    public static synchronized void handlePushNotificationOpened(Intent intent) {
        pushesOpened.add(intent);
    }

    // A tapped notification reaches an activity that is already running through onNewIntent.
    public static void onNewIntent(Activity activity, Intent intent) {
        handlePushNotificationOpened(intent);
    }

    public static final class Log {

        private Log() {
        }

        public static void e(String message) {
            android.util.Log.e("Localytics", message);
        }
    }
}
