/*
 * Adds a list of TopUp cards to the base response and parcels it. The base fields are written and
 * read first, then the cards as a typed list rebuilt with TopUp.CREATOR.
 */
package com.teldenex.umw.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldenex.umw.model.TopUp;

import java.util.List;

public class TopupBillResponse extends Response implements Parcelable {

    List<TopUp> topUpCards;

    protected TopupBillResponse(Parcel in) {
        super(in);
        // createTypedArrayList returns null when writeTypedList was given null, so a response
        // without cards still has null cards after the round trip.
        topUpCards =  in.createTypedArrayList(TopUp.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(topUpCards);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TopupBillResponse> CREATOR = new Creator<TopupBillResponse>() {
        @Override
        public TopupBillResponse createFromParcel(Parcel in) {
            return new TopupBillResponse(in);
        }

        @Override
        public TopupBillResponse[] newArray(int size) {
            return new TopupBillResponse[size];
        }
    };

    public List<TopUp> getTopUpCards() {
        return topUpCards;
    }

    public void setTopUpCards(List<TopUp> topUpCards) {
        this.topUpCards = topUpCards;
    }
}
