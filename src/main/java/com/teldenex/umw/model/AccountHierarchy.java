/*
 * Models a parcelable, selectable hierarchy node that holds a display value, a group, a type key
 * and a list of navigation items. Parcel order differs from declaration order, so the writer and
 * the reader must change together.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AccountHierarchy extends Selectable {

    public String value;

    public String typeKey;

    public boolean selectable;

    public String group;

    public List<AccountNavigationItem> accountNavigationList;

    public AccountHierarchy() {
    }

    /**
     * Superclass state comes first, then value, the selectable byte, the item list, group and
     * typeKey. The constructor reads the same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.value);
        dest.writeByte(this.selectable ? (byte) 1 : (byte) 0);
        // Each item writes itself through its own writeToParcel, so nested sub-account lists are
        // carried too.
        dest.writeTypedList(this.accountNavigationList);
        dest.writeString(this.group);
        dest.writeString(this.typeKey);
    }

    /**
     * Reads the fields back in write order. The list is rebuilt with
     * AccountNavigationItem.CREATOR.
     */
    protected AccountHierarchy(Parcel in) {
        super(in);
        this.value = in.readString();
        this.selectable = in.readByte() != 0;
        this.accountNavigationList = in.createTypedArrayList(AccountNavigationItem.CREATOR);
        this.group = in.readString();
        this.typeKey = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AccountHierarchy> CREATOR = new Parcelable.Creator<AccountHierarchy>() {
        @Override
        public AccountHierarchy createFromParcel(Parcel source) {
            return new AccountHierarchy(source);
        }

        @Override
        public AccountHierarchy[] newArray(int size) {
            return new AccountHierarchy[size];
        }
    };
}
