package com.teldenex.unified.global;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.teldenex.unified.R;
import com.teldenex.unified.utils.StringUtils;

import java.lang.reflect.Field;

/**
 * This class describes all of the configurable parameters that this app is dependent on.
 */
public class Configuration {

	/**
	 * Holds the application context when built from an Activity, so the singleton does not keep a
	 * destroyed Activity alive.
	 */
	private Context context;
	/**
	 * Created lazily by getInstance; stays null until getInstance has been called once with a
	 * context.
	 */
	private static Configuration instance;
	
	private String launchCountLimitKey = "AppStoreRatingLaunchCountLimit";
	private String lastPromptDaysKey = "AppStoreRatingLastPromptDays";
	private String appNameKey = "app_name";
	private String googlePropertiesIdKey = "google_properties_id";
	private String assistantAgentKey = "assistantAgent";
	private String chatBaseApiKeyKey = "chatBaseApiKey";
	
	private Configuration() {}
	/**
	 * Chains to the no-argument constructor first, then stores the context; an Activity is swapped
	 * for its application context.
	 */
	private Configuration(Context pContext){
		this();
		if (pContext instanceof Activity) {
			this.context = pContext.getApplicationContext();
		} else {
			this.context = pContext;
		}
	}

	/**
	 * Singleton instance for getting the config
	 */
	public static Configuration getInstance(Context pContext) {
		// Unsynchronized lazy init: only the context passed on the very first call is kept, and
		// later contexts are ignored.
		if (instance == null){
			instance = new Configuration(pContext);
		}
		return instance;
	}
	
	/**
	 * The single method for getting the PRIMARY server URL.
	 * 
	 * @return URL for Primary server. Does NOT have a trailing Slash.
	 */
	public String getServerUrl(){
		String  serverUrl = null;
		
		try {
			// The resource is looked up by name through reflection, so a build without this string
			// logs and returns null instead of failing to compile.
			Field f = R.string.class.getField("server_url");
			serverUrl = getContext().getString(f.getInt(null));
			if (serverUrl.length() > 0 && serverUrl.charAt(serverUrl.length()-1)=='/'){
			    serverUrl = serverUrl.substring(0, serverUrl.length()-1);
			}
		} catch (NoSuchFieldException e) {
			Log.d( getClass().getSimpleName(), e.getMessage());
		} catch (IllegalAccessException e) {
			Log.d( getClass().getSimpleName(), e.getMessage());
		}
		return serverUrl;
	}

	/**
	 * Get the current instance of the Configuration Object
	 * or null if the instance has not yet been created.
	 * 
	 * @return Current Configuration instance or null if it has not yet been created.
	 */
	public static Configuration getCurrentInstance(){
		
		// May return null; callers such as LocalyticsEvents dereference it directly, so
		// getInstance(Context) must have run beforehand.
		return instance;
	}
	
	/**
	 * Checks if the app has a ll_app_key
	 * 
	 * @return true, if config has ll_app_key, false otherwise
	 */
	public boolean hasAppKey() {

		try {
			boolean returnVal; 
			Field f = R.string.class.getField("ll_app_key");
			// An existing but empty string counts as no key, so analytics stays off.
			if (StringUtils.isNullOrEmpty(getContext().getString(f.getInt(null)))) {
				returnVal = false;
			} else {
				returnVal = true;
			}
	
			return returnVal;
		} catch (NoSuchFieldException e) {
			// A missing resource field is treated as having no key rather than as an error.
			e.printStackTrace();
			return false;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			return false;
		}
		
	}
	
	/**
	 * The single method for getting the Google Maps api key.
	 * @return Google Maps api key.
	 */
	public String getGoogleMapsApiKey(){
		String  googleMapsApiKey = null;
		
		try {
			Field f = R.string.class.getField("google_maps_api_key");
			googleMapsApiKey = getContext().getString(f.getInt(null));
			// The same single trailing-slash trim as the URL getters is applied to this key.
			if (googleMapsApiKey.length() > 0 && googleMapsApiKey.charAt(googleMapsApiKey.length()-1)=='/'){
			    googleMapsApiKey = googleMapsApiKey.substring(0, googleMapsApiKey.length()-1);
			}
		} catch (NoSuchFieldException e) {
			Log.d( getClass().getSimpleName(), e.getMessage());
		} catch (IllegalAccessException e) {
			Log.d( getClass().getSimpleName(), e.getMessage());
		}
		return googleMapsApiKey;
	}
	
	/**
	 * The single method for getting the QUICK LOGIN server URL.
	 * 
	 * @return URL for Quick Login server. Does NOT have a trailing Slash.
	 */
	public String getServerQuickLoginUrl(){
		String  serverUrl = null;
		
		try {
			Field f = R.string.class.getField("server_quick_login_url");
			serverUrl = getContext().getString(f.getInt(null));
			// Trims one trailing slash; an empty string is returned unchanged.
			if (serverUrl.length() > 0 && serverUrl.charAt(serverUrl.length()-1)=='/'){
			    serverUrl = serverUrl.substring(0, serverUrl.length()-1);
			}
		} catch (NoSuchFieldException e) {
			Log.d( getClass().getSimpleName(), e.getMessage());
		} catch (IllegalAccessException e) {
			Log.d( getClass().getSimpleName(), e.getMessage());
		}
		return serverUrl;
	}
	
