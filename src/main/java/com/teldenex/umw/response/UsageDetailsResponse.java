/*
 * Wraps a UsageDetails object and an account-or-line key on top of the base response, with Parcel
 * support. The two-argument constructor sets the details and hands the currency to the base
 * through setCurrency. That constructor leaves the key null until setAccountOrLineKey is called.
 * The Parcel order is the base fields, then the key, then the details as a nested Parcelable.
 */
package com.teldenex.umw.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldenex.umw.model.Currency;
import com.teldenex.umw.model.UsageDetails;

public class UsageDetailsResponse extends Response implements Parcelable {

    String accountOrLineKey;

    UsageDetails usageDetails;

    public UsageDetailsResponse() {
    }

    public UsageDetailsResponse(UsageDetails usageDetails, Currency currency) {
        this.usageDetails = usageDetails;
        setCurrency(currency);
    }

    protected UsageDetailsResponse(Parcel in) {
        super(in);
        accountOrLineKey = in.readString();
        // The UsageDetails class loader lets readParcelable find its CREATOR. A null details
        // object written by writeParcelable reads back as null.
        usageDetails = in.readParcelable(UsageDetails.class.getClassLoader());

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(accountOrLineKey);
        dest.writeParcelable(usageDetails, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UsageDetailsResponse> CREATOR = new Creator<UsageDetailsResponse>() {
        @Override
        public UsageDetailsResponse createFromParcel(Parcel in) {
            return new UsageDetailsResponse(in);
        }

        @Override
        public UsageDetailsResponse[] newArray(int size) {
            return new UsageDetailsResponse[size];
        }
    };

    public String getAccountOrLineKey() {
        return  accountOrLineKey;
    }

    public void setAccountOrLineKey(String accountOrLineKey) {
        this.accountOrLineKey = accountOrLineKey;
    }

    /**
     * These override accessors declared in Response, so code that holds only a Response reaches
     * this subclass's field through them.
     */
    @Override
    public UsageDetails getUsageDetails() {
        return usageDetails;
    }

    @Override
    public void setUsageDetails(UsageDetails usageDetails) {
        this.usageDetails = usageDetails;
    }

}
