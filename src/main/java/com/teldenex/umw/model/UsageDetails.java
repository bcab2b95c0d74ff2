package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One page of usage history: the records, the filter it was made with (dates, categories, free
 * usage), and what the next page needs (nextOffset, null on the last page, and usageOpaqueData).
 */
public class UsageDetails implements Parcelable {

    /**
     * A parcelable page of usage data with public fields. Two nullable wrapper values go through
     * writeValue/readValue so that null is kept. The two lists use typed-list writes. The string
     * map is written by hand as a count followed by key/value pairs. Reading mirrors writing field
     * by field, in the same order.
     */
    public String startDate;
    public String endDate;
    /**
     * Boxed types, so "not given" (null) stays distinct from false or 0.
     */
    public Boolean excludeFree;
    public Integer nextOffset;
    public List<UsageDetailsCategory> categories;
    public List<UsageDetailsRecord> records;
    public Map<String, String> usageOpaqueData;

    public UsageDetails() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.startDate);
        dest.writeString(this.endDate);
        // writeValue records a type tag before the value, which lets a null Boolean or Integer
        // come back as null.
        dest.writeValue(this.excludeFree);
        dest.writeValue(this.nextOffset);
        dest.writeTypedList(this.categories);
        dest.writeTypedList(this.records);
        // For example, {a=1, b=2} is written as 2, "a", "1", "b", "2". A null map writes just a
        // count of 0.
        if (this.usageOpaqueData != null) {
            dest.writeInt(this.usageOpaqueData.size());
            for (Map.Entry<String, String> entry : this.usageOpaqueData.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        } else {
            // Because a null map is written as a count of 0, it reads back as an empty map, never
            // as null.
            dest.writeInt(0);
        }
    }

    protected UsageDetails(Parcel in) {
        this.startDate = in.readString();
        this.endDate = in.readString();
        // readValue uses the stored type tag, and the cast matches the type that writeValue
        // recorded.
        this.excludeFree = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.nextOffset = (Integer) in.readValue(Integer.class.getClassLoader());
        this.categories = in.createTypedArrayList(UsageDetailsCategory.CREATOR);
        this.records = in.createTypedArrayList(UsageDetailsRecord.CREATOR);
        // The count written before the pairs tells how many key/value string pairs to read.
        int size = in.readInt();
        // The capacity is set from the count. A map read from a parcel is always a HashMap,
        // whatever map type was written.
        this.usageOpaqueData = new HashMap<String, String>(size);
        for (int i = 0; i < size; i++) {
            String key = in.readString();
            String value = in.readString();
            this.usageOpaqueData.put(key, value);
        }
    }

    public static final Parcelable.Creator<UsageDetails> CREATOR = new Parcelable.Creator<UsageDetails>() {
        @Override
        public UsageDetails createFromParcel(Parcel source) {
            return new UsageDetails(source);
        }

        @Override
        public UsageDetails[] newArray(int size) {
            return new UsageDetails[size];
        }
    };
}
