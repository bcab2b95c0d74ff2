/*
 * Models a parcelable navigation entry holding a value, a group, a type key and a list of
 * sub-account groups. The selected flag is not parcelled, so a recreated item always starts
 * unselected.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AccountNavigationItem extends Selectable {

    public String value;

    public String typeKey;

    public boolean selectable;

    public boolean selected;

    public String group;

    public List<SubAccountNavigationGroupItem> subAccountNavigationList;

    public AccountNavigationItem() {
    }

    /**
     * Order: superclass, value, selectable byte, group, typeKey, then the sub-account list. The
     * constructor follows the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.value);
        dest.writeByte(this.selectable ? (byte) 1 : (byte) 0);
        dest.writeString(this.group);
        dest.writeString(this.typeKey);
        dest.writeTypedList(this.subAccountNavigationList);
    }

    /**
     * Reads in write order. Selected keeps its default of false.
     */
    protected AccountNavigationItem(Parcel in) {
        super(in);
        this.value = in.readString();
        this.selectable = in.readByte() != 0;
        this.group = in.readString();
        this.typeKey = in.readString();
        this.subAccountNavigationList = in.createTypedArrayList(SubAccountNavigationGroupItem.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AccountNavigationItem> CREATOR = new Parcelable.Creator<AccountNavigationItem>() {
        @Override
        public AccountNavigationItem createFromParcel(Parcel source) {
            return new AccountNavigationItem(source);
        }

        @Override
        public AccountNavigationItem[] newArray(int size) {
            return new AccountNavigationItem[size];
        }
    };
}
