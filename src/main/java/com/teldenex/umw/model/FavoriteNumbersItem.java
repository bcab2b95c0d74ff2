/*
 * Holds one favorite number with a full name and a list of category type keys. The two strings are
 * written before the key list, and the parcel constructor reads them in that order, rebuilding the
 * keys with createStringArrayList.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FavoriteNumbersItem implements Parcelable {
  public String fullName;
  public String number;
  public List<String> categoryTypeKeys;


  public FavoriteNumbersItem() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(fullName);
    parcel.writeString(number);
    // writeStringList pairs with createStringArrayList on the reading side, so the string list
    // needs no class loader or CREATOR.
    parcel.writeStringList(categoryTypeKeys);
  }

  protected FavoriteNumbersItem(Parcel parcel) {
    fullName = parcel.readString();
    number = parcel.readString();
    categoryTypeKeys = parcel.createStringArrayList();
  }

  public static final Creator<FavoriteNumbersItem> CREATOR = new Creator<FavoriteNumbersItem>() {
    @Override
    public FavoriteNumbersItem createFromParcel(Parcel in) {
      return new FavoriteNumbersItem(in);
    }

    @Override
    public FavoriteNumbersItem[] newArray(int size) {
      return new FavoriteNumbersItem[size];
    }
  };
}
