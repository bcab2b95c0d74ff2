/*
 * Extends Selectable with a day count, start and end dates and payment locations. The parent's
 * data is written and read first through super, followed by the locations list, the day count and
 * then the two dates. The constructor and writeToParcel must keep this exact sequence, which
 * differs from the field declaration order.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ExternalPaymentConfig extends Selectable {
  public int numberOfDays;
  public String startDate;
  public String endDate;
  public List<ExternalPaymentLocation> paymentLocations;

  protected ExternalPaymentConfig(Parcel in) {
    // super(in) must run first because Selectable's data sits at the front of the parcel.
    super(in);
    paymentLocations = in.createTypedArrayList(ExternalPaymentLocation.CREATOR);
    numberOfDays = in.readInt();
    startDate = in.readString();
    endDate = in.readString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeTypedList(paymentLocations);
    // Written as a raw int, so a field that was never set reads back as 0.
    dest.writeInt(numberOfDays);
    dest.writeString(startDate);
    dest.writeString(endDate);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<ExternalPaymentConfig> CREATOR = new Creator<ExternalPaymentConfig>() {
    @Override
    public ExternalPaymentConfig createFromParcel(Parcel in) {
      return new ExternalPaymentConfig(in);
    }

    @Override
    public ExternalPaymentConfig[] newArray(int size) {
      return new ExternalPaymentConfig[size];
    }
  };
}
