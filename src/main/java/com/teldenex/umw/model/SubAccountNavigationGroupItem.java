/*
 * A Selectable group with a value, a group name and a list of SubAccountNavigationItem children.
 * On a parcel write, Selectable's fields go first, then the two strings, then the child list, and
 * the Parcel constructor reads them back in that order.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A named group of sub-account items under a price plan; the group itself can be selected too.
 */
public class SubAccountNavigationGroupItem extends Selectable {

    /**
     * Read only through its getter; nothing in this class sets it outside the Parcel constructor.
     */
    private String value;

    private String group;

    /**
     * The list may be null, and it survives a parcel round trip as null.
     */
    private List<SubAccountNavigationItem> subAccountNavigationItems;

    public SubAccountNavigationGroupItem() {
    }

    public String getValue() {
        return value;
    }

    public String getGroup() {
        return group;
    }

    public List<SubAccountNavigationItem> getSubAccountNavigationItems() {
        return subAccountNavigationItems;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass data must be written first, because the Parcel constructor calls
        // super(in) before reading this class's fields.
        super.writeToParcel(dest, flags);
        dest.writeString(this.value);
        dest.writeString(this.group);
        dest.writeTypedList(this.subAccountNavigationItems);
    }

    protected SubAccountNavigationGroupItem(Parcel in) {
        super(in);
        this.value = in.readString();
        this.group = in.readString();
        // Children are rebuilt through SubAccountNavigationItem's CREATOR, including their own
        // Selectable part.
        this.subAccountNavigationItems = in.createTypedArrayList(SubAccountNavigationItem.CREATOR);
    }

    public static final Parcelable.Creator<SubAccountNavigationGroupItem> CREATOR = new Parcelable.Creator<SubAccountNavigationGroupItem>() {
        @Override
        public SubAccountNavigationGroupItem createFromParcel(Parcel source) {
            return new SubAccountNavigationGroupItem(source);
        }

        @Override
        public SubAccountNavigationGroupItem[] newArray(int size) {
            return new SubAccountNavigationGroupItem[size];
        }
    };
}
