/*
 * A Response that holds a PaymentListLocation through a getter and setter. Its parcel constructor
 * and writeToParcel only pass through to Response, and CREATOR builds instances from a Parcel
 * through that constructor.
 */
package com.teldenex.umw.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldenex.umw.model.PaymentListLocation;

public class PaymentLocationResponse extends Response implements Parcelable{

    /**
     * Set only through setPaymentLocations; the parcel constructor leaves it null.
     */
    private PaymentListLocation paymentLocations;

    public PaymentListLocation getPaymentLocations() {
        return paymentLocations;
    }

    public void setPaymentLocations(PaymentListLocation paymentLocations) {
        this.paymentLocations = paymentLocations;
    }

    /**
     * Protected, so outside this package and subclasses, instances come from a Parcel through
     * CREATOR.
     */
    protected PaymentLocationResponse(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PaymentLocationResponse> CREATOR = new Creator<PaymentLocationResponse>() {
        @Override
        public PaymentLocationResponse createFromParcel(Parcel source) {
            return new PaymentLocationResponse(source);
        }

        @Override
        public PaymentLocationResponse[] newArray(int size) {
            return new PaymentLocationResponse[size];
        }
    };
}
