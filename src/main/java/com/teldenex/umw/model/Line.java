/*
 * Plain holder for a text and a nullable Boolean primary flag, with no parceling.
 */
package com.teldenex.umw.model;

public class Line {
  public Boolean primary;
  public String text;

  private static final String DEFAULT_TYPE_KEY = "legacy";
}
