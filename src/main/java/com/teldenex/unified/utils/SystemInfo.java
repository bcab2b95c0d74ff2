/*
 * Gathers device details (platform label, OS release, maker, model, baseband radio version, build
 * display string and the type allocation code) into fields that Gson serializes under the
 * annotated names. Build with a Context, or build empty and call initialize later; until then the
 * collected fields stay null. The baseband lookup falls back from the platform API to a getprop
 * shell call, and a static helper also returns the app's own version name.
 */
package com.teldenex.unified.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

@SuppressWarnings("FieldCanBeLocal")
public class SystemInfo {

    private static final String logTag = SystemInfo.class.getName();

	@SerializedName(value="platform")
	String platform;

	@SerializedName(value="oSVersion")
	String osVersion;

	@SerializedName(value="manufacturer")
	String manufacturer;

	@SerializedName(value="model")
	String model;
	
	@SerializedName(value="baseBandVersion")
	String basebandVersion;

	@SerializedName(value="displayName")
	String displayName;

	@SerializedName(value = "tacNumber")
	String tacNumber;
	Context context;
	boolean initialized = false;


	public SystemInfo()
	{

	}
	
	public SystemInfo(Context context)
	{
		initialize(context);
	}
	/**
	 * Fields are filled in order and any exception is only printed. A failure partway through
	 * leaves the earlier fields set and the rest unchanged. The TAC lookup runs last, so a refused
	 * phone-state query still keeps all the Build values.
	 */
	public void initialize(Context context) {
		try {
			this.context = context;
			osVersion = android.os.Build.VERSION.RELEASE;
			manufacturer = android.os.Build.MANUFACTURER;
			model = android.os.Build.MODEL;
			platform = "Android";
			basebandVersion = getRadioVersion();
			displayName = android.os.Build.DISPLAY;
			tacNumber = getTacNumber(context);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Type allocation code: the first 8 digits of a full-length device id
	public static String getTacNumber(Context context) {
		TelephonyManager mngr = (TelephonyManager) context.getSystemService( Context.TELEPHONY_SERVICE );
		// Only ids of 15 or more characters qualify, and for those the result is characters 0
		// through 7; a shorter, empty or null id returns null.
		String imei =  mngr.getDeviceId();
		if(!TextUtils.isEmpty(imei) && imei.length()>=15)
			return imei.substring(0,8);
		else
			return null;
	}

	@SuppressLint("NewApi")
	private String getRadioVersion()
	{
		String radioVersion;
		try
		{
			// API 14 and later ask Build.getRadioVersion(). Older releases read Build.RADIO and
			// query the baseband system property only when it equals Build.UNKNOWN. Any exception
			// falls back to Build.RADIO.
			if (android.os.Build.VERSION.SDK_INT >= 14)
			{
				radioVersion = android.os.Build.getRadioVersion();
			}
			else
			{
				radioVersion = Build.RADIO;
				if (radioVersion.equalsIgnoreCase(Build.UNKNOWN))
					radioVersion = getSystemProperty("gsm.version.baseband");
			}
		}
		catch (Exception e)
		{
			Log.e(logTag, "error invoking api:", e);
			radioVersion = Build.RADIO;
		}
		return radioVersion;
	}
	
	/**
	 * Runs getprop and returns just the first line of its output. It returns null if the process
	 * cannot start or prints nothing. The finally block closes the reader even when readLine
	 * throws.
	 */
	public static String getSystemProperty(String name) {
	    String ret = null;
	    BufferedReader   bufferedReader = null;
	    try {
	        Process process = Runtime.getRuntime().exec("getprop " + name);
	        bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
	        ret = bufferedReader.readLine();
	        bufferedReader.close();
	    } catch (IOException e) {
	        Log.e(logTag, "Unable to read sysprop " + name, e);
	    } finally {
	        if (bufferedReader != null) {
	            try {
	            	bufferedReader.close();
	            } catch (IOException e) {
	                Log.e(logTag, "Exception while closing InputStream", e);
	            }
	        }
	    }
	    return ret;
	}

    /**
     * Looks up the calling app's own package; if the package manager cannot find it, the trace is
     * printed and null is returned.
     */
    public static String getAppVersionName(Context context) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
