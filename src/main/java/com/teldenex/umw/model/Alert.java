/*
 * Models a parcelable alert with text, title and type strings. Its only constructor takes a
 * Parcel.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Alert implements Parcelable {

    public String alertText;
    public String alertTitle;
    public String alertType;

    protected Alert(Parcel in) {
        alertText = in.readString();
        alertTitle = in.readString();
        alertType = in.readString();
    }

    /**
     * Writes text, title and type, matching the constructor's read order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(alertText);
        dest.writeString(alertTitle);
        dest.writeString(alertType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Alert> CREATOR = new Creator<Alert>() {
        @Override
        public Alert createFromParcel(Parcel in) {
            return new Alert(in);
        }

        @Override
        public Alert[] newArray(int size) {
            return new Alert[size];
        }
    };
}
