/*
 * A parcelable pair of start and end strings for a period, read through getters and written to a
 * Parcel in a fixed order.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The current bill cycle: its start and end dates.
 */
public class TimePeriodProgress implements Parcelable {

    /**
     * The dates are text and not parsed here, so nothing checks that start comes before end.
     */
    private String start;
    private String end;

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Start before end; the Parcel constructor reads them in this same order.
        dest.writeString(this.start);
        dest.writeString(this.end);
    }

    public TimePeriodProgress() {
    }

    protected TimePeriodProgress(Parcel in) {
        this.start = in.readString();
        this.end = in.readString();
    }

    public static final Parcelable.Creator<TimePeriodProgress> CREATOR = new Parcelable.Creator<TimePeriodProgress>() {
        @Override
        public TimePeriodProgress createFromParcel(Parcel source) {
            return new TimePeriodProgress(source);
        }

        @Override
        public TimePeriodProgress[] newArray(int size) {
            return new TimePeriodProgress[size];
        }
    };
}
