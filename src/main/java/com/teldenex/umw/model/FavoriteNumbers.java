/*
 * Holds favorite numbers together with the categories they can be filed under. Both lists go
 * through writeList, which tags each element with its type. The parcel constructor therefore
 * creates empty lists and fills them with readList, using each element class's class loader.
 * Numbers are read before categories to match the write order.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Favorite numbers and their categories, parceled after Selectable's fields.
 */
public class FavoriteNumbers extends Selectable {
  public List<FavoriteNumbersItem> numbers;
  public List<FavoriteNumberCategory> categories;

  public FavoriteNumbers() {
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    super.writeToParcel(parcel, i);
    parcel.writeList(numbers);
    parcel.writeList(categories);
  }

  protected FavoriteNumbers(Parcel parcel) {
    super(parcel);
    // readList appends to an existing list, so each field gets a fresh ArrayList immediately
    // before its read.
    numbers = new ArrayList<>();
    parcel.readList(numbers, FavoriteNumbersItem.class.getClassLoader());
    categories = new ArrayList<>();
    parcel.readList(categories, FavoriteNumberCategory.class.getClassLoader());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<FavoriteNumbers> CREATOR = new Creator<FavoriteNumbers>() {
    @Override
    public FavoriteNumbers createFromParcel(Parcel in) {
      return new FavoriteNumbers(in);
    }

    @Override
    public FavoriteNumbers[] newArray(int size) {
      return new FavoriteNumbers[size];
    }
  };
}
