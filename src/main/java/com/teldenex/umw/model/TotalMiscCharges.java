/*
 * A parcelable holder of a single display string with a getter, written and read as one string.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Total of the miscellaneous charges, as display text.
 */
public class TotalMiscCharges implements Parcelable {

    /**
     * Kept as ready-made text, so no numeric total is available here.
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
        // The one string is the whole parcel form; null is written and read back as null.
        dest.writeString(this.text);
    }

    public TotalMiscCharges() {
    }

    protected TotalMiscCharges(Parcel in) {
        this.text = in.readString();
    }

    public static final Parcelable.Creator<TotalMiscCharges> CREATOR = new Parcelable.Creator<TotalMiscCharges>() {
        @Override
        public TotalMiscCharges createFromParcel(Parcel source) {
            return new TotalMiscCharges(source);
        }

        @Override
        public TotalMiscCharges[] newArray(int size) {
            return new TotalMiscCharges[size];
        }
    };
}