	/**
	 * The rating setup:
	 * the configured number of app launches used for the app store rating prompt.
	 */
	public String getLaunchCountLimit(){
		String  launchCountKey = null;
		
		try {
			// The resource name comes from launchCountLimitKey; the value is returned as a string,
			// and parsing it is left to the caller.
			Field f = R.string.class.getField(launchCountLimitKey);
			launchCountKey = getContext().getString(f.getInt(null));
			if (launchCountKey.length() > 0 && launchCountKey.charAt(launchCountKey.length()-1)=='/'){
			    launchCountKey = launchCountKey.substring(0, launchCountKey.length()-1);
			}
		} catch (NoSuchFieldException e) {
			Log.d( getClass().getSimpleName(), e.getMessage());
		} catch (IllegalAccessException e) {
			Log.d( getClass().getSimpleName(), e.getMessage());
		}
		return launchCountKey;
	}
	
	/**
	 * The rating setup:
	 * the configured number of days since the last app store rating prompt.
	 */
	public String getLastPromptDays(){
		String  lastPromptDays = null;
		
		try {
			Field f = R.string.class.getField(lastPromptDaysKey);
			lastPromptDays = getContext().getString(f.getInt(null));
			if (lastPromptDays.length() > 0 && lastPromptDays.charAt(lastPromptDays.length()-1)=='/'){
				lastPromptDays = lastPromptDays.substring(0, lastPromptDays.length()-1);
			}
		} catch (NoSuchFieldException e) {
			Log.d( getClass().getSimpleName(), e.getMessage());
		} catch (IllegalAccessException e) {
			Log.d( getClass().getSimpleName(), e.getMessage());
		}
		return lastPromptDays;
	}

	/**
	 * Used to get Stripe Key
	 */
	public String getStripeKey() {
		String stripeKey = null;

		try {
			Field f = R.string.class.getField("stripeKey");
			// No trailing-slash trim here, unlike the URL getters; the value is returned as
			// stored.
			stripeKey = getContext().getString(f.getInt(null));
		} catch (NoSuchFieldException e) {
			Log.d(getClass().getSimpleName(), e.getMessage());
		} catch (IllegalAccessException e) {
			Log.d(getClass().getSimpleName(), e.getMessage());
		}
		return stripeKey;
	}

	/**
	 * @return the app's name.
     */
	public String getAppName() {
		String appName = null;

		try {
			Field f = R.string.class.getField(appNameKey);
			appName = getContext().getString(f.getInt(null));
			// The trailing-slash trim is applied here too, so an app name ending in '/' loses that
			// character.
			if (appName.length() > 0 && appName.charAt(appName.length()-1)=='/'){
				appName = appName.substring(0, appName.length()-1);
			}
		} catch (NoSuchFieldException e) {
			Log.d( getClass().getSimpleName(), e.getMessage());
		} catch (IllegalAccessException e) {
			Log.d( getClass().getSimpleName(), e.getMessage());
		}
		return appName;
	}

	/**
	 * @return the google_properties_id
	 */
	public String getGooglePropertiesId() {
		String googlePropertiesId = null;

		try {
			Field f = R.string.class.getField(googlePropertiesIdKey);
			// Returns null when the resource is missing, with no trimming.
			googlePropertiesId = getContext().getString(f.getInt(null));
		} catch (NoSuchFieldException e) {
			Log.d( getClass().getSimpleName(), e.getMessage());
		} catch (IllegalAccessException e) {
			Log.d( getClass().getSimpleName(), e.getMessage());
		}
		return googlePropertiesId;
	}

	/**
	 * Reads the resource named by assistantAgentKey; returns null if it is absent.
	 */
	public String getAssistantAgent() {
		String assistantAgent = null;

		try {
			Field f = R.string.class.getField(assistantAgentKey);
			assistantAgent = getContext().getString(f.getInt(null));
		} catch (NoSuchFieldException e) {
			Log.d(getClass().getSimpleName(), e.getMessage());
		} catch (IllegalAccessException e) {
			Log.d(getClass().getSimpleName(), e.getMessage());
		}
		return assistantAgent;
	}

	/**
	 * Reads the resource named by chatBaseApiKeyKey; returns null if it is absent.
	 */
	public String getChatBaseApiKey() {
		String chatBaseApiKey = null;

		try {
			Field f = R.string.class.getField(chatBaseApiKeyKey);
			chatBaseApiKey = getContext().getString(f.getInt(null));
		} catch (NoSuchFieldException e) {
			Log.d(getClass().getSimpleName(), e.getMessage());
		} catch (IllegalAccessException e) {
			Log.d(getClass().getSimpleName(), e.getMessage());
		}
		return chatBaseApiKey;
	}

	private Context getContext() {
		return context;
	}
	
}
