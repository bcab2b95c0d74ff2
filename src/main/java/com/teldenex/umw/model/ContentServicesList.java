/*
 * Groups a category id and title with the Services in that category for parceling. The sole
 * constructor reads from a Parcel, so instances in this class come from CREATOR, with the id and
 * title read before the services list to mirror writeToParcel.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ContentServicesList implements Parcelable {
  public String categoryId;
  public String categoryTitle;
  public List<Services> services;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(categoryId);
    parcel.writeString(categoryTitle);
    parcel.writeTypedList(services);
  }

  protected ContentServicesList(Parcel parcel) {
    categoryId = parcel.readString();
    categoryTitle = parcel.readString();
    // Services.CREATOR rebuilds each entry, and any change to the write order above would misalign
    // these reads.
    services = parcel.createTypedArrayList(Services.CREATOR);
  }

  public static final Creator<ContentServicesList> CREATOR = new Creator<ContentServicesList>() {
    @Override
    public ContentServicesList createFromParcel(Parcel in) {
      return new ContentServicesList(in);
    }

    @Override
    public ContentServicesList[] newArray(int size) {
      return new ContentServicesList[size];
    }
  };
}
