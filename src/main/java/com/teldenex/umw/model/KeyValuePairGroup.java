/*
 * Names a group and holds its KeyValuePair items. The group string is written before the items,
 * which go as a typed list, and the parcel constructor reads them in the same order, rebuilding
 * each item with KeyValuePair.CREATOR.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class KeyValuePairGroup implements Parcelable {
  public String group;
  public List<KeyValuePair> items;

  public KeyValuePairGroup() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(group);
    parcel.writeTypedList(items);
  }

  protected KeyValuePairGroup(Parcel parcel) {
    group = parcel.readString();
    // The item CREATOR is named here because writeTypedList stores no class name per item.
    items = parcel.createTypedArrayList(KeyValuePair.CREATOR);
  }

  public static final Creator<KeyValuePairGroup> CREATOR = new Creator<KeyValuePairGroup>() {
    @Override
    public KeyValuePairGroup createFromParcel(Parcel in) {
      return new KeyValuePairGroup(in);
    }

    @Override
    public KeyValuePairGroup[] newArray(int size) {
      return new KeyValuePairGroup[size];
    }
  };
}
