/*
 * Carries a list of allowance usage groups on top of the base Response fields and moves it through
 * an Android Parcel. The parcel constructor reads the base fields through super and then the typed
 * list, the same order writeToParcel uses.
 */
package com.teldenex.umw.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldenex.umw.model.AllowanceUsageGroup;

import java.util.List;

public class GetUsageSummaryResponse extends Response implements Parcelable {
    /**
     * Travels as a typed list, so null is kept as null across a parcel.
     */
    private List<AllowanceUsageGroup> allowanceUsages;

    public static final Creator<GetUsageSummaryResponse> CREATOR = new Creator<GetUsageSummaryResponse>() {
        @Override
        public GetUsageSummaryResponse createFromParcel(Parcel source) {
            return new GetUsageSummaryResponse(source);
        }

        @Override
        public GetUsageSummaryResponse[] newArray(int size) {
            return new GetUsageSummaryResponse[size];
        }
    };

    protected GetUsageSummaryResponse(Parcel in) {
        super(in);
        // AllowanceUsageGroup.CREATOR rebuilds each element.
        this.allowanceUsages = in.createTypedArrayList(AllowanceUsageGroup.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.allowanceUsages);
    }

    /**
     * Final accessors, so subclasses cannot change how the list is read or replaced.
     */
    public final List<AllowanceUsageGroup> getAllowanceUsages() {
        return allowanceUsages;
    }

    public final void setAllowanceUsages(List<AllowanceUsageGroup> allowanceUsages) {
        this.allowanceUsages = allowanceUsages;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
