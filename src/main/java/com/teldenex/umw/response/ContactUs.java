/*
 * Carries the customer care phone number and lets it pass between Android components in a Parcel.
 * The number is the only field written and read, so both sides stay in step.
 */
package com.teldenex.umw.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The customer care contact of the account: the number the app dials.
 */
public class ContactUs implements Parcelable {

    private String phoneNumber;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, and the Parcel constructor then reads null back, so a missing
        // number survives the round trip.
        dest.writeString(this.phoneNumber);
    }

    public ContactUs() {
    }

    protected ContactUs(Parcel in) {
        this.phoneNumber = in.readString();
    }

    public static final Parcelable.Creator<ContactUs> CREATOR = new Parcelable.Creator<ContactUs>() {
        @Override
        public ContactUs createFromParcel(Parcel source) {
            return new ContactUs(source);
        }

        @Override
        public ContactUs[] newArray(int size) {
            return new ContactUs[size];
        }
    };
}
