/*
 * Describes one network device with its identifiers, name, support number, two flags and a
 * free-form string map. The strings go first, then the flags as single bytes, then the map as a
 * count followed by key and value pairs. The parcel constructor reads the same sequence back. A
 * null map is written with a count of 0, so after a round trip it comes back as an empty HashMap
 * instead of null.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class InernetDevices implements Parcelable {
  public String model;
  public String macId;
  public String serialNumber;
  public String typeKey;
  public String deviceName;
  public String customerSupportNumber;
  public boolean active;
  public boolean isRestartAvailable;
  public Map<String, String> opaqueData;

  public InernetDevices() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(model);
    parcel.writeString(macId);
    parcel.writeString(serialNumber);
    parcel.writeString(typeKey);
    parcel.writeString(deviceName);
    parcel.writeString(customerSupportNumber);
    // Each boolean is stored as one byte, 1 for true and 0 for false, and the reader treats any
    // nonzero byte as true.
    parcel.writeByte((byte) (active ? 1 : 0));
    parcel.writeByte((byte) (isRestartAvailable ? 1 : 0));
    if (opaqueData != null) {
      // Example: a map holding a=1 and b=2 is written as 2, "a", "1", "b", "2", with the map's own
      // iteration order deciding which pair comes first.
      parcel.writeInt(opaqueData.size());
      for (Map.Entry<String, String> entry : opaqueData.entrySet()) {
        parcel.writeString(entry.getKey());
        parcel.writeString(entry.getValue());
      }
    } else {
      parcel.writeInt(0);
    }
  }

  protected InernetDevices(Parcel parcel) {
    model = parcel.readString();
    macId = parcel.readString();
    serialNumber = parcel.readString();
    typeKey = parcel.readString();
    deviceName = parcel.readString();
    customerSupportNumber = parcel.readString();
    active = parcel.readByte() != 0;
    isRestartAvailable = parcel.readByte() != 0;
    int count = parcel.readInt();
    // The count sizes the HashMap up front, and with a count of 0 the loop is skipped and the map
    // stays empty.
    opaqueData = new HashMap<>(count);
    for (int i = 0; i < count; i++) {
      String key = parcel.readString();
      String value = parcel.readString();
      // If a key appears twice in the parcel, only the last value is kept, because put replaces
      // the earlier entry.
      opaqueData.put(key, value);
    }
  }

  public static final Creator<InernetDevices> CREATOR = new Creator<InernetDevices>() {
    @Override
    public InernetDevices createFromParcel(Parcel in) {
      return new InernetDevices(in);
    }

    @Override
    public InernetDevices[] newArray(int size) {
      return new InernetDevices[size];
    }
  };
}
