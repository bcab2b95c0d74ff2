/*
 * Extends Quantity with display attributes of a balance and parcels them after Quantity's own
 * data. Only expiryDate, typeKey, color, severity and balanceTitle are written and read, in this
 * order, so description and additionalFields do not travel through a Parcel.
 */
package com.teldenex.umw.model;

import android.os.Parcel;

import java.util.ArrayList;

public class Balance extends Quantity {

    public String expiryDate;
    public String typeKey;
    public String color;
    public String severity;
    public String balanceTitle;
    public String description;
    public ArrayList<AdditionalFields> additionalFields;

    public Balance() {
    }

    public Balance(String value) {
        super(value);
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Quantity's data goes first, and the Parcel constructor reads it first through super(in);
        // both sides must keep the same order.
        super.writeToParcel(dest, flags);
        dest.writeString(this.expiryDate);
        dest.writeString(this.typeKey);
        dest.writeString(this.color);
        dest.writeString(this.severity);
        dest.writeString(this.balanceTitle);
    }

    protected Balance(Parcel in) {
        super(in);
        this.expiryDate = in.readString();
        this.typeKey = in.readString();
        this.color = in.readString();
        this.severity = in.readString();
        this.balanceTitle = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Balance> CREATOR = new Creator<Balance>() {
        @Override
        public Balance createFromParcel(Parcel source) {
            return new Balance(source);
        }

        @Override
        public Balance[] newArray(int size) {
            return new Balance[size];
        }
    };
}
