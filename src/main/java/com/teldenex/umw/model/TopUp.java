package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A top-up: an amount and its date. Also used for the top-up cards offered against the next bill,
 * which are chosen by key.
 */
public class TopUp extends Selectable {

    /**
     * The amount is a Quantity, not a plain number, and may be null.
     */
    private Quantity amount;

    private String date;

    public TopUp() {
    }

    public Quantity getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Selectable's part goes first, then amount, then date. The Parcel constructor reads in
        // that order.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.amount, flags);
        dest.writeString(this.date);
    }

    protected TopUp(Parcel in) {
        super(in);
        // The Quantity class loader is needed to rebuild the amount, and a null amount reads back
        // as null.
        this.amount = in.readParcelable(Quantity.class.getClassLoader());
        this.date = in.readString();
    }

    public static final Parcelable.Creator<TopUp> CREATOR = new Parcelable.Creator<TopUp>() {
        @Override
        public TopUp createFromParcel(Parcel source) {
            return new TopUp(source);
        }

        @Override
        public TopUp[] newArray(int size) {
            return new TopUp[size];
        }
    };
}
