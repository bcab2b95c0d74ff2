/*
 * Holds the text of one option for a complaint or suggestion type and parcels it as a single
 * string, so writeToParcel and the parcel constructor each touch exactly one value.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ComplaintsAndSuggestionsOptions implements Parcelable {
  /**
   * May be null, since writeString and readString carry null through the parcel.
   */
  public String text;

  public ComplaintsAndSuggestionsOptions() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(text);
  }

  protected ComplaintsAndSuggestionsOptions(Parcel parcel) {
    text = parcel.readString();
  }

  public static final Creator<ComplaintsAndSuggestionsOptions> CREATOR = new Creator<ComplaintsAndSuggestionsOptions>() {
    @Override
    public ComplaintsAndSuggestionsOptions createFromParcel(Parcel in) {
      return new ComplaintsAndSuggestionsOptions(in);
    }

    @Override
    public ComplaintsAndSuggestionsOptions[] newArray(int size) {
      return new ComplaintsAndSuggestionsOptions[size];
    }
  };
}
