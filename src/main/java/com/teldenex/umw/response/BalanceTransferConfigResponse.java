/*
 * Holds a single banner message, of type Balance, returned with the balance-transfer configuration
 * on top of the base Response data. The banner travels through a parcel after the base fields.
 * writeParcelable stores it and the constructor reads it back with Balance's class loader.
 */
package com.teldenex.umw.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldenex.umw.model.Balance;

public class BalanceTransferConfigResponse extends Response implements Parcelable {

    Balance bannerMessage;

    protected BalanceTransferConfigResponse(Parcel in) {
        super(in);
        // Balance's class loader lets the parcel instantiate the stored object; a banner written
        // as null is read back as null.
        bannerMessage = in.readParcelable(Balance.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the base fields, at the same position the constructor reads it from.
        dest.writeParcelable(bannerMessage, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @SuppressWarnings("unused")
    public static final Creator<BalanceTransferConfigResponse> CREATOR = new Creator<BalanceTransferConfigResponse>() {
        @Override
        public BalanceTransferConfigResponse createFromParcel(Parcel in) {
            return new BalanceTransferConfigResponse(in);
        }

        @Override
        public BalanceTransferConfigResponse[] newArray(int size) {
            return new BalanceTransferConfigResponse[size];
        }
    };

    public Balance getBannerMessage() {
        return bannerMessage;
    }

    public void setBannerMessage(Balance bannerMessage) {
        this.bannerMessage = bannerMessage;
    }

}
