/*
 * Carries a list of addon groups on top of the base Response fields and moves it through an
 * Android Parcel. The parcel constructor reads back what writeToParcel writes, in the same order:
 * the base fields through super first, then the typed list. Both methods must change together, or
 * every later read shifts.
 */
package com.teldenex.umw.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldenex.umw.model.AddonGroup;

import java.util.List;

public class GetCurrentAddonsResponse extends Response implements Parcelable {
    /**
     * Travels as a typed list, so a null list is written as null and comes back as null rather
     * than as an empty list.
     */
    private List<AddonGroup> addons;

    public static final Creator<GetCurrentAddonsResponse> CREATOR = new Creator<GetCurrentAddonsResponse>() {
        @Override
        public GetCurrentAddonsResponse createFromParcel(Parcel source) {
            return new GetCurrentAddonsResponse(source);
        }

        @Override
        public GetCurrentAddonsResponse[] newArray(int size) {
            return new GetCurrentAddonsResponse[size];
        }
    };

    protected GetCurrentAddonsResponse(Parcel in) {
        super(in);
        // CREATOR of AddonGroup builds each element, so elements carry no class name in the
        // parcel.
        this.addons = in.createTypedArrayList(AddonGroup.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.addons);
    }

    @Override
    public void setAddons(List<AddonGroup> addons) {
        this.addons = addons;
    }

    @Override
    public List<AddonGroup> getAddons() {
        return addons;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
