/*
 * A parcelable store record of eight strings, including an id and latitude/longitude kept as text.
 * It is read through getters only. It is written to and read from a Parcel field by field in one
 * fixed order, and a list of these is carried by StoreLocations.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One store: name, address, opening hours and position. The coordinates come as strings and may
 * be empty for stores that cannot be placed on the map.
 */
public class StoreLocationDetails implements Parcelable {

    /**
     * The id is text, so no numeric ordering or range is implied.
     */
    private String id;
    private String name;
    private String address;
    private String city;
    private String hours;
    private String description;
    /**
     * The coordinates are not parsed here. A caller that places a store on a map must convert them
     * and handle empty or null values itself.
     */
    private String latitude;
    private String longitude;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getHours() {
        return hours;
    }

    public String getDescription() {
        return description;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Eight strings in a fixed order. Adding a field means adding it at the same position in
        // the Parcel constructor, or every later field shifts.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.address);
        dest.writeString(this.city);
        dest.writeString(this.hours);
        dest.writeString(this.description);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
    }

    public StoreLocationDetails() {
    }

    /**
     * Reads back in exactly the order writeToParcel wrote.
     */
    protected StoreLocationDetails(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.address = in.readString();
        this.city = in.readString();
        this.hours = in.readString();
        this.description = in.readString();
        this.latitude = in.readString();
        this.longitude = in.readString();
    }

    public static final Parcelable.Creator<StoreLocationDetails> CREATOR = new Parcelable.Creator<StoreLocationDetails>() {
        @Override
        public StoreLocationDetails createFromParcel(Parcel source) {
            return new StoreLocationDetails(source);
        }

        @Override
        public StoreLocationDetails[] newArray(int size) {
            return new StoreLocationDetails[size];
        }
    };
}
