/*
 * Provides one cached splash-screen configuration loaded from splashConfiguration.json through
 * BaseConfig's loadConfig. The synchronized getInstance loads it on the first call. If loading
 * returns null, it falls back to a default instance. Every later call gets that same object back.
 */
package com.teldenex.unified.ui.configuration.Splash;

import android.app.Activity;

import com.teldenex.unified.ui.configuration.Login.BaseConfig;

public class SplashConfiguration extends BaseConfig {

  private final static String CONFIG_FILE = "splashConfiguration.json";
  private static SplashConfiguration sInstance;

  private static SplashConfiguration newInstance(Activity activity) {
    return (new SplashConfiguration()).loadConfig(activity);
  }

  private SplashConfiguration loadConfig(Activity activity) {
    return loadConfig(activity, SplashConfiguration.class, CONFIG_FILE);
  }

  public static synchronized SplashConfiguration getInstance(Activity activity) {
    if (sInstance == null) {
      sInstance = newInstance(activity);
      if (sInstance == null) {
        sInstance = new SplashConfiguration();
      }
    }
    return sInstance;
  }

}
