/*
 * Describes one payment (amount, date, reference, extra fields and two display flags) and inherits
 * the key and opaque data of Selectable. Parcelling chains to the parent: writeToParcel calls the
 * parent first and the Parcel constructor calls super(in) first, so the parent's fields lead the
 * parcel, followed by the payment's own fields in a fixed order.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Payment extends Selectable implements Parcelable {

    public ArrayList<NonUnifiedField> additionalFields;
    public Quantity amount;
    public String date;
    public boolean hideDetails;
    public String paymentReference;
    public boolean shouldFetchMoreData;

    public Payment() {
    }

    public static final Parcelable.Creator<Payment> CREATOR = new Parcelable.Creator<Payment>() {
        @Override
        public Payment createFromParcel(Parcel source) {
            return new Payment(source);
        }

        @Override
        public Payment[] newArray(int size) {
            return new Payment[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay first so the parent's fields occupy the front of the parcel, matching
        // super(in) in the reading constructor.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.additionalFields);
        dest.writeParcelable(this.amount, flags);
        dest.writeString(this.date);
        dest.writeByte(this.hideDetails ? (byte) 1 : (byte) 0);
        dest.writeString(this.paymentReference);
        // hideDetails and shouldFetchMoreData are one byte each, 1 or 0, and any nonzero byte
        // reads back as true.
        dest.writeByte(this.shouldFetchMoreData ? (byte) 1 : (byte) 0);
    }

    protected Payment(Parcel in) {
        super(in);
        this.additionalFields = in.createTypedArrayList(NonUnifiedField.CREATOR);
        this.amount = in.readParcelable(Quantity.class.getClassLoader());
        this.date = in.readString();
        this.hideDetails = in.readByte() != 0;
        this.paymentReference = in.readString();
        this.shouldFetchMoreData = in.readByte() != 0;
    }

}
