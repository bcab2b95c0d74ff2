/*
 * Top of a three-level parcelable tree: a list of categories, each holding items, and each item
 * holding NonUnifiedField entries. There is no base class, so the list is the whole parcel
 * content. It is written with writeTypedList and rebuilt with the categories' CREATOR.
 */
package com.teldenex.umw.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UsageDetailsInsights implements Parcelable {
    public List<UsageDetailsInsightsCategories> usageDetailsInsightsCategories;

    protected UsageDetailsInsights(Parcel in) {
        usageDetailsInsightsCategories = in.createTypedArrayList(UsageDetailsInsightsCategories.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(usageDetailsInsightsCategories);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UsageDetailsInsights> CREATOR = new Creator<UsageDetailsInsights>() {
        @Override
        public UsageDetailsInsights createFromParcel(Parcel in) {
            return new UsageDetailsInsights(in);
        }

        @Override
        public UsageDetailsInsights[] newArray(int size) {
            return new UsageDetailsInsights[size];
        }
    };
}
