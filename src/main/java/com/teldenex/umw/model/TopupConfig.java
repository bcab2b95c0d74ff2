/*
 * A parcelable wrapper around a list of Quantity values, written as one typed list and rebuilt
 * through Quantity's CREATOR.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Top-up settings of the account: the predefined amounts the user can pick.
 */
public class TopupConfig implements Parcelable {

    /**
     * Null until set by parcel reading or direct field access, and it stays null through a round
     * trip.
     */
    private List<Quantity> topupConfig;

    public List<Quantity> getTopupConfig() {
        return topupConfig;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.topupConfig);
    }

    public TopupConfig() {
    }

    protected TopupConfig(Parcel in) {
        // Each element is rebuilt by Quantity.CREATOR, so Quantity's own write and read orders
        // must match.
        this.topupConfig = in.createTypedArrayList(Quantity.CREATOR);
    }

    public static final Parcelable.Creator<TopupConfig> CREATOR = new Parcelable.Creator<TopupConfig>() {
        @Override
        public TopupConfig createFromParcel(Parcel source) {
            return new TopupConfig(source);
        }

        @Override
        public TopupConfig[] newArray(int size) {
            return new TopupConfig[size];
        }
    };
}
