/*
 * Holds a plan's name, cost, text, id, period, expiry date and detail field lists, on top of
 * UmwModelObjectWithNonUnifiedFields. Parcelling writes the parent's part first through super,
 * then the plan's own strings and cost in the order the Parcel constructor reads them back.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Plan Detail Object
 */
public class Plan extends UmwModelObjectWithNonUnifiedFields {

    public List<NonUnifiedField> planDetailFields;
    public List<NonUnifiedField> planTariffDetailFields;
    public Quantity cost;
    public String expiryDate;
    public String id;
    public String name;
    public String period;
    public String text;

    public Plan() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
        // Cost goes through Quantity's own parcel code; readParcelable with Quantity's class
        // loader rebuilds it, and a null cost reads back as null.
        dest.writeParcelable(this.cost, 0);
        dest.writeString(this.text);
        dest.writeString(this.id);
        dest.writeString(this.period);
        dest.writeString(this.expiryDate);
    }

    protected Plan(Parcel in) {
        // Parent fields are read first, matching the super.writeToParcel call at the start of
        // writeToParcel.
        super(in);
        this.name = in.readString();
        this.cost = in.readParcelable(Quantity.class.getClassLoader());
        this.text = in.readString();
        this.id = in.readString();
        this.period = in.readString();
        this.expiryDate = in.readString();
    }

    public static final Parcelable.Creator<Plan> CREATOR = new Parcelable.Creator<Plan>() {
        public Plan createFromParcel(Parcel in) {
            return new Plan(in);
        }

        public Plan[] newArray(int size) {
            return new Plan[size];
        }
    };
}
