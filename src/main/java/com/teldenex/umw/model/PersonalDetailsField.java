/*
 * Describes one personal detail entry: its field type, name, label, current value, read-only flag
 * and a list of key/value options. These are parcelled in a fixed order that the Parcel
 * constructor reads back, with the options handled by KeyValuePair's own parcel code.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PersonalDetailsField implements Parcelable {
    public static final String FIELD_TYPE_SELECT = "select";
    public String fieldType;
    public String fieldName;
    public String label;
    public String value;
    public boolean readOnly;
    public List<KeyValuePair> options;

    public PersonalDetailsField() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fieldType);
        dest.writeString(this.fieldName);
        dest.writeString(this.label);
        dest.writeString(this.value);
        // Options come before readOnly in the parcel; the reader takes the typed list before the
        // byte, so the two must move together if the order changes.
        dest.writeTypedList(this.options);
        dest.writeByte(this.readOnly ? (byte) 1 : (byte) 0);
    }

    protected PersonalDetailsField(Parcel in) {
        this.fieldType = in.readString();
        this.fieldName = in.readString();
        this.label = in.readString();
        this.value = in.readString();
        this.options = in.createTypedArrayList(KeyValuePair.CREATOR);
        this.readOnly = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PersonalDetailsField> CREATOR = new Parcelable.Creator<PersonalDetailsField>() {
        @Override
        public PersonalDetailsField createFromParcel(Parcel source) {
            return new PersonalDetailsField(source);
        }

        @Override
        public PersonalDetailsField[] newArray(int size) {
            return new PersonalDetailsField[size];
        }
    };
}
