/*
 * Holds one usage-history category, with its key, display text and selected flag, and lets it pass
 * between Android components through a Parcel. writeToParcel and the Parcel constructor must keep
 * the same field order: key, text, then active.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A usage type the history can be filtered by; active tells whether it is in the current filter.
 */
public class UsageDetailsCategory implements Parcelable {

    public String key;
    public String text;
    public boolean active;

    public UsageDetailsCategory() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.text);
        // The boolean goes as one byte, 1 for true and 0 for false; the reader treats any nonzero
        // byte as true.
        dest.writeByte(this.active ? (byte) 1 : (byte) 0);
    }

    protected UsageDetailsCategory(Parcel in) {
        this.key = in.readString();
        this.text = in.readString();
        this.active = in.readByte() != 0;
    }

    public static final Parcelable.Creator<UsageDetailsCategory> CREATOR = new Parcelable.Creator<UsageDetailsCategory>() {
        @Override
        public UsageDetailsCategory createFromParcel(Parcel source) {
            return new UsageDetailsCategory(source);
        }

        @Override
        public UsageDetailsCategory[] newArray(int size) {
            return new UsageDetailsCategory[size];
        }
    };
}
