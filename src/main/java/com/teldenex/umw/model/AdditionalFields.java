/*
 * Models a parcelable label, value and code triple. Its only constructor takes a Parcel, so
 * instances come from CREATOR.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AdditionalFields implements Parcelable {
    public String label;
    public String value;
    public String code;

    protected AdditionalFields(Parcel in) {
        label = in.readString();
        value = in.readString();
        code = in.readString();
    }

    /**
     * Writes label, value and code, the order the constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeString(value);
        dest.writeString(code);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AdditionalFields> CREATOR = new Creator<AdditionalFields>() {
        @Override
        public AdditionalFields createFromParcel(Parcel in) {
            return new AdditionalFields(in);
        }

        @Override
        public AdditionalFields[] newArray(int size) {
            return new AdditionalFields[size];
        }
    };


}
