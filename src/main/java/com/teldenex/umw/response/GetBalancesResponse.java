/*
 * Response carrying one list of Balance items. The list is written as a typed list after the base
 * fields and rebuilt with Balance.CREATOR in the same position when read back.
 */
package com.teldenex.umw.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldenex.umw.model.Balance;

import java.util.List;

public class GetBalancesResponse extends Response implements Parcelable {

    List<Balance> balances;

    protected GetBalancesResponse(Parcel in) {
        super(in);
        // A list written as null comes back as null, so callers of getBalances must handle a null
        // result.
        balances = in.createTypedArrayList(Balance.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(balances);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @SuppressWarnings("unused")
    public static final Creator<GetBalancesResponse> CREATOR = new Creator<GetBalancesResponse>() {
        @Override
        public GetBalancesResponse createFromParcel(Parcel in) {
            return new GetBalancesResponse(in);
        }

        @Override
        public GetBalancesResponse[] newArray(int size) {
            return new GetBalancesResponse[size];
        }
    };

    /**
     * The accessors are final, so no subclass can change how the balance list is read or replaced.
     */
    public final List<Balance> getBalances() {
        return balances;
    }

    public final void setBalances(List<Balance> balances) {
        this.balances = balances;
    }


}
