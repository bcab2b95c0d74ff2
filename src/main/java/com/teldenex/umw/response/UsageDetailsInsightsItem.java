/*
 * A titled list of NonUnifiedField entries, parceled as the title string followed by a typed list
 * rebuilt with NonUnifiedField.CREATOR.
 */
package com.teldenex.umw.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldenex.umw.model.NonUnifiedField;

import java.util.List;

public class UsageDetailsInsightsItem implements Parcelable {
    public String title;
    public List<NonUnifiedField> items;

    protected UsageDetailsInsightsItem(Parcel in) {
        title = in.readString();
        // A null list written by writeTypedList comes back as null, while an empty list comes back
        // empty, so callers must handle both cases.
        items = in.createTypedArrayList(NonUnifiedField.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeTypedList(items);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * UsageDetailsInsightsCategories refers to this creator when it rebuilds its item list.
     */
    public static final Creator<UsageDetailsInsightsItem> CREATOR = new Creator<UsageDetailsInsightsItem>() {
        @Override
        public UsageDetailsInsightsItem createFromParcel(Parcel in) {
            return new UsageDetailsInsightsItem(in);
        }

        @Override
        public UsageDetailsInsightsItem[] newArray(int size) {
            return new UsageDetailsInsightsItem[size];
        }
    };
}
