/*
 * Holds a label, a value and a key, parceled as three strings in that order. The two-argument
 * constructor sets only label and value and leaves key null, and writeString and readString carry
 * that null through a round trip.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

public class KeyValuePair implements Parcelable {
  public String label;
  public String value;
  public String key;

  public KeyValuePair() {
  }

  public KeyValuePair(String label, String value) {
    this.label = label;
    this.value = value;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(label);
    parcel.writeString(value);
    parcel.writeString(key);
  }

  /**
   * The read order must stay label, value, key to match writeToParcel, because a mismatch would
   * silently swap the strings.
   */
  protected KeyValuePair(Parcel parcel) {
    label = parcel.readString();
    value = parcel.readString();
    key = parcel.readString();
  }

  public static final Creator<KeyValuePair> CREATOR = new Creator<KeyValuePair>() {
    @Override
    public KeyValuePair createFromParcel(Parcel in) {
      return new KeyValuePair(in);
    }

    @Override
    public KeyValuePair[] newArray(int size) {
      return new KeyValuePair[size];
    }
  };
}
