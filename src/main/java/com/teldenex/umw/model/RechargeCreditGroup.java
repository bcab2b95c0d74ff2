/*
 * Holds a named group with an amount, a date and extra fields, and carries them across Android
 * parcels in the fixed order group name, amount, date, additional fields.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RechargeCreditGroup implements Parcelable {
    public String groupName;
    public Quantity amount;
    public String date;

    public List<NonUnifiedField> rechargeCreditAdditionalFields;

    public static final Creator<RechargeCreditGroup> CREATOR = new Creator<RechargeCreditGroup>() {
        @Override
        public RechargeCreditGroup createFromParcel(Parcel source) {
            return new RechargeCreditGroup(source);
        }

        @Override
        public RechargeCreditGroup[] newArray(int size) {
            return new RechargeCreditGroup[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.groupName);
        // Amount is handled by Quantity's parcel code with the caller's flags; a null amount reads
        // back as null.
        dest.writeParcelable(this.amount, flags);
        dest.writeString(this.date);

        dest.writeTypedList(this.rechargeCreditAdditionalFields);
    }

    protected RechargeCreditGroup(Parcel in) {
        this.groupName = in.readString();
        this.amount = in.readParcelable(Quantity.class.getClassLoader());
        this.date = in.readString();

        // Rebuilt with NonUnifiedField.CREATOR to match writeTypedList; a null list stays null.
        this.rechargeCreditAdditionalFields = in.createTypedArrayList(NonUnifiedField.CREATOR);
    }
}
