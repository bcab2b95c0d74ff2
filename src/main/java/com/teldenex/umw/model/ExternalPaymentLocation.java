/*
 * Pairs a key with a location name. Both are parceled as strings with the key first, and the
 * parcel constructor reads them in the same order.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ExternalPaymentLocation implements Parcelable {
  public String key;
  public String locationName;

  public ExternalPaymentLocation() {
  }

  /**
   * Reading the two strings in the other order would swap key and name without raising any error.
   */
  protected ExternalPaymentLocation(Parcel in) {
    key = in.readString();
    locationName = in.readString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(key);
    dest.writeString(locationName);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<ExternalPaymentLocation> CREATOR = new Creator<ExternalPaymentLocation>() {
    @Override
    public ExternalPaymentLocation createFromParcel(Parcel in) {
      return new ExternalPaymentLocation(in);
    }

    @Override
    public ExternalPaymentLocation[] newArray(int size) {
      return new ExternalPaymentLocation[size];
    }
  };
}
