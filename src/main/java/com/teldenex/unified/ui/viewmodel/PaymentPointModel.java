/*
 * Carries a payment point's name and its list of payment modes, and is Parcelable so the whole
 * model can go into an Android Bundle. writeToParcel writes the name and then the list. The Parcel
 * constructor reads them back in that order and rebuilds each mode through
 * PaymentModeItem.CREATOR.
 */
package com.teldenex.unified.ui.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A payment point and its payment modes; passed to the point's own screen in the fragment
 * arguments.
 */
public class PaymentPointModel implements Parcelable {

    private String pointName;
    private List<PaymentModeItem> paymentModes;

    public PaymentPointModel() {
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public List<PaymentModeItem> getPaymentModes() {
        return paymentModes;
    }

    public void setPaymentModes(List<PaymentModeItem> paymentModes) {
        this.paymentModes = paymentModes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pointName);
        // writeTypedList writes each mode's fields through that mode's own writeToParcel. A null
        // list is written as a marker and comes back as null rather than empty.
        dest.writeTypedList(paymentModes);
    }

    protected PaymentPointModel(Parcel in) {
        pointName = in.readString();
        paymentModes = in.createTypedArrayList(PaymentModeItem.CREATOR);
    }

    /**
     * Android finds this field by name to recreate the model on the receiving side.
     */
    public static final Creator<PaymentPointModel> CREATOR = new Creator<PaymentPointModel>() {
        @Override
        public PaymentPointModel createFromParcel(Parcel in) {
            return new PaymentPointModel(in);
        }

        @Override
        public PaymentPointModel[] newArray(int size) {
            return new PaymentPointModel[size];
        }
    };
}
