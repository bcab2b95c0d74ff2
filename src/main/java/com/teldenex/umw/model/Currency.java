/*
 * A parcelable pair of prefix and suffix strings for writing prices, with public fields that
 * callers may set directly.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How prices are written: a symbol before the amount (prefix) or after it (suffix).
 */
public class Currency implements Parcelable {

    /**
     * Public and mutable: either part may be null when a currency uses only the other one.
     */
    public String prefix;
    public String suffix;

    public Currency() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Prefix is written before suffix, matching the read order in the Parcel constructor.
        dest.writeString(this.prefix);
        dest.writeString(this.suffix);
    }

    protected Currency(Parcel in) {
        this.prefix = in.readString();
        this.suffix = in.readString();
    }

    public static final Parcelable.Creator<Currency> CREATOR = new Parcelable.Creator<Currency>() {
        @Override
        public Currency createFromParcel(Parcel source) {
            return new Currency(source);
        }

        @Override
        public Currency[] newArray(int size) {
            return new Currency[size];
        }
    };
}
