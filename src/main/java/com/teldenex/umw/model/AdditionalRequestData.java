/*
 * Models four optional request strings that travel in a Parcel. The no-argument constructor leaves
 * all four null, to be set directly.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AdditionalRequestData implements Parcelable {

    public String clientNumber;

    public String sosRecharge;

    public String regular;

    public String creditExtension;

    public AdditionalRequestData() {

    }

    /**
     * Reads the four strings in the order writeToParcel writes them.
     */
    protected AdditionalRequestData(Parcel in) {
        clientNumber = in.readString();
        sosRecharge = in.readString();
        regular = in.readString();
        creditExtension = in.readString();
    }

    public static final Creator<AdditionalRequestData> CREATOR = new Creator<AdditionalRequestData>() {
        @Override
        public AdditionalRequestData createFromParcel(Parcel in) {
            return new AdditionalRequestData(in);
        }

        @Override
        public AdditionalRequestData[] newArray(int size) {
            return new AdditionalRequestData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must stay clientNumber, sosRecharge, regular, creditExtension to match the
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(clientNumber);
        dest.writeString(sosRecharge);
        dest.writeString(regular);
        dest.writeString(creditExtension);
    }
}
