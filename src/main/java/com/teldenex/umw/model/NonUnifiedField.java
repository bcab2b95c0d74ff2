/*
 * Holds a loosely structured label/value entry with an optional code, a numeric value and nested
 * child entries of the same type, and parcels it recursively. Each child is written and read
 * through the same CREATOR, so a tree of any depth round-trips as long as write and read orders
 * match.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Placeholder for any non-unified field, using key value strings.
 */
public class NonUnifiedField implements Parcelable {

    public String label;
    public String value;
    public String code;
    public double doubleValue;
    /**
     * Nested entries of this same type; a null list survives parcelling as null.
     */
    public ArrayList<NonUnifiedField> additionalFields;

    public NonUnifiedField() {
    }

    /**
     * Sets only label and value; code and additionalFields stay null and doubleValue stays 0.
     */
    public NonUnifiedField(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public static final Parcelable.Creator<NonUnifiedField> CREATOR = new Parcelable.Creator<NonUnifiedField>() {
        @Override
        public NonUnifiedField createFromParcel(Parcel source) {
            return new NonUnifiedField(source);
        }

        @Override
        public NonUnifiedField[] newArray(int size) {
            return new NonUnifiedField[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.label);
        dest.writeString(this.value);
        dest.writeString(this.code);
        // The typed list comes before doubleValue; the reader must keep this order or the double
        // would be taken from list bytes.
        dest.writeTypedList(this.additionalFields);
        dest.writeDouble(this.doubleValue);
    }

    protected NonUnifiedField(Parcel in) {
        this.label = in.readString();
        this.value = in.readString();
        this.code = in.readString();
        this.additionalFields = in.createTypedArrayList(NonUnifiedField.CREATOR);
        this.doubleValue = in.readDouble();
    }

}
