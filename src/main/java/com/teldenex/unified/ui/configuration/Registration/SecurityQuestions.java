package com.teldenex.unified.ui.configuration.Registration;

import com.google.gson.annotations.Expose;

/**
 * A security question offered at registration; the answer is filled in from the form.
 */
public class SecurityQuestions {

  @Expose
  private String key;

  @Expose
  private String text;

  /**
   * Has a setter but no getter. Like key and text, it is marked for Gson.
   */
  @Expose
  private String answer;

  public String getKey() {
    return key;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }

  public void setAnswer(String answer) {
    this.answer = answer;
  }
}
