/*
 * Models a titled, typed group of add-ons that can be parcelled. Only title, addons and typeKey
 * are written, so addonsSubGroups is null after a round trip.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AddonGroup implements Parcelable {

    public String title;

    public String typeKey;

    public List<Addon> addons;
    
    public List<AddonGroup> addonsSubGroups;

    public AddonGroup() {

    }

    public AddonGroup(String title) {
        this.title = title;
    }

    /**
     * Each Addon writes itself. The order title, addons, typeKey must match the constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeTypedList(this.addons);
        dest.writeString(this.typeKey);
    }

    /**
     * Rebuilds the addon list with Addon.CREATOR, reading in write order.
     */
    protected AddonGroup(Parcel in) {
        this.title = in.readString();
        this.addons = in.createTypedArrayList(Addon.CREATOR);
        this.typeKey = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AddonGroup> CREATOR = new Parcelable.Creator<AddonGroup>() {
        @Override
        public AddonGroup createFromParcel(Parcel source) {
            return new AddonGroup(source);
        }

        @Override
        public AddonGroup[] newArray(int size) {
            return new AddonGroup[size];
        }
    };
}
