/*
 * Carries a list of user id strings on top of the base Response fields and moves it through an
 * Android Parcel. The parcel constructor reads the base fields through super and then the string
 * list, matching the order of writeToParcel.
 */
package com.teldenex.umw.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GetSharedUsagesResponse extends Response implements Parcelable {
    private List<String> userIds;

    public static final Creator<GetSharedUsagesResponse> CREATOR = new Creator<GetSharedUsagesResponse>() {
        @Override
        public GetSharedUsagesResponse createFromParcel(Parcel source) {
            return new GetSharedUsagesResponse(source);
        }

        @Override
        public GetSharedUsagesResponse[] newArray(int size) {
            return new GetSharedUsagesResponse[size];
        }
    };

    protected GetSharedUsagesResponse(Parcel in) {
        super(in);
        // Pairs with writeStringList below; a null list round-trips as null.
        this.userIds = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeStringList(this.userIds);
    }

    /**
     * Final, so subclasses cannot change how the id list is exposed.
     */
    public final List<String> getUserIds() {
        return userIds;
    }

    public final void setUserIds(List<String> userIds) {
        this.userIds = userIds;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
