/*
 * Models a selectable, parcelable add-on with its name, expiry, cost in text and numeric forms,
 * currency and renewal details. Only part of the state crosses a Parcel. The renewable flags,
 * hideDetails, description, additionalFields and confirmationData are not written, so they come
 * back as false or null.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Map;

public class Addon extends Selectable {

    public String name;

    public UmwDateTime expiryDate;

    public String costText;

    public boolean removable;
    
    public boolean isAutomaticRenewable;

    public boolean hideDetails;

    public boolean renewable;

    public boolean renewableSelected;

    public long costLongNumeric;

    public double costNumeric;

    public String currencyCode;

    public String automaticRenewalFrequency;

    public String automaticRenewalFrequencyDescription;

    public Quantity amount;

    public String iconUrl;

    public String description;

    public List<NonUnifiedField> additionalFields;

    public Map<String, String> confirmationData;

    public Map<String, String> getConfirmationData() {
        return confirmationData;
    }

    public void setConfirmationData(Map<String, String> confirmationData) {
        this.confirmationData = confirmationData;
    }

    /**
     * After the superclass state, writes name, expiry, costText, removable, both numeric costs,
     * currency, amount, icon and the two renewal strings. The constructor must read them in this
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
        dest.writeParcelable(this.expiryDate, flags);
        dest.writeString(this.costText);
        // The boolean goes through writeValue as a boxed Boolean, so the reader must use readValue
        // rather than readByte.
        dest.writeValue(this.removable);
        dest.writeLong(this.costLongNumeric);
        dest.writeDouble(this.costNumeric);
        dest.writeString(this.currencyCode);
        dest.writeParcelable(this.amount, flags);
        dest.writeString(this.iconUrl);
        dest.writeString(this.automaticRenewalFrequency);
        dest.writeString(this.automaticRenewalFrequencyDescription);
    }

    public Addon() {
    }

    protected Addon(Parcel in) {
        super(in);
        this.name = in.readString();
        this.expiryDate = in.readParcelable(UmwDateTime.class.getClassLoader());
        this.costText = in.readString();
        // Unboxes the Boolean written by writeToParcel, which is never null because the field is a
        // primitive.
        this.removable = (boolean) in.readValue(Boolean.class.getClassLoader());
        this.costLongNumeric = in.readLong();
        this.costNumeric = in.readDouble();
        this.currencyCode = in.readString();
        this.amount = in.readParcelable(Quantity.class.getClassLoader());
        this.iconUrl = in.readString();
        this.automaticRenewalFrequency = in.readString();
        this.automaticRenewalFrequencyDescription = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Addon> CREATOR = new Parcelable.Creator<Addon>() {
        @Override
        public Addon createFromParcel(Parcel source) {
            return new Addon(source);
        }

        @Override
        public Addon[] newArray(int size) {
            return new Addon[size];
        }
    };
}
