/*
 * Summary line of a bill with a name, extra fields, an amount and optional nested items of the
 * same type. It parcels these after the Selectable part and defines value equality and hashing
 * over exactly these four fields, so items with equal fields compare equal whatever their
 * Selectable state. toString prints the same four fields.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BillSummaryItem extends Selectable implements Parcelable {

    private String name;
    private ArrayList<NonUnifiedField> additionalInfo;
    private Quantity amount;
    private List<BillSummaryItem> items;

    public BillSummaryItem() {

    }

    public BillSummaryItem(String name, ArrayList<NonUnifiedField> additionalInfo, Quantity amount) {
        this.name = name;
        this.additionalInfo = additionalInfo;
        this.amount = amount;
    }

    /**
     * items holds child summary items, forming a tree; the three-argument constructor leaves it
     * null.
     */
    public BillSummaryItem(String name, ArrayList<NonUnifiedField> additionalInfo, Quantity amount, List<BillSummaryItem> items) {
        this.name = name;
        this.additionalInfo = additionalInfo;
        this.amount = amount;
        this.items = items;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<NonUnifiedField> getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(ArrayList<NonUnifiedField> additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public Quantity getAmount() {
        return amount;
    }

    public void setAmount(Quantity amount) {
        this.amount = amount;
    }

    public List<BillSummaryItem> getItems() {
        return items;
    }

    public void setItems(List<BillSummaryItem> items) {
        this.items = items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
        dest.writeTypedList(this.additionalInfo);
        dest.writeParcelable(this.amount, 0);
        // Nested items are read back with this class's CREATOR, so deep trees recurse through
        // writeToParcel and the Parcel constructor.
        dest.writeTypedList(this.items);
    }

    protected BillSummaryItem(Parcel in) {
        super(in);
        this.name = in.readString();
        this.additionalInfo = in.createTypedArrayList(NonUnifiedField.CREATOR);
        this.amount = in.readParcelable(Quantity.class.getClassLoader());
        this.items = in.createTypedArrayList(BillSummaryItem.CREATOR);
    }

    public static final Creator<BillSummaryItem> CREATOR = new Creator<BillSummaryItem>() {
        @Override
        public BillSummaryItem createFromParcel(Parcel source) {
            return new BillSummaryItem(source);
        }

        @Override
        public BillSummaryItem[] newArray(int size) {
            return new BillSummaryItem[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof lets a subclass instance equal a BillSummaryItem with the same four fields.
        if (!(o instanceof BillSummaryItem)) return false;

        BillSummaryItem that = (BillSummaryItem) o;

        // Each comparison treats two nulls as equal and null versus non-null as different.
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (additionalInfo != null ? !additionalInfo.equals(that.additionalInfo) : that.additionalInfo != null)
            return false;
        if (amount != null ? !amount.equals(that.amount) : that.amount != null) return false;
        return !(items != null ? !items.equals(that.items) : that.items != null);

    }

    @Override
    public int hashCode() {
        // Multiplies by 31 over the same fields as equals, keeping hashes of equal objects equal;
        // null fields add 0. Example: all fields null gives 0; with only amount set and hashing to
        // 5, result goes 0, 0, 5, then 31 * 5 = 155.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (additionalInfo != null ? additionalInfo.hashCode() : 0);
        result = 31 * result + (amount != null ? amount.hashCode() : 0);
        result = 31 * result + (items != null ? items.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "BillSummaryItem{" +
                "name='" + name + '\'' +
                ", additionalInfo='" + additionalInfo + '\'' +
                ", amount=" + amount +
                ", items=" + items +
                '}';
    }
}
