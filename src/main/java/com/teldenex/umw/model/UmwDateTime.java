/*
 * A parcelable wrapper of one display string, written to and read from a Parcel as a single
 * string.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A date/time from the backend, given as display text.
 */
public class UmwDateTime implements Parcelable {

    /**
     * The text is not parsed, so callers cannot compare or sort these values as times.
     */
    private String text;

    public String getText() {
        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
    }

    public UmwDateTime() {
    }

    protected UmwDateTime(Parcel in) {
        this.text = in.readString();
    }

    public static final Parcelable.Creator<UmwDateTime> CREATOR = new Parcelable.Creator<UmwDateTime>() {
        @Override
        public UmwDateTime createFromParcel(Parcel source) {
            return new UmwDateTime(source);
        }

        @Override
        public UmwDateTime[] newArray(int size) {
            return new UmwDateTime[size];
        }
    };
}
