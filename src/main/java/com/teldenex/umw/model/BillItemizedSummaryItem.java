/*
 * A recursive bill line item: each item may hold nested items of the same type, parcelled after
 * the Selectable part. Nested items are written with writeTypedList and read back through this
 * class's own CREATOR, so a whole tree round-trips in one Parcel.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BillItemizedSummaryItem extends Selectable implements Parcelable {

    public ArrayList<NonUnifiedField> additionalFields;
    public Quantity totalAmount;
    public boolean hideDetails;
    public List<BillItemizedSummaryItem> items;
    public String totalTitle;
    public boolean shouldFetchMoreData;


    public BillItemizedSummaryItem() {
    }

    /**
     * Field order here differs from declaration order but matches writeToParcel exactly:
     * additionalFields, hideDetails, items, shouldFetchMoreData, totalAmount, totalTitle.
     */
    protected BillItemizedSummaryItem(Parcel in) {
        super(in);
        this.additionalFields = in.createTypedArrayList(NonUnifiedField.CREATOR);
        this.hideDetails = in.readByte() != 0;
        this.items = in.createTypedArrayList(BillItemizedSummaryItem.CREATOR);
        this.shouldFetchMoreData = in.readByte() != 0;
        this.totalAmount = in.readParcelable(Quantity.class.getClassLoader());
        this.totalTitle = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.additionalFields);
        // Booleans go out as one byte, 1 or 0, and come back true for any non-zero byte.
        dest.writeByte(this.hideDetails ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.items);
        dest.writeByte(this.shouldFetchMoreData ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.totalAmount, flags);
        dest.writeString(this.totalTitle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BillItemizedSummaryItem> CREATOR = new Creator<BillItemizedSummaryItem>() {
        @Override
        public BillItemizedSummaryItem createFromParcel(Parcel source) {
            return new BillItemizedSummaryItem(source);
        }

        @Override
        public BillItemizedSummaryItem[] newArray(int size) {
            return new BillItemizedSummaryItem[size];
        }
    };
}
