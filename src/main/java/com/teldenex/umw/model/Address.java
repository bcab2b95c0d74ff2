package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An address of a person, keyed like the other selectable objects; the response keeps them in a
 * map by key.
 */
public class Address extends Selectable {

    public Address() {
    }

    /**
     * Address adds no fields, so its parcel holds only what Selectable writes. Reading through
     * super(in) keeps both sides in step.
     */
    protected Address(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<Address> CREATOR = new Parcelable.Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel source) {
            return new Address(source);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };
}
