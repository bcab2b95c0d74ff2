/*
 * Response subtype that adds no fields of its own. Its parcel holds only what the base class
 * writes, and its constructors and CREATOR exist so the type can still be created and parcelled as
 * itself.
 */
package com.teldenex.umw.response;

import android.os.Parcel;

public class GetAvailablePlansResponse extends Response {

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nothing beyond the base data is written, so the parcel constructor reads nothing extra.
        super.writeToParcel(dest, flags);
    }

    @SuppressWarnings("unused")
    public static final Creator<GetAvailablePlansResponse> CREATOR = new Creator<GetAvailablePlansResponse>() {
        @Override
        public GetAvailablePlansResponse createFromParcel(Parcel in) {
            return new GetAvailablePlansResponse(in);
        }

        @Override
        public GetAvailablePlansResponse[] newArray(int size) {
            return new GetAvailablePlansResponse[size];
        }
    };

    /**
     * The public no-argument constructor allows creation without a parcel.
     */
    public GetAvailablePlansResponse() {
    }

    protected GetAvailablePlansResponse(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
