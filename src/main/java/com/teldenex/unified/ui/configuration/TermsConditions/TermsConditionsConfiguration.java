/*
 * Loads the terms-and-conditions settings from termsConditionConfiguration.json and caches them as
 * one shared instance. getInstance loads them once under a lock, puts in a default object if
 * loading returns null, and returns that object from then on. The fields are Gson-exposed flags
 * plus one string. On the default object the flags are false and the string is null.
 */
package com.teldenex.unified.ui.configuration.TermsConditions;

import android.app.Activity;

import com.google.gson.annotations.Expose;
import com.teldenex.unified.ui.configuration.Login.BaseConfig;

public class TermsConditionsConfiguration extends BaseConfig {

  private final static String CONFIG_FILE = "termsConditionConfiguration.json";
  private static TermsConditionsConfiguration sInstance;

  @Expose
  private boolean showCheckbox;

  @Expose
  private boolean useLocalDataFile;

  @Expose
  private boolean useRegistrationTandC;

    @Expose
    private boolean postLogin;

  /**
   * This is a String, not a flag, and it is null on the default instance, so callers must check it
   * before use.
   */
  @Expose
  private String useConfigUrl;

  private static TermsConditionsConfiguration newInstance(Activity activity) {
    return (new TermsConditionsConfiguration()).loadConfig(activity);
  }

  public TermsConditionsConfiguration loadConfig(Activity activity) {
    return loadConfig(activity, TermsConditionsConfiguration.class, CONFIG_FILE);
  }

  /**
   * Only the first call's Activity is used. A null load result is cached as a default instance, so
   * loading is not tried again.
   */
  public static synchronized TermsConditionsConfiguration getInstance(Activity activity) {
    if (sInstance == null) {
      sInstance = newInstance(activity);
      if (sInstance == null) {
        sInstance = new TermsConditionsConfiguration();
      }
    }
    return sInstance;
  }

  public boolean isShowCheckbox() {
    return showCheckbox;
  }

  public void setShowCheckbox(boolean showCheckbox) {
    this.showCheckbox = showCheckbox;
  }

  public boolean isUseLocalDataFile() {
    return useLocalDataFile;
  }

  public void setUseLocalDataFile(boolean useLocalDataFile) {
    this.useLocalDataFile = useLocalDataFile;
  }

  public boolean useRegistrationTandC() {
    return useRegistrationTandC;
  }

  public void setUseRegistrationTandC(boolean useRegistrationTandC) {
    this.useRegistrationTandC = useRegistrationTandC;
  }

    public boolean isPostLogin() {
        return postLogin;
    }

    public void setPostLogin(boolean postLogin) {
        this.postLogin = postLogin;
    }

  public String getUseConfigUrl() {
    return useConfigUrl;
  }

  public void setUseConfigUrl(String useConfigUrl) {
    this.useConfigUrl = useConfigUrl;
  }
}
