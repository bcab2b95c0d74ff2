/*
 * Title plus a list of additional fields, parcelled with a presence byte in front of the list so a
 * null list and an empty list are restored distinctly.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Charges implements Parcelable {

    private ArrayList<AdditionalFields> additionalFields;

    private String title;

    public ArrayList<AdditionalFields> getAdditionalFields() {
        return additionalFields;
    }

    public void setAdditionalFields(ArrayList<AdditionalFields> additionalFields) {
        this.additionalFields = additionalFields;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    protected Charges(Parcel in) {
        // 0x01 means a list follows; any other byte leaves additionalFields null. readList fills
        // the new ArrayList using AdditionalFields' class loader to rebuild each element.
        if (in.readByte() == 0x01) {
            additionalFields = new ArrayList<AdditionalFields>();
            in.readList(additionalFields, AdditionalFields.class.getClassLoader());
        } else {
            additionalFields = null;
        }
        title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (additionalFields == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            // writeList writes each element generically with its type, unlike writeTypedList, so
            // readList needs a class loader that can find AdditionalFields.
            dest.writeList(additionalFields);
        }
        dest.writeString(title);
    }

    public static final Parcelable.Creator<Charges> CREATOR = new Parcelable.Creator<Charges>() {
        @Override
        public Charges createFromParcel(Parcel in) {
            return new Charges(in);
        }

        @Override
        public Charges[] newArray(int size) {
            return new Charges[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
