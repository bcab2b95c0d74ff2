/*
 * Loads the user-settings menu configuration from userSettingConfiguration.json and keeps one
 * cached instance for the process. On first use, getInstance calls newInstance, which runs
 * BaseConfig's loadConfig with this class and the file name. A null result is replaced by a
 * default object. The menu is a map from string keys to lists of Section, next to two divider
 * flags.
 */
package com.teldenex.unified.ui.configuration.UserSettings;

import android.app.Activity;

import com.google.gson.annotations.Expose;
import com.teldenex.unified.ui.configuration.Login.BaseConfig;
import com.teldenex.unified.ui.configuration.help.Section;

import java.util.List;
import java.util.Map;

public class UserSettingsConfiguration extends BaseConfig {

  private final static String CONFIG_FILE = "userSettingConfiguration.json";
  private static UserSettingsConfiguration sInstance;

  @Expose
  private boolean showCustomChildDivider;

  @Expose
  private boolean disableChildDivider;

  /**
   * This field is package-private and has no initial value, so on the default instance
   * getMenuItems returns null rather than an empty map.
   */
  @Expose
  Map<String, List<Section>> menuItems;

  public Map<String, List<Section>> getMenuItems() {
    return menuItems;
  }

  public void setMenuItems(Map<String, List<Section>> menuItems) {
    this.menuItems = menuItems;
  }

  private static UserSettingsConfiguration newInstance(Activity activity) {
    return (new UserSettingsConfiguration()).loadConfig(activity);
  }

  private UserSettingsConfiguration loadConfig(Activity activity) {
    return loadConfig(activity, UserSettingsConfiguration.class, CONFIG_FILE);
  }

  public boolean isShowCustomChildDivider() {
    return showCustomChildDivider;
  }

  public void setShowCustomChildDivider(boolean showCustomChildDivider) {
    this.showCustomChildDivider = showCustomChildDivider;
  }

  public boolean isDisableChildDivider() {
    return disableChildDivider;
  }

  public void setDisableChildDivider(boolean disableChildDivider) {
    this.disableChildDivider = disableChildDivider;
  }

  /**
   * Lazy setup under a lock: the object cached on the first call, including any fallback, is
   * returned on every later call.
   */
  public static synchronized UserSettingsConfiguration getInstance(Activity activity) {
    if (sInstance == null) {
      sInstance = newInstance(activity);
      if (sInstance == null) {
        sInstance = new UserSettingsConfiguration();
      }
    }
    return sInstance;
  }

}
