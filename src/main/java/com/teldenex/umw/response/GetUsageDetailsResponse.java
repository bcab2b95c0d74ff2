/*
 * Carries one UsageDetails object and an account-or-line key string on top of the base Response
 * fields. Instances come from either constructor or from a Parcel through CREATOR. Parcelling
 * writes the base fields first, then the key, then the details, and the parcel constructor reads
 * them back in that exact order.
 */
package com.teldenex.umw.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldenex.umw.model.Currency;
import com.teldenex.umw.model.UsageDetails;

public class GetUsageDetailsResponse extends Response implements Parcelable {
    String accountOrLineKey;
    UsageDetails usageDetails;


    public GetUsageDetailsResponse() {
    }

    /**
     * Sets only the details and the currency; accountOrLineKey stays null until
     * setAccountOrLineKey is called.
     */
    public GetUsageDetailsResponse(UsageDetails usageDetails, Currency currency) {
        this.usageDetails = usageDetails;
        // Currency has no field here, so it is stored through the inherited setter.
        setCurrency(currency);
    }

    protected GetUsageDetailsResponse(Parcel in) {
        super(in);
        this.accountOrLineKey = in.readString();
        // writeParcelable records the concrete class, so readParcelable needs a class loader that
        // can find UsageDetails; a null written here reads back as null.
        this.usageDetails = in.readParcelable(UsageDetails.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.accountOrLineKey);
        dest.writeParcelable(this.usageDetails, flags);
    }

    public String getAccountOrLineKey() {
        return accountOrLineKey;
    }

    public void setAccountOrLineKey(String accountOrLineKey) {
        this.accountOrLineKey = accountOrLineKey;
    }

    @Override
    public UsageDetails getUsageDetails() {
        return usageDetails;
    }

    @Override
    public void setUsageDetails(UsageDetails usageDetails) {
        this.usageDetails = usageDetails;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GetUsageDetailsResponse> CREATOR = new Creator<GetUsageDetailsResponse>() {
        @Override
        public GetUsageDetailsResponse createFromParcel(Parcel source) {
            return new GetUsageDetailsResponse(source);
        }

        @Override
        public GetUsageDetailsResponse[] newArray(int size) {
            return new GetUsageDetailsResponse[size];
        }
    };
}
