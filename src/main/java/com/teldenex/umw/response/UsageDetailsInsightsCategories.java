/*
 * One usage-insights category: a key, a display name and its list of items, parceled in that
 * order.
 */
package com.teldenex.umw.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UsageDetailsInsightsCategories implements Parcelable {
    public String key;
    public String categoryName;
    public List<UsageDetailsInsightsItem> usageDetailsInsightsItem;

    protected UsageDetailsInsightsCategories(Parcel in) {
        // The read order of key, categoryName and items must match writeToParcel exactly. Swapping
        // the two string reads would silently exchange their values, since both are plain strings.
        key = in.readString();
        categoryName = in.readString();
        usageDetailsInsightsItem = in.createTypedArrayList(UsageDetailsInsightsItem.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(categoryName);
        dest.writeTypedList(usageDetailsInsightsItem);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * UsageDetailsInsights refers to this creator when it rebuilds its category list.
     */
    public static final Creator<UsageDetailsInsightsCategories> CREATOR = new Creator<UsageDetailsInsightsCategories>() {
        @Override
        public UsageDetailsInsightsCategories createFromParcel(Parcel in) {
            return new UsageDetailsInsightsCategories(in);
        }

        @Override
        public UsageDetailsInsightsCategories[] newArray(int size) {
            return new UsageDetailsInsightsCategories[size];
        }
    };
}
