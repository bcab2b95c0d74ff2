/*
 * A parcelable wrapper around a single list of StoreLocationDetails, written and read as one typed
 * list.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Parcelable holder for the stores returned near a position.
 */
public class StoreLocations implements Parcelable {

    /**
     * Public, so callers may also assign the list directly. It stays null until set.
     */
    public List<StoreLocationDetails> storeLocations;

    public List<StoreLocationDetails> getStoreLocations() {
        return storeLocations;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as -1 and comes back as null rather than as an empty list.
        dest.writeTypedList(this.storeLocations);
    }

    public StoreLocations() {
    }

    protected StoreLocations(Parcel in) {
        // Each element is rebuilt by the StoreLocationDetails CREATOR.
        this.storeLocations = in.createTypedArrayList(StoreLocationDetails.CREATOR);
    }

    public static final Parcelable.Creator<StoreLocations> CREATOR = new Parcelable.Creator<StoreLocations>() {
        @Override
        public StoreLocations createFromParcel(Parcel source) {
            return new StoreLocations(source);
        }

        @Override
        public StoreLocations[] newArray(int size) {
            return new StoreLocations[size];
        }
    };
}
