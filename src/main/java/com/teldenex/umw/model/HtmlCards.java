/*
 * Adds a mobile link to Selectable's parceled data. The parent's data is written first and the
 * link string after it, and the parcel constructor reads them back in that order.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HtmlCards extends Selectable implements Parcelable {
  public String mobileLink;

  public void setMobileLink(String mobileLink) {
    this.mobileLink = mobileLink;
  }

  protected HtmlCards(Parcel in) {
    super(in);
    // This read must follow super(in), since the link sits after Selectable's data in the parcel.
    mobileLink = in.readString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeString(mobileLink);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<HtmlCards> CREATOR = new Creator<HtmlCards>() {
    @Override
    public HtmlCards createFromParcel(Parcel in) {
      return new HtmlCards(in);
    }

    @Override
    public HtmlCards[] newArray(int size) {
      return new HtmlCards[size];
    }
  };
}
