/*
 * Represents one bill and parcels its fields after the Selectable superclass part, with
 * writeToParcel and the Parcel constructor in matching order. merge overlays another bill's
 * non-null values onto this one, so partial updates can be combined into an existing bill.
 * Nullable flags use writeValue to keep null apart from false, while showInBillHistory is a
 * primitive stored as one byte.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Bill extends Selectable implements Parcelable {

    public String billReference;
    public Quantity amount;
    public Quantity overdueAmount;
    public String date;
    /**
     * paid and overdue start as false but are Boolean, so they can hold null, which merge treats
     * as no value.
     */
    public Boolean paid = false;
    public ArrayList<NonUnifiedField> additionalFields;
    public Boolean overdue = false;
    public String summaryDownloadUrl;
    public String detailDownloadUrl;
    public String currencyCode;
    public ArrayList<BillSummaryItem> items;
    public ArrayList<BillItemizedSummaryItem> billItemizedSummaryItem;
    /**
     * New instances show in bill history unless told otherwise.
     */
    public boolean showInBillHistory = true;
    public long timestamp;
    public Boolean downloadViaApi;
    public Bill() {

    }

    /**
     * Reads in the exact order writeToParcel writes; super(in) must come first to consume
     * Selectable's part.
     */
    protected Bill(Parcel in) {
        super(in);
        this.billReference = in.readString();
        this.amount = in.readParcelable(Quantity.class.getClassLoader());
        this.overdueAmount = in.readParcelable(Quantity.class.getClassLoader());
        this.date = in.readString();
        this.paid = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.additionalFields = in.createTypedArrayList(NonUnifiedField.CREATOR);
        this.overdue = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.summaryDownloadUrl = in.readString();
        this.detailDownloadUrl = in.readString();
        this.currencyCode = in.readString();
        this.items = in.createTypedArrayList(BillSummaryItem.CREATOR);
        this.billItemizedSummaryItem = in.createTypedArrayList(BillItemizedSummaryItem.CREATOR);
        // Any non-zero byte reads as true; writeToParcel only writes 1 or 0.
        this.showInBillHistory = in.readByte() != 0;
        this.timestamp = in.readLong();
        this.downloadViaApi = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }



    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Copies each field that is non-null in bill, so a partial update keeps this bill's other
     * values; a null bill changes nothing. Lists and Quantity objects are shared by reference, not
     * copied. Example: if bill has only date set and paid set to null, only date changes here.
     * additionalFields, showInBillHistory, timestamp and downloadViaApi are not taken from bill.
     */
    public void merge(Bill bill) {
        if (bill != null) {
            if (bill.billReference != null) {
                this.billReference = bill.billReference;
            }

            if (bill.amount != null) {
                this.amount = bill.amount;
            }

            if (bill.date != null) {
                this.date = bill.date;
            }

            // A Bill made with the no-argument constructor has paid and overdue set to false, not
            // null, so merging it overwrites both flags here with false.
            if (bill.paid != null) {
                this.paid = bill.paid;
            }

            if (bill.getKey() != null) {
                this.setKey(bill.getKey());
            }

            if (bill.overdue != null) {
                this.overdue = bill.overdue;
            }

            if (bill.summaryDownloadUrl != null) {
                this.summaryDownloadUrl = bill.summaryDownloadUrl;
            }

            if (bill.detailDownloadUrl  != null) {
                this.detailDownloadUrl = bill.detailDownloadUrl;
            }

            if (bill.getItems() != null) {
                this.setItems(bill.getItems());
            }

            if (bill.billItemizedSummaryItem != null) {
                this.billItemizedSummaryItem = bill.billItemizedSummaryItem;
            }

            if (bill.overdueAmount != null) {
                this.overdueAmount = bill.overdueAmount;
            }

            if (bill.currencyCode != null) {
                this.currencyCode = bill.currencyCode;
            }

            if (bill.getOpaqueData() != null) {
                this.setOpaqueData(bill.getOpaqueData());
            }
        }
    }

    public ArrayList<BillSummaryItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<BillSummaryItem> items) {
        this.items = items;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.billReference);
        dest.writeParcelable(this.amount, flags);
        dest.writeParcelable(this.overdueAmount, flags);
        dest.writeString(this.date);
        dest.writeValue(this.paid);
        dest.writeTypedList(this.additionalFields);
        dest.writeValue(this.overdue);
        dest.writeString(this.summaryDownloadUrl);
        dest.writeString(this.detailDownloadUrl);
        dest.writeString(this.currencyCode);
        dest.writeTypedList(this.items);
        dest.writeTypedList(this.billItemizedSummaryItem);
        dest.writeByte(this.showInBillHistory ? (byte) 1 : (byte) 0);
        dest.writeLong(this.timestamp);
        // writeValue keeps a null downloadViaApi distinct from false after the round trip.
        dest.writeValue(this.downloadViaApi);

    }



    public static final Parcelable.Creator<Bill> CREATOR = new Parcelable.Creator<Bill>() {
        @Override
        public Bill createFromParcel(Parcel source) {
            return new Bill(source);
        }

        @Override
        public Bill[] newArray(int size) {
            return new Bill[size];
        }
    };
}
