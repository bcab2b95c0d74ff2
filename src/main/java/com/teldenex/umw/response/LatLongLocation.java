/*
 * Holds a latitude and longitude pair and moves it through a Parcel. writeToParcel writes latitude
 * then longitude, and the Parcel constructor reads them in that same order, so changing one side
 * alone would swap the coordinates.
 */
package com.teldenex.umw.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A map position in degrees (technician tracking).
 */
public class LatLongLocation implements Parcelable {

    /**
     * Unset coordinates stay at the Java default 0.0, which is also a valid position on the map.
     */
    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
    }

    public LatLongLocation() {
    }

    protected LatLongLocation(Parcel in) {
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
    }

    public static final Parcelable.Creator<LatLongLocation> CREATOR = new Parcelable.Creator<LatLongLocation>() {
        @Override
        public LatLongLocation createFromParcel(Parcel source) {
            return new LatLongLocation(source);
        }

        @Override
        public LatLongLocation[] newArray(int size) {
            return new LatLongLocation[size];
        }
    };
}
