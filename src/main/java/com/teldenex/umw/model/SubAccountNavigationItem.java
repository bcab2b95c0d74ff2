/*
 * A Selectable entry with public value, typeKey and selectable fields. Its parcel form is
 * Selectable's data followed by two strings and one flag byte.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A line or service below a price plan in the account navigation; value is the text shown.
 */
public class SubAccountNavigationItem extends Selectable {

    public String value;

    public String typeKey;

    /**
     * A public flag of this class, written separately from the Selectable data, and false by
     * default.
     */
    public boolean selectable;

    public SubAccountNavigationItem() {
    }

    public String getValue() {
        return value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass data comes first so that super(in) in the Parcel constructor reads it back at
        // the right position.
        super.writeToParcel(dest, flags);
        dest.writeString(this.value);
        dest.writeString(this.typeKey);
        // The boolean is stored as byte 1 or 0 and read back as true for any non-zero byte.
        dest.writeByte(this.selectable ? (byte) 1 : (byte) 0);
    }

    protected SubAccountNavigationItem(Parcel in) {
        super(in);
        this.value = in.readString();
        this.typeKey = in.readString();
        this.selectable = in.readByte() != 0;
    }

    public static final Parcelable.Creator<SubAccountNavigationItem> CREATOR = new Parcelable.Creator<SubAccountNavigationItem>() {
        @Override
        public SubAccountNavigationItem createFromParcel(Parcel source) {
            return new SubAccountNavigationItem(source);
        }

        @Override
        public SubAccountNavigationItem[] newArray(int size) {
            return new SubAccountNavigationItem[size];
        }
    };
}
