/*
 * A node in a tree of payment location entries, each with a title, an HTML string and child nodes
 * of the same type. Parcelling recurses through the children with this class's own CREATOR, so
 * nesting depth is limited only by the data.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PaymentLocationItem implements Parcelable {
    public String title;
    public String html;
    public List<PaymentLocationItem> children;

    public static final Creator<PaymentLocationItem> CREATOR = new Creator<PaymentLocationItem>() {
        @Override
        public PaymentLocationItem createFromParcel(Parcel source) {
            return new PaymentLocationItem(source);
        }

        @Override
        public PaymentLocationItem[] newArray(int size) {
            return new PaymentLocationItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.html);
        // Each child writes its own title, html and children in turn; a null children list ends a
        // branch and reads back as null.
        dest.writeTypedList(this.children);
    }

    protected PaymentLocationItem(Parcel in) {
        this.title = in.readString();
        this.html = in.readString();
        this.children = in.createTypedArrayList(PaymentLocationItem.CREATOR);
    }
}
