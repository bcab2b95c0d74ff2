/*
 * Groups a named list of allowance usages and parcels them as the group string followed by a typed
 * list of AllowanceUsage, rebuilt through AllowanceUsage.CREATOR.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.List;

public class AllowanceUsageGroup implements Parcelable {
    public String group;
    public List<AllowanceUsage> allowanceUsages;

    public AllowanceUsageGroup() {
    }

    /**
     * Stores a read-only view over the given list, so later changes to the caller's list show
     * through, and add or remove calls on allowanceUsages throw UnsupportedOperationException.
     */
    public AllowanceUsageGroup(List<AllowanceUsage> allowanceUsages){
        this.allowanceUsages = Collections.unmodifiableList(allowanceUsages);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.group);
        dest.writeTypedList(this.allowanceUsages);
    }

    protected AllowanceUsageGroup(Parcel in) {
        this.group = in.readString();
        // A group rebuilt from a Parcel holds a plain ArrayList, not the read-only view.
        this.allowanceUsages = in.createTypedArrayList(AllowanceUsage.CREATOR);
    }

    public static final Parcelable.Creator<AllowanceUsageGroup> CREATOR = new Parcelable.Creator<AllowanceUsageGroup>() {
        @Override
        public AllowanceUsageGroup createFromParcel(Parcel source) {
            return new AllowanceUsageGroup(source);
        }

        @Override
        public AllowanceUsageGroup[] newArray(int size) {
            return new AllowanceUsageGroup[size];
        }
    };
}
