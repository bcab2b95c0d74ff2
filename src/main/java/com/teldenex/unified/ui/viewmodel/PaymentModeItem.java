/*
 * Carries one payment mode's id, name and code. It can be written to an Android Parcel and rebuilt
 * from one, so it can be nested inside other Parcelables.
 */
package com.teldenex.unified.ui.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A payment mode of a payment point; parceled inside PaymentPointModel.
 */
public class PaymentModeItem implements Parcelable {

    private String id;
    private String name;
    /**
     * code has a setter and is parceled, but this class has no getter for it.
     */
    private String code;

    public PaymentModeItem() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id, name and code in this order. The Parcel constructor reads them in the same order,
     * so changing one side without the other shifts every value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(code);
    }

    protected PaymentModeItem(Parcel in) {
        id = in.readString();
        name = in.readString();
        code = in.readString();
    }

    /**
     * Used by Android, and by createTypedArrayList in PaymentPointModel, to rebuild each mode from
     * the stream. newArray only allocates null slots.
     */
    public static final Creator<PaymentModeItem> CREATOR = new Creator<PaymentModeItem>() {
        @Override
        public PaymentModeItem createFromParcel(Parcel in) {
            return new PaymentModeItem(in);
        }

        @Override
        public PaymentModeItem[] newArray(int size) {
            return new PaymentModeItem[size];
        }
    };
}
