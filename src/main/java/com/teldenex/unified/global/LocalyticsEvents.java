/*
 * Sends events, screens, purchases, custom dimensions and profile attributes to Localytics, but
 * only when Configuration reports a non-empty ll_app_key. tagLocalyticsEvent and tagScreen look
 * the caller's key up in LocalyticsEventsConfiguration to get the real event name and any default
 * attributes. The other methods build their attribute maps directly. Most methods call
 * Configuration.getCurrentInstance, so Configuration.getInstance(Context) must already have run
 * somewhere; the two config-driven methods create it from the passed context instead.
 * Config-driven and login events are also handed to onLocalyticsEvent, a hook that does nothing
 * here.
 */
package com.teldenex.unified.global;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.localytics.android.Localytics;
import com.teldenex.unified.ui.configuration.localytics.LocalyticsEventsAndAttribute;
import com.teldenex.unified.ui.configuration.localytics.LocalyticsEventsConfiguration;
import com.teldenex.unified.ui.viewmodel.Item;
import com.teldenex.unified.utils.L;
import com.teldenex.unified.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class LocalyticsEvents {
	
	private static LocalyticsEvents instance;
	
	/**
	 * Keys and values shared by the login methods. Success and failure are both sent as
	 * loginCompleteEvent and told apart only by the status value.
	 */
	private final String statusKey = "status";
	private final String successValue = "success";
	private final String failureValue = "failure";
	private final String notApplicableValue = "not applicable";
	private final String loginCompleteEvent = "login complete";
	private final String touchIdUsedKey = "touch id used";
	private final String keepMeLoggedInKey = "keep me logged in";
	private final String failureReasonKey = "failure reason";
	private final String typeKey = "type";
	private final String failureSourceKey = "failure source";
	private final String networkTypeKey = "network type";
	private final String wifiValue = "wifi";
	private final String cellValue = "cell";
	
	private LocalyticsEvents() {
	}

	public static LocalyticsEvents getInstance() {
		if (instance == null) {
			instance = new LocalyticsEvents();
		}
		return instance;
	}

	/**
	 * Send to Localytics
	 * 
	 * @param pEvent
	 *            event key, to find the event name and
	 *            attributes.
	 */
	public void tagLocalyticsEvent(String pEvent, Context pContext, Map<String, String> pAttributes){
		//Only send info if a ll_app_key has been defined
		if (Configuration.getInstance(pContext).hasAppKey()){
			// Maps caller keys to event definitions. If there is no entry for pEvent, nothing is
			// sent and the hook is not called.
			LocalyticsEventsConfiguration conf = LocalyticsEventsConfiguration.getInstance(pContext);
			if (conf.getLocalytics() != null && !conf.getLocalytics().isEmpty() && conf.getLocalytics().containsKey(pEvent)){
				Map<String,String> attributes = new HashMap<String,String>();
				// Four cases decide what is sent. Configured attributes are merged with the
				// caller's, and the caller wins on equal keys because its putAll runs second.
				// Otherwise the guest flag is added to the caller's attributes, or the caller's
				// map is sent alone. With none of these, the attribute-less tagEvent is used and
				// the hook receives null.
				if (conf.getLocalytics().get(pEvent).getAttributes() != null ){
					// Caller attributes are merged into a copy of the configured event's map, so
					// they don't carry over to later sends of the same event.
					attributes.putAll(conf.getLocalytics().get(pEvent).getAttributes());
					if (pAttributes != null  && !pAttributes.isEmpty()){
						attributes.putAll(pAttributes);
					}
					// sendGuestAttribute is only tested for null, so any non-null value adds the
					// guest flag.
					if (conf.getLocalytics().get(pEvent).sendGuestAttribute != null){
						attributes = addGuestAttribute(attributes);
						Localytics.tagEvent(conf.getLocalytics().get(pEvent).getEventName(), attributes);
					}else{
					 Localytics.tagEvent(conf.getLocalytics().get(pEvent).getEventName(), attributes);
					}
				}else if (conf.getLocalytics().get(pEvent).sendGuestAttribute != null){
					// A fresh map is needed because addGuestAttribute writes into the map it is
					// given, and this keeps the flag out of pAttributes.
					Map<String,String> tempAttributes = new HashMap<String,String>();
					if (pAttributes != null  && !pAttributes.isEmpty()){
						tempAttributes.putAll(pAttributes);
					}
					attributes = addGuestAttribute(tempAttributes);
					Localytics.tagEvent(conf.getLocalytics().get(pEvent).getEventName(), attributes);
				} else if (pAttributes != null  && !pAttributes.isEmpty()){
					 // The caller's own map object is sent and passed on to the hook.
					 attributes = pAttributes;
				 	Localytics.tagEvent(conf.getLocalytics().get(pEvent).getEventName(), attributes);
				}else{
					attributes = null;
					Localytics.tagEvent(conf.getLocalytics().get(pEvent).getEventName());
				}
				// The hook receives the resolved event name, not the lookup key pEvent.
				onLocalyticsEvent(conf.getLocalytics().get(pEvent).getEventName(), attributes, pContext);
			}
		}
	}
	
	/**
	 * Method called when Localytics tags events.
	 * Can be overridden in subclass to do additional stuff on top of tagLocalyticsEvent
	 */
	public void onLocalyticsEvent(String pEventName, Map<String, String> pAttributes, Context pContext) { }

	
	/**
	 * Reports a customer login, turning the two booleans into yes/no attributes and logging each
	 * yes. Null is passed as the customer, so only the login type and attributes go with it.
	 */
	public void tagLoggedInWithAuth(String type, boolean touchIdUsed, boolean keepMeLoggedIn){
		if (Configuration.getCurrentInstance().hasAppKey()){
			String touchId = "no";
			String keepMeIn = "no";
			if (touchIdUsed){
				L.logTagged("TouchIDWasUsed", "---> Yes");
				touchId = "yes";
			}

			if (keepMeLoggedIn){
				L.logTagged("KeepMeLoggedInWasUsed", "---> Yes");
				keepMeIn = "yes";
			}
			
			Map<String,String> attributes = new HashMap<String,String>();
			attributes.put(touchIdUsedKey, touchId);
			attributes.put(keepMeLoggedInKey, keepMeIn);

			Localytics.tagCustomerLoggedIn(null, type, attributes);
		}
	}

	/**
	 * Sends one permission event. For example, a granted permission of type "location" gives
	 * permission granted = yes and type = location.
	 */
	public void tagPermission(String type, boolean permissionGranted){
		if (Configuration.getCurrentInstance().hasAppKey()){
			Map<String, String> attributes = new HashMap<>();
			attributes.put("permission granted", permissionGranted ? "yes" : "no");
			attributes.put("type", type);
			Localytics.tagEvent("permission", attributes);
		}
	}

	/**
	 * Widget lifecycle events carry no attributes; each one is sent under a fixed name.
	 */
	public void tagWidgetAdded(){
		if (Configuration.getCurrentInstance().hasAppKey()){
			Localytics.tagEvent("widget added");
		}
	}

	public void tagWidgetRefreshed(){
		if (Configuration.getCurrentInstance().hasAppKey()){
			Localytics.tagEvent("widget refreshed");
		}
	}

	public void tagWidgetSwitched(){
		if (Configuration.getCurrentInstance().hasAppKey()){
			Localytics.tagEvent("widget switched");
		}
	}

	public void tagWidgetTapped(){
		if (Configuration.getCurrentInstance().hasAppKey()){
			Localytics.tagEvent("widget tapped");
		}
	}

	public void tagWidgetRemoved(){
		if (Configuration.getCurrentInstance().hasAppKey()){
			Localytics.tagEvent("widget removed");
		}
	}
	
	/**
	 * failure reason and failure source are filled with "not applicable" so that success and
	 * failure events carry the same attribute keys.
	 */
	public void tagLoginSuccess(String type, boolean touchIdUsed, boolean keepMeLoggedIn, Context context){
		if (Configuration.getCurrentInstance().hasAppKey()){
			Map<String, String> attributes = new HashMap<>();

			String touchIdValue = touchIdUsed ? "yes" : "no";
			String keepMeLoggedInValue = keepMeLoggedIn ? "yes" : "no";
			attributes.put(statusKey, successValue);
			attributes.put(touchIdUsedKey, touchIdValue);
			attributes.put(keepMeLoggedInKey, keepMeLoggedInValue);
			attributes.put(failureReasonKey, notApplicableValue);
			attributes.put(typeKey, type);
			attributes.put(failureSourceKey, notApplicableValue);

			// With a null context, or no connectivity service, the network type attribute is left
			// out entirely.
			if (context != null) {
				ConnectivityManager mConnMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				if (mConnMgr != null) {
					// The WiFi state decides the network type; anything other than connected WiFi
					// is reported as "cell", including having no network or no WiFi.
					NetworkInfo wifi = mConnMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
					if (wifi != null && wifi.isConnected()) {
						attributes.put(networkTypeKey, wifiValue);
					} else {
						attributes.put(networkTypeKey, cellValue);
					}
				}
			}

			Localytics.tagEvent(loginCompleteEvent, attributes);
			onLocalyticsEvent(loginCompleteEvent, attributes, context);
		}
	}
	
	/**
	 * Same shape as tagLoginSuccess with status failure. A null or empty failureReason becomes a
	 * fixed placeholder text, while failureSource is stored exactly as given.
	 */
	public void tagLoginFailure(String type, String failureReason, boolean touchIdUsed, boolean keepMeLoggedIn, String failureSource, Context context){
		if (Configuration.getCurrentInstance().hasAppKey()){
			Map<String, String> attributes = new HashMap<>();

			String touchIdValue = touchIdUsed ? "yes" : "no";
			String keepMeLoggedInValue = keepMeLoggedIn ? "yes" : "no";

			attributes.put(statusKey, failureValue);
			attributes.put(touchIdUsedKey, touchIdValue);
			attributes.put(keepMeLoggedInKey, keepMeLoggedInValue);
			attributes.put(typeKey, type);
			attributes.put(failureSourceKey, failureSource);
			if (!StringUtils.isNullOrEmpty(failureReason)) {
				attributes.put(failureReasonKey, failureReason);
			} else{
				attributes.put(failureReasonKey, "error: no description available");
			}

			if (context != null) {
				ConnectivityManager mConnMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				if (mConnMgr != null) {
					NetworkInfo wifi = mConnMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
					if (wifi != null && wifi.isConnected()) {
						attributes.put(networkTypeKey, wifiValue);
					} else {
						attributes.put(networkTypeKey, cellValue);
					}
				}
			}

			Localytics.tagEvent(loginCompleteEvent, attributes);
			onLocalyticsEvent(loginCompleteEvent, attributes, context);
		}
	}
	
	/**
	 * dimension is a slot number, normally taken from
	 * LocalyticsCustomDimensionNumber.getDimension.
	 */
	public void setDimension(int dimension, String value) {
		if (Configuration.getCurrentInstance().hasAppKey()){
			Localytics.setCustomDimension(dimension, value);
		}
	}
	
	/**
	 * Overwrites every slot listed in LocalyticsCustomDimensionNumber, currently 0, 1 and 2, with
	 * "not available".
	 */
	public void resetCustomDimensions() {
		if (Configuration.getCurrentInstance().hasAppKey()){

			LocalyticsCustomDimensionNumber[] dimensions = LocalyticsCustomDimensionNumber.values();
			for (LocalyticsCustomDimensionNumber dimension : dimensions)
			{
				Localytics.setCustomDimension(dimension.getDimension(), "not available");
			}
		}
	}
	
	/**
	 * source is always put, even when it is null or empty. name and key are added only when they
	 * are non-empty.
	 */
	public void tagAddOnPurchased(String name, String locationPurchased, String key) {
		if (Configuration.getCurrentInstance().hasAppKey()){
			String source = "source";
			Map<String, String> attributes = new HashMap<>();
			attributes.put(source, locationPurchased);
			if (!StringUtils.isNullOrEmpty(name)) {
				attributes.put("name", name);
			}
			if ((!StringUtils.isNullOrEmpty(key))) {
				attributes.put("key", key);
			}
			Localytics.tagEvent("add-on purchased", attributes);
		}
	}
	
	/**
	 * Sends the caller's value under the "mobile" attribute and also writes it to the log.
	 */
	public void tagDataUsage(String dataValue) {
		if (Configuration.getCurrentInstance().hasAppKey()){
			String key = "mobile";
			Map<String, String> attributes = new HashMap<>();
			attributes.put(key, dataValue);
			Localytics.tagEvent("app data usage", attributes);
			L.logMessage("apps data usage reported: " + dataValue);
		}
	}

	
	/**
	 * When both name and key are empty, the event is sent without any attributes rather than with
	 * an empty map.
	 */
	public void tagAddOnRemoved(String name, String key) {
		if (Configuration.getCurrentInstance().hasAppKey()){
			if (StringUtils.isNullOrEmpty(name) && StringUtils.isNullOrEmpty(key)){
				Localytics.tagEvent("add-on removed");
			}else{
				Map<String, String> attributes = new HashMap<>();
				if (!StringUtils.isNullOrEmpty(name)){
					attributes.put("name", name);
				}
				if ((!StringUtils.isNullOrEmpty(key))){
					attributes.put("key", key);
				}

				Localytics.tagEvent("add-on removed", attributes);
			}
		}
	}
	
	/**
	 * Writes into the map passed in and returns that same map. guest is "yes" when Session reports
	 * the terms accepted, otherwise "no".
	 */
	public Map<String, String> addGuestAttribute(Map<String, String> attributes) {
		attributes.put("guest", Session.getInstance().getTosAccepted() ? "yes" : "no");
		return attributes;
	}
	
	public void setCustomerId(String customerId) {
		if (Configuration.getCurrentInstance().hasAppKey()){
			Localytics.setCustomerId(customerId);
		}
	}
	
	/**
	 * Needs a current account in Session. The subscription type and the hashed key are checked
	 * separately, so either one can be sent without the other. The hashed key is added as a
	 * one-element set to the application-scope profile attribute "subscription number".
	 */
	public void setSubscriptionProfile() {
		if (Configuration.getCurrentInstance().hasAppKey() && Session.getInstance().getCurrentAccount() != null){
			if (Session.getInstance().getCurrentAccount().typeKey != null && !StringUtils.isNullOrEmpty(Session.getInstance().getCurrentAccount().typeKey) ){
				LocalyticsEvents.getInstance().setDimension(LocalyticsCustomDimensionNumber.SUBSCRIPTION_TYPE.getDimension(), Session.getInstance().getCurrentAccount().typeKey);
			}
			if (Session.getInstance().getCurrentAccount().hashedKey != null && !StringUtils.isNullOrEmpty(Session.getInstance().getCurrentAccount().hashedKey)){
				String key = "subscription number";
				String[] currentAcctNumber = new String[1];
				currentAcctNumber[0] = Session.getInstance().getCurrentAccount().hashedKey;
				Localytics.addProfileAttributesToSet(key, currentAcctNumber, Localytics.ProfileScope.APPLICATION);
			}
		}
	}
	
	/**
	 * The item's label becomes the currency attribute, or "not available" when it is missing or
	 * empty. The purchase is tagged with type "addon".
	 */
	public void tagPurchase(Item item){
		if (Configuration.getCurrentInstance().hasAppKey()){
			String currencyKey = "currency";
			Map<String, String> attributes = new HashMap<>();
			if (item != null && item.getLabel() != null && !StringUtils.isNullOrEmpty(item.getLabel())) {
				attributes.put(currencyKey, item.getLabel());
			} else {
				attributes.put(currencyKey, "not available");
			}
			Localytics.tagPurchased(item.getCode(), item.getDescription(), "addon", item.getTimestamp(), attributes);
		}
	}
	
	/**
	 * A top-up has no item, so the name and id are both "not applicable". The amount is passed as
	 * the price, and the currency falls back to "not available".
	 */
	public void tagTopUp(long amount, String currency){
		if (Configuration.getCurrentInstance().hasAppKey()){
			String curKey = "currency";
			Map<String, String> attributes = new HashMap<>();
			if (!StringUtils.isNullOrEmpty(currency)) {
				attributes.put(curKey, currency);
			} else{
				attributes.put(curKey, "not available");
			}
			Localytics.tagPurchased(notApplicableValue, notApplicableValue, "top up", amount, attributes);
		}
	}
	
	/**
	 * The position is sent as text. For example, 3 becomes index = "3".
	 */
	public void tagPromotionScrolled(int position){
		if (Configuration.getCurrentInstance().hasAppKey()) {
			String index = Integer.toString(position);
			Map<String, String> attributes = new HashMap<>();
			attributes.put("index", index);
			Localytics.tagEvent("promotion scrolled", attributes);
		}
	}
	
	/**
	 * Tags a screen view under the configured event name. It is skipped when the key is not
	 * configured or the name is empty.
	 */
	public void tagScreen(String pEvent, Context pContext){
		if (Configuration.getInstance(pContext).hasAppKey()){
			LocalyticsEventsConfiguration conf = LocalyticsEventsConfiguration.getInstance(pContext);
			if (conf.getLocalytics() != null && !conf.getLocalytics().isEmpty() && conf.getLocalytics().containsKey(pEvent)){
				if (conf.getLocalytics().get(pEvent).getEventName() != null && !StringUtils.isNullOrEmpty(conf.getLocalytics().get(pEvent).getEventName())){
					Localytics.tagScreen(conf.getLocalytics().get(pEvent).getEventName());
				}
			}
		}
	}
	

	
}
