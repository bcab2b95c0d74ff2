/*
 * Carries the list of complaint and suggestion types between Android components as a Parcelable.
 * writeToParcel stores the list, and the parcel constructor rebuilds it through CREATOR, restoring
 * each element with the class loader of ComplaintsAndSuggestionsTypes.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ComplaintsAndSuggestionsConfig implements Parcelable {
  private List<ComplaintsAndSuggestionsTypes> complaintTypes;

  public List<ComplaintsAndSuggestionsTypes> getComplaintTypes() {
    return complaintTypes;
  }

  public void setComplaintTypes(List<ComplaintsAndSuggestionsTypes> complaintTypes) {
    this.complaintTypes = complaintTypes;
  }

  public ComplaintsAndSuggestionsConfig() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    // writeList records each element together with its type tag, which is why the reading side
    // supplies a class loader instead of a CREATOR.
    parcel.writeList(complaintTypes);
  }

  protected ComplaintsAndSuggestionsConfig(Parcel parcel) {
    // readList fills an existing list rather than returning one, so an empty ArrayList is created
    // first.
    complaintTypes = new ArrayList<>();
    parcel.readList(complaintTypes, ComplaintsAndSuggestionsTypes.class.getClassLoader());
  }

  public static final Creator<ComplaintsAndSuggestionsConfig> CREATOR = new Creator<ComplaintsAndSuggestionsConfig>() {
    @Override
    public ComplaintsAndSuggestionsConfig createFromParcel(Parcel in) {
      return new ComplaintsAndSuggestionsConfig(in);
    }

    @Override
    public ComplaintsAndSuggestionsConfig[] newArray(int size) {
      return new ComplaintsAndSuggestionsConfig[size];
    }
  };
}
