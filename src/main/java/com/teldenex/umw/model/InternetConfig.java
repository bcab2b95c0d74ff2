/*
 * Holds a connection status flag and a list of network devices. The flag is written as one byte
 * ahead of the devices, which go as a typed list rebuilt with InernetDevices.CREATOR, so each
 * device restores its own fields and map.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class InternetConfig implements Parcelable {

  public boolean connectionStatus;
  public List<InernetDevices> devices;

  public InternetConfig() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    // Writes 1 for true and 0 for false, and the reader maps any nonzero byte to true.
    parcel.writeByte((byte) (connectionStatus ? 1 : 0));
    parcel.writeTypedList(devices);
  }

  protected InternetConfig(Parcel parcel) {
    connectionStatus = parcel.readByte() != 0;
    devices = parcel.createTypedArrayList(InernetDevices.CREATOR);
  }

  public static final Creator<InternetConfig> CREATOR = new Creator<InternetConfig>() {
    @Override
    public InternetConfig createFromParcel(Parcel in) {
      return new InternetConfig(in);
    }

    @Override
    public InternetConfig[] newArray(int size) {
      return new InternetConfig[size];
    }
  };
}
