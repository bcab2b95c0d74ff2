/*
 * Holds one record of ten public fields and makes it Parcelable so Android can pass it between
 * components. writeToParcel writes the fields in a fixed order, and the protected Parcel
 * constructor, reached through CREATOR, reads them back in that same order. Any field that is
 * added or moved must change in both places.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UsageDetailsRecord implements Parcelable

{
    public String type;
    public String endpoint;
    public String text;
    public Quantity cost;
    public String consumed;
    public String unit;
    /**
     * Boxed so it can be null; it is written with writeValue, which keeps a null through the
     * Parcel.
     */
    public Boolean incoming;
    public String date;
    public String time;
    public long timestamp;

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(type);
        dest.writeString(endpoint);
        dest.writeString(text);
        dest.writeParcelable(cost,0);
        dest.writeString(consumed);
        dest.writeString(unit);
        dest.writeValue(incoming);
        dest.writeString(date);
        dest.writeString(time);
        dest.writeLong(timestamp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves every reference field null and timestamp at 0 until callers set them.
     */
    public UsageDetailsRecord() {
    }

    public static final Creator<UsageDetailsRecord> CREATOR = new Creator<UsageDetailsRecord>() {
        @Override
        public UsageDetailsRecord createFromParcel(Parcel in) {
            return new UsageDetailsRecord(in);
        }

        @Override
        public UsageDetailsRecord[] newArray(int size) {
            return new UsageDetailsRecord[size];
        }
    };

    protected UsageDetailsRecord(Parcel in){
        type = in.readString();
        endpoint = in.readString();
        text = in.readString();
        cost = in.readParcelable(Quantity.class.getClassLoader());
        consumed = in.readString();
        unit = in.readString();
        incoming = (Boolean) in.readValue(Boolean.class.getClassLoader());
        date = in.readString();
        time = in.readString();
        timestamp = in.readLong();
    }
}
