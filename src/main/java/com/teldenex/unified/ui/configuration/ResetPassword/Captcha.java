/*
 * Holds one Gson-exposed boolean that is mapped to the JSON key "visibility" and is false on a new
 * instance.
 */
package com.teldenex.unified.ui.configuration.ResetPassword;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Captcha {

  @Expose
  @SerializedName(value = "visibility")
  private boolean visibility;

  public boolean getVisibility() {
    return visibility;
  }

  public void setVisibility(boolean visibility) {
    this.visibility = visibility;
  }

}
