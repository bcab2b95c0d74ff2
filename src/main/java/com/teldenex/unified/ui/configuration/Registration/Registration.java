/*
 * Holds the settings for a registration form, with each field marked by Gson's @Expose. The hide
 * flags are booleans that default to false on a new instance, so every field counts as shown until
 * one is set to true. The date format and the question list stay null until they are set or
 * loaded.
 */
package com.teldenex.unified.ui.configuration.Registration;

import com.google.gson.annotations.Expose;

import java.util.List;

public class Registration {

  @Expose
  private boolean hideDob;

  @Expose
  private boolean hideSecurityQuestions;

  @Expose
  private String dateFormat;

  /**
   * This is null on a new instance, and getSecurityQuestions returns it unchanged, so callers must
   * handle null.
   */
  @Expose
  private List<SecurityQuestions> securityQuestions;

  @Expose
  private boolean hideFirstName;

  @Expose
  private boolean hideLastName;

  @Expose
  private boolean hidePassword;

  @Expose
  private boolean hideEmailAddress;

  @Expose
  private boolean hideUsername;

  public boolean isHideDob() {
    return hideDob;
  }

  public void setHideDob(boolean hideDob) {
    this.hideDob = hideDob;
  }

  public boolean isHideSecurityQuestions() {
    return hideSecurityQuestions;
  }

  public void setHideSecurityQuestions(boolean hideSecurityQuestions) {
    this.hideSecurityQuestions = hideSecurityQuestions;
  }

  public String getDateFormat() {
    return dateFormat;
  }

  public void setDateFormat(String dateFormat) {
    this.dateFormat = dateFormat;
  }

  public List<SecurityQuestions> getSecurityQuestions() {
    return securityQuestions;
  }

  /**
   * Stores the given list reference and does not copy it, so later changes to that list show
   * through getSecurityQuestions.
   */
  public void setSecurityQuestions(List<SecurityQuestions> securityQuestions) {
    this.securityQuestions = securityQuestions;
  }

  public boolean isHideFirstName() {
    return hideFirstName;
  }

  public void setHideFirstName(boolean hideFirstName) {
    this.hideFirstName = hideFirstName;
  }

  public boolean isHideLastName() {
    return hideLastName;
  }

  public void setHideLastName(boolean hideLastName) {
    this.hideLastName = hideLastName;
  }

  public boolean isHidePassword() {
    return hidePassword;
  }

  public void setHidePassword(boolean hidePassword) {
    this.hidePassword = hidePassword;
  }

  public boolean isHideEmailAddress() {
    return hideEmailAddress;
  }

  public void setHideEmailAddress(boolean hideEmailAddress) {
    this.hideEmailAddress = hideEmailAddress;
  }

  public boolean isHideUsername() {
    return hideUsername;
  }

  public void setHideUsername(boolean hideUsername) {
    this.hideUsername = hideUsername;
  }
}
