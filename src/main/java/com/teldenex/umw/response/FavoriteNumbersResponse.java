/*
 * Holds favourite numbers as a HashMap from string keys to FavoriteNumbers and exposes it through
 * the accessor that the base Response declares. For parcelling, the map is written as one
 * Java-serialized object after the base fields. The parcel constructor casts it back to the map
 * type.
 */
package com.teldenex.umw.response;

import android.os.Parcel;

import com.teldenex.umw.model.FavoriteNumbers;

import java.util.HashMap;

public class FavoriteNumbersResponse extends Response {

    private HashMap<String, FavoriteNumbers> favouriteNumbers;

    @Override
    public HashMap<String, FavoriteNumbers> getFavouriteNumbers() {
        return favouriteNumbers;
    }

    public void setFavouriteNumbers(HashMap<String, FavoriteNumbers> favouriteNumbers) {
        this.favouriteNumbers = favouriteNumbers;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The whole map, with its keys and values, goes through Java serialization, so
        // FavoriteNumbers must be Serializable; a null map reads back as null.
        dest.writeSerializable(favouriteNumbers);

    }

    @SuppressWarnings("unused")
    public static final Creator<FavoriteNumbersResponse> CREATOR = new Creator<FavoriteNumbersResponse>() {
        @Override
        public FavoriteNumbersResponse createFromParcel(Parcel in) {
            return new FavoriteNumbersResponse(in);
        }

        @Override
        public FavoriteNumbersResponse[] newArray(int size) {
            return new FavoriteNumbersResponse[size];
        }
    };

    public FavoriteNumbersResponse() {
    }

    @SuppressWarnings("unchecked")
    protected FavoriteNumbersResponse(Parcel in) {
        super(in);
        // The cast is unchecked because readSerializable is typed as Serializable and the map's
        // generic types are not verified at run time.
        favouriteNumbers = (HashMap<String, FavoriteNumbers>) in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
