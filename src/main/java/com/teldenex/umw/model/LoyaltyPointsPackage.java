/*
 * Holds one loyalty points package record and carries it across Android parcels field by field.
 * Parcel data has no field names, so writeToParcel and the Parcel constructor must use the same
 * field order. CREATOR is how Android reaches that constructor when unpacking. Nested values go
 * through the parcel code of NonUnifiedField, UmwDateTime and Quantity.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoyaltyPointsPackage implements Parcelable {
    public boolean available;
    public String code;
    public String date;
    public String description;
    public boolean hasQR;
    public boolean hideDetails;
    public String iconCode;
    public String key;
    public UmwDateTime lastUpdate;
    public String name;
    public String period;
    public Quantity pointsCost;
    public boolean shouldFetchMoreData;
    /**
     * Written with writeTypedList, so a null list comes back null and each element is handled by
     * NonUnifiedField's own parcel code.
     */
    public List<NonUnifiedField> additionalFields;
    public List<String> loyaltyPointsPackageTypes;

    /**
     * Free-form string pairs, parcelled as a count followed by alternating keys and values.
     */
    public Map<String, String> opaqueData;

    public LoyaltyPointsPackage() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the parcel layout; the Parcel constructor reads in exactly
        // this sequence, so adding or moving a field means changing both places together.
        dest.writeTypedList(this.additionalFields);
        dest.writeByte(this.available ? (byte) 1 : (byte) 0);
        dest.writeString(this.date);
        dest.writeByte(this.hideDetails ? (byte) 1 : (byte) 0);
        dest.writeString(this.iconCode);
        dest.writeString(this.key);
        dest.writeParcelable(this.lastUpdate, flags);
        dest.writeStringList(this.loyaltyPointsPackageTypes);
        dest.writeString(this.name);
        // A null map is written as count 0, so after a round trip it becomes an empty map rather
        // than null; a map with two entries writes 2, then key1, value1, key2, value2.
        if (this.opaqueData != null) {
            dest.writeInt(this.opaqueData.size());
            for (Map.Entry<String, String> entry : this.opaqueData.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        } else {
            dest.writeInt(0);
        }
        dest.writeString(this.period);
        dest.writeParcelable(this.pointsCost, flags);
        dest.writeByte(this.shouldFetchMoreData ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasQR ? (byte) 1 : (byte) 0);
        dest.writeString(this.code);
        dest.writeString(this.description);
    }

    protected LoyaltyPointsPackage(Parcel in) {
        this.additionalFields = in.createTypedArrayList(NonUnifiedField.CREATOR);
        this.available = in.readByte() != 0;
        this.date = in.readString();
        this.hideDetails = in.readByte() != 0;
        this.iconCode = in.readString();
        this.key = in.readString();
        // Passing UmwDateTime's class loader lets readParcelable find that class's CREATOR; a null
        // written earlier reads back as null.
        this.lastUpdate = in.readParcelable(UmwDateTime.class.getClassLoader());
        this.loyaltyPointsPackageTypes = in.createStringArrayList();
        this.name = in.readString();
        int opaqueDataSize = in.readInt();
        // The count read just above sizes the HashMap; with a count of 0 the loop is skipped and
        // an empty map is kept.
        this.opaqueData = new HashMap<>(opaqueDataSize);
        for (int i = 0; i < opaqueDataSize; i++) {
            String key = in.readString();
            String value = in.readString();
            this.opaqueData.put(key, value);
        }
        this.period = in.readString();
        this.pointsCost = in.readParcelable(Quantity.class.getClassLoader());
        this.shouldFetchMoreData = in.readByte() != 0;
        this.hasQR = in.readByte() != 0;
        this.code = in.readString();
        this.description = in.readString();
    }

    public static final Parcelable.Creator<LoyaltyPointsPackage> CREATOR = new Parcelable.Creator<LoyaltyPointsPackage>() {
        @Override
        public LoyaltyPointsPackage createFromParcel(Parcel source) {
            return new LoyaltyPointsPackage(source);
        }

        @Override
        public LoyaltyPointsPackage[] newArray(int size) {
            return new LoyaltyPointsPackage[size];
        }
    };
}
