/*
 * Loads the reset-password screen's settings from resetPasswordConfiguration.json through
 * BaseConfig's loadConfig, and keeps one shared copy for the process. On the first call,
 * getInstance goes through newInstance, which builds a temporary object just to call loadConfig
 * with this class and the file name. If that call returns null, a plain new instance is stored
 * instead. Later calls return the cached object and ignore their Activity argument.
 */
package com.teldenex.unified.ui.configuration.ResetPassword;

import android.app.Activity;

import com.google.gson.annotations.Expose;
import com.teldenex.unified.ui.configuration.Login.BaseConfig;
import com.teldenex.unified.ui.configuration.Login.Button;
import com.teldenex.unified.ui.configuration.Login.TextField;
import com.teldenex.unified.ui.configuration.Login.ToolBar;

import java.util.ArrayList;
import java.util.List;

public class ResetPasswordConfiguration extends BaseConfig {

  private final static String CONFIG_FILE = "resetPasswordConfiguration.json";
  /**
   * This is the cached shared instance, and only the synchronized getInstance assigns it.
   */
  private static ResetPasswordConfiguration sInstance;

  @Expose
  private boolean userEntersNewPasswordJourney;

  @Expose
  private String smsResetPasswordMsisdn;

  @Expose
  private String smsResetPasswordMsg;

  @Expose
  private Captcha captcha;

  @Expose
  private TextField captchaText;

  @Expose
  private ToolBar toolBar;

  /**
   * Starts empty so that the fallback instance from getInstance returns empty lists rather than
   * null from getButtons and getTextFields.
   */
  @Expose
  private List<Button> buttons = new ArrayList<>();

  @Expose
  private List<TextField> textFields = new ArrayList<>();

  @Expose
  private String title;

    @Expose
    private boolean supportsRecoverPassword;

    @Expose
    private RecoverUsername recoverUserName;

  /**
   * Returns whatever loadConfig gives back, which may be null, and getInstance handles that case.
   */
  private static ResetPasswordConfiguration newInstance(Activity activity) {
    return (new ResetPasswordConfiguration()).loadConfig(activity);
  }

  /**
   * Its result is not stored in sInstance, because only getInstance does the caching.
   */
  public ResetPasswordConfiguration loadConfig(Activity activity) {
    return loadConfig(activity, ResetPasswordConfiguration.class, CONFIG_FILE);
  }

  /**
   * Synchronized so that concurrent first calls load the file only once. A null load is replaced
   * by a default object and cached, so loading is not tried again.
   */
  public static synchronized ResetPasswordConfiguration getInstance(Activity activity) {
    if (sInstance == null) {
      sInstance = newInstance(activity);
      if (sInstance == null) {
        sInstance = new ResetPasswordConfiguration();
      }
    }
    return sInstance;
  }

  public boolean isUserEntersNewPasswordJourney() {
    return userEntersNewPasswordJourney;
  }

  public void setUserEntersNewPasswordJourney(boolean userEntersNewPasswordJourney) {
    this.userEntersNewPasswordJourney = userEntersNewPasswordJourney;
  }

  public Captcha getCaptcha() {
    return captcha;
  }

  public void setCaptcha(Captcha captcha) {
    this.captcha = captcha;
  }

  public ToolBar getToolBar() {
    return toolBar;
  }

  public void setToolBar(ToolBar toolBar) {
    this.toolBar = toolBar;
  }

  public List<Button> getButtons() {
    return buttons;
  }

  public void setButtons(List<Button> buttons) {
    this.buttons = buttons;
  }

  public List<TextField> getTextFields() {
    return textFields;
  }

  public void setTextFields(List<TextField> textFields) {
    this.textFields = textFields;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public TextField getCaptchaText() {
    return captchaText;
  }

  public void setCaptchaText(TextField captchaText) {
    this.captchaText = captchaText;
  }

    public boolean supportsRecoverPassword() {
        return supportsRecoverPassword;
    }

    public void setSupportsRecoverPassword(boolean supportsRecoverPassword) {
        this.supportsRecoverPassword = supportsRecoverPassword;
    }

    public RecoverUsername getRecoverUserName() {
        return recoverUserName;
    }

    public void setRecoverUserName(RecoverUsername recoverUserName) {
        this.recoverUserName = recoverUserName;
    }
}
