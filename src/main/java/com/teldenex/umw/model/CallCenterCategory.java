/*
 * A parcelable pair of a category name and its phone number, read through getters and passed
 * between Android components by writing both strings to a Parcel and reading them back in the same
 * order.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One call center line: the category name shown to the user and the number to dial.
 */
public class CallCenterCategory implements Parcelable {

    private String name;
    private String phoneNumber;

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Name first, then phone number; the Parcel constructor must read them in this same order,
        // or the two values swap.
        dest.writeString(this.name);
        dest.writeString(this.phoneNumber);
    }

    public CallCenterCategory() {
    }

    protected CallCenterCategory(Parcel in) {
        this.name = in.readString();
        this.phoneNumber = in.readString();
    }

    /**
     * Used by Android to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<CallCenterCategory> CREATOR = new Parcelable.Creator<CallCenterCategory>() {
        @Override
        public CallCenterCategory createFromParcel(Parcel source) {
            return new CallCenterCategory(source);
        }

        @Override
        public CallCenterCategory[] newArray(int size) {
            return new CallCenterCategory[size];
        }
    };
}
