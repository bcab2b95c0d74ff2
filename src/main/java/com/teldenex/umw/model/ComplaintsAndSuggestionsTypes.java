/*
 * Describes one complaint or suggestion category: its type, display name, the option currently
 * chosen and the available options. The three strings are written first and the options follow as
 * a typed list. The parcel constructor reads them back in that same order and rebuilds each option
 * with ComplaintsAndSuggestionsOptions.CREATOR.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ComplaintsAndSuggestionsTypes implements Parcelable {
  public String type;
  public String name;
  /**
   * Kept as a plain string, not as a reference into options.
   */
  public String selectedOption;
  public List<ComplaintsAndSuggestionsOptions> options;

  public ComplaintsAndSuggestionsTypes() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(type);
    parcel.writeString(name);
    parcel.writeString(selectedOption);
    // writeTypedList stores no class name per element, so the reading side must name the element
    // CREATOR itself.
    parcel.writeTypedList(options);
  }

  protected ComplaintsAndSuggestionsTypes(Parcel parcel) {
    type = parcel.readString();
    name = parcel.readString();
    selectedOption = parcel.readString();
    options = parcel.createTypedArrayList(ComplaintsAndSuggestionsOptions.CREATOR);
  }

  public static final Creator<ComplaintsAndSuggestionsTypes> CREATOR = new Creator<ComplaintsAndSuggestionsTypes>() {
    @Override
    public ComplaintsAndSuggestionsTypes createFromParcel(Parcel in) {
      return new ComplaintsAndSuggestionsTypes(in);
    }

    @Override
    public ComplaintsAndSuggestionsTypes[] newArray(int size) {
      return new ComplaintsAndSuggestionsTypes[size];
    }
  };
}
