/*
 * One titled group of payment location items, parcelled as the title followed by the children,
 * which PaymentLocationItem writes and reads itself.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PaymentLocation implements Parcelable {
    public String title;
    public List<PaymentLocationItem> children;

    public static final Creator<PaymentLocation> CREATOR = new Creator<PaymentLocation>() {
        @Override
        public PaymentLocation createFromParcel(Parcel source) {
            return new PaymentLocation(source);
        }

        @Override
        public PaymentLocation[] newArray(int size) {
            return new PaymentLocation[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeTypedList(this.children);
    }

    protected PaymentLocation(Parcel in) {
        this.title = in.readString();
        // Children are read with the item CREATOR, matching the untyped elements that
        // writeTypedList produced.
        this.children = in.createTypedArrayList(PaymentLocationItem.CREATOR);
    }
}
