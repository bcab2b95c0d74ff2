/*
 * Holds paperless billing settings: the current email, the paperless bill email and two
 * subscription flags. Parcelling writes the two strings and then the two flags, and the parcel
 * constructor reads them back in that order.
 */
package com.teldenex.umw.response;

import android.os.Parcel;
import android.os.Parcelable;

public class PaperlessBillingConfig implements Parcelable {

    public String currentEmail;
    public boolean subscribedToElectronicBill;
    public boolean subscribedToPaperBill;
    public String paperlessBillEmail;

    public PaperlessBillingConfig() {
    }

    protected PaperlessBillingConfig(Parcel in) {
        this.currentEmail = in.readString();
        this.paperlessBillEmail = in.readString();
        // writeValue boxed the primitive flag into a Boolean, so the cast and unboxing here get
        // back the value that was written.
        this.subscribedToElectronicBill = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.subscribedToPaperBill = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.currentEmail);
        dest.writeString(this.paperlessBillEmail);
        // The primitive boolean is boxed before writing, so the value written is never null.
        dest.writeValue(this.subscribedToElectronicBill);
        dest.writeValue(this.subscribedToPaperBill);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PaperlessBillingConfig> CREATOR = new Creator<PaperlessBillingConfig>() {
        @Override
        public PaperlessBillingConfig createFromParcel(Parcel source) {
            return new PaperlessBillingConfig(source);
        }

        @Override
        public PaperlessBillingConfig[] newArray(int size) {
            return new PaperlessBillingConfig[size];
        }
    };
}
