/*
 * Carries one loyalty package type entry (availability flag, icon code, key and text) across
 * Android parcels, writing and reading the four fields in the same order, with CREATOR building
 * instances from a parcel.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LoyaltyPointsPackageType implements Parcelable {
    public boolean available;
    public String iconCode;
    public String key;
    public String text;

    public LoyaltyPointsPackageType() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans travel as a single byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.available ? (byte) 1 : (byte) 0);
        dest.writeString(this.iconCode);
        dest.writeString(this.key);
        dest.writeString(this.text);
    }

    protected LoyaltyPointsPackageType(Parcel in) {
        this.available = in.readByte() != 0;
        this.iconCode = in.readString();
        this.key = in.readString();
        this.text = in.readString();
    }

    public static final Parcelable.Creator<LoyaltyPointsPackageType> CREATOR = new Parcelable.Creator<LoyaltyPointsPackageType>() {
        @Override
        public LoyaltyPointsPackageType createFromParcel(Parcel source) {
            return new LoyaltyPointsPackageType(source);
        }

        @Override
        public LoyaltyPointsPackageType[] newArray(int size) {
            return new LoyaltyPointsPackageType[size];
        }
    };
}
