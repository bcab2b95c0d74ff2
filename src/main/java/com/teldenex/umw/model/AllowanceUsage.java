/*
 * Holds one usage allowance entry and moves it between Android components as a Parcel.
 * writeToParcel and the Parcel constructor handle the same fields in the same order after the
 * superclass part, so a field added to one must be added at the same position in the other.
 * CREATOR is how the framework rebuilds instances from a Parcel. The opaque string map is written
 * by hand as a count followed by alternating key and value strings.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AllowanceUsage extends UmwModelObjectWithNonUnifiedFields implements Parcelable{
    public String name;
    public String percentage;
    public Double percentageNumeric;
    public Boolean unlimited;
    public String expiry;
    public List<KeyValuePair> summaryFields;
    public String typeKey;
    public boolean hideDetails;
    public AddonGroup repurchaseAddons;
    public String buttonLabel;
    public String buttonCode;
    /**
     * Comes back from a Parcel as an empty HashMap rather than null, because writeToParcel records
     * a null map as size zero.
     */
    public Map<String, String> opaqueData;

    public AllowanceUsage() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
        dest.writeString(this.percentage);
        // writeValue tags the value's type, so a null Double or Boolean survives the round trip
        // and readValue in the constructor returns null for it.
        dest.writeValue(this.percentageNumeric);
        dest.writeValue(this.unlimited);
        dest.writeString(this.expiry);
        dest.writeTypedList(this.summaryFields);
        dest.writeString(this.typeKey);
        dest.writeValue(this.hideDetails);
        dest.writeString(this.buttonLabel);
        dest.writeString(this.buttonCode);
        dest.writeParcelable(this.repurchaseAddons, flags);
        // Example: a map of two entries writes 2, then key1, value1, key2, value2; a null map and
        // an empty map both write 0.
        if(opaqueData != null){
            dest.writeInt(opaqueData.size());
            Set<Map.Entry<String, String>> entrySet = opaqueData.entrySet();
            for(Map.Entry<String, String> entry : entrySet){
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        }else{
            dest.writeInt(0);
        }
    }

    protected AllowanceUsage(Parcel in) {
        // Must run first, to consume the superclass's share of the Parcel before this class's
        // fields.
        super(in);
        this.name = in.readString();
        this.percentage = in.readString();
        this.percentageNumeric = (Double) in.readValue(Double.class.getClassLoader());
        this.unlimited = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.expiry = in.readString();
        this.summaryFields = in.createTypedArrayList(KeyValuePair.CREATOR);
        this.typeKey = in.readString();
        this.hideDetails = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.buttonLabel = in.readString();
        this.buttonCode = in.readString();
        this.repurchaseAddons = in.readParcelable(AddonGroup.class.getClassLoader());
        // The map is presized to the written count; a count of 0 yields an empty map.
        int size = in.readInt();
        this.opaqueData = new HashMap<String, String>(size);
        for(int i = 0; i < size; i++){
            String key = in.readString();
            String value = in.readString();
            this.opaqueData.put(key, value);
        }
    }

    public static final Creator<AllowanceUsage> CREATOR = new Creator<AllowanceUsage>() {
        @Override
        public AllowanceUsage createFromParcel(Parcel source) {
            return new AllowanceUsage(source);
        }

        @Override
        public AllowanceUsage[] newArray(int size) {
            return new AllowanceUsage[size];
        }
    };
}
