/*
 * Describes a favorite-number category as a type key, its display text and a count of remaining
 * slots. The two strings and then the int are written in that order and read back in the same
 * order. The parcel constructor is the class's sole constructor, so instances come from CREATOR.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FavoriteNumberCategory implements Parcelable {
  public String typeKey;
  public String text;
  /**
   * Parceled as a raw int with no range check, so any value, negative included, passes through a
   * round trip unchanged.
   */
  public int remainingSlots;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(typeKey);
    parcel.writeString(text);
    parcel.writeInt(remainingSlots);
  }

  protected FavoriteNumberCategory(Parcel parcel) {
    typeKey = parcel.readString();
    text = parcel.readString();
    remainingSlots = parcel.readInt();
  }

  public static final Creator<FavoriteNumberCategory> CREATOR = new Creator<FavoriteNumberCategory>() {
    @Override
    public FavoriteNumberCategory createFromParcel(Parcel in) {
      return new FavoriteNumberCategory(in);
    }

    @Override
    public FavoriteNumberCategory[] newArray(int size) {
      return new FavoriteNumberCategory[size];
    }
  };
}
