/*
 * Carries loyalty point details: available points as a nested Quantity, the membership key, name
 * and description, a membership flag and an expiration date. writeToParcel stores these in a fixed
 * order, and the parcel constructor reads them back in the same order. The Quantity is written
 * with writeParcelable and restored through its class loader.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LoyaltyPointsConfig implements Parcelable {
  public Quantity availablePoints;
  public String duePoints;
  public String loyaltyPointsMembershipKey;
  public String loyaltyPointsMembershipName;
  public String loyaltyPointsMembershipDescription;
  public boolean loyaltyPointsMember;
  public String expirationDate;

  public LoyaltyPointsConfig() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    // writeParcelable records the class name along with the object, so readParcelable needs
    // Quantity's class loader to find its CREATOR.
    parcel.writeParcelable(availablePoints, i);
    parcel.writeString(loyaltyPointsMembershipKey);
    parcel.writeString(loyaltyPointsMembershipName);
    parcel.writeString(loyaltyPointsMembershipDescription);
    // The membership flag is one byte, 1 for true and 0 for false, and any nonzero byte reads back
    // as true.
    parcel.writeByte((byte) (loyaltyPointsMember ? 1 : 0));
    parcel.writeString(expirationDate);
  }

  protected LoyaltyPointsConfig(Parcel parcel) {
    availablePoints = parcel.readParcelable(Quantity.class.getClassLoader());
    loyaltyPointsMembershipKey = parcel.readString();
    loyaltyPointsMembershipName = parcel.readString();
    loyaltyPointsMembershipDescription = parcel.readString();
    loyaltyPointsMember = parcel.readByte() != 0;
    expirationDate = parcel.readString();
  }

  public static final Creator<LoyaltyPointsConfig> CREATOR = new Creator<LoyaltyPointsConfig>() {
    @Override
    public LoyaltyPointsConfig createFromParcel(Parcel in) {
      return new LoyaltyPointsConfig(in);
    }

    @Override
    public LoyaltyPointsConfig[] newArray(int size) {
      return new LoyaltyPointsConfig[size];
    }
  };
}
