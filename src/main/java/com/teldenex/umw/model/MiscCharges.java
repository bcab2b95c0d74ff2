/*
 * Groups a total of miscellaneous charges, a list of individual charges and a description for
 * passing through Android parcels. A presence byte ahead of the charges list lets the reader tell
 * a null list from an empty one, and the reader follows the same order as the writer.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MiscCharges implements Parcelable {

    public TotalMiscCharges totalMiscCharges;
    public ArrayList<Charges> charges;
    public String totalMiscChargesDescription;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records the value's type along with it and accepts null, so readValue with
        // TotalMiscCharges' class loader rebuilds the object or returns null.
        dest.writeValue(this.totalMiscCharges);
        // Flag 0 means no list follows; flag 1 is followed by the list, and the reader checks for
        // exactly 0x01.
        if (this.charges == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.charges);
        }
        dest.writeString(this.totalMiscChargesDescription);
    }

    protected MiscCharges(Parcel in) {
        this.totalMiscCharges = (TotalMiscCharges) in.readValue(TotalMiscCharges.class.getClassLoader());
        if (in.readByte() == 0x01) {
            // readList fills the list it is given, so an empty list must exist before the call.
            this.charges = new ArrayList<Charges>();
            in.readList(this.charges, Charges.class.getClassLoader());
        } else {
            this.charges = null;
        }
        this.totalMiscChargesDescription = in.readString();
    }

    public static final Parcelable.Creator<MiscCharges> CREATOR = new Parcelable.Creator<MiscCharges>() {
        @Override
        public MiscCharges createFromParcel(Parcel source) {
            return new MiscCharges(source);
        }

        @Override
        public MiscCharges[] newArray(int size) {
            return new MiscCharges[size];
        }
    };
}
