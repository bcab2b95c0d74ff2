/*
 * Wraps a list of payment locations together with a last-modified string for parcelling; each
 * location is written and rebuilt by PaymentLocation's own parcel code.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PaymentListLocation implements Parcelable {
    public String lastModified;
    public List<PaymentLocation> paymentLocations;

    public static final Creator<PaymentListLocation> CREATOR = new Creator<PaymentListLocation>() {
        @Override
        public PaymentListLocation createFromParcel(Parcel source) {
            return new PaymentListLocation(source);
        }

        @Override
        public PaymentListLocation[] newArray(int size) {
            return new PaymentListLocation[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.lastModified);
        // writeTypedList writes the count and then each element without class names, so the reader
        // must supply PaymentLocation.CREATOR; a null list comes back null.
        dest.writeTypedList(this.paymentLocations);
    }

    protected PaymentListLocation(Parcel in) {
        this.lastModified = in.readString();
        this.paymentLocations = in.createTypedArrayList(PaymentLocation.CREATOR);
    }
}
