/*
 * Wraps a list of call-center categories so it can pass through a Parcel; the list is written with
 * writeTypedList and rebuilt through CallCenterCategory.CREATOR.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CallCenterConfig implements Parcelable {

    private List<CallCenterCategory> callCenterCategories;

    public List<CallCenterCategory> getCallCenterCategories() {
        return callCenterCategories;
    }

    public void setCallCenterCategories(List<CallCenterCategory> callCenterCategories) {
        this.callCenterCategories = callCenterCategories;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList marks a null list as absent and createTypedArrayList then returns null,
        // so null survives the round trip.
        dest.writeTypedList(this.callCenterCategories);
    }

    public CallCenterConfig() {
    }

    protected CallCenterConfig(Parcel in) {
        this.callCenterCategories = in.createTypedArrayList(CallCenterCategory.CREATOR);
    }

    public static final Parcelable.Creator<CallCenterConfig> CREATOR = new Parcelable.Creator<CallCenterConfig>() {
        @Override
        public CallCenterConfig createFromParcel(Parcel source) {
            return new CallCenterConfig(source);
        }

        @Override
        public CallCenterConfig[] newArray(int size) {
            return new CallCenterConfig[size];
        }
    };
}
