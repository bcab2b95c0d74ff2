/*
 * Models a parcelable account activity entry of five strings. The entry is written and read in
 * declaration order: date, time, title, description, timestamp.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountActivities implements Parcelable {

    public String date;

    public String time;

    public String title;

    public String description;

    public String timestamp;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must match the Parcel constructor. A null string is preserved as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.date);
        dest.writeString(this.time);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.timestamp);
    }

    public AccountActivities() {
    }

    /**
     * Reads the five strings in the order writeToParcel wrote them.
     */
    protected AccountActivities(Parcel in) {
        this.date = in.readString();
        this.time = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.timestamp = in.readString();
    }

    public static final Parcelable.Creator<AccountActivities> CREATOR = new Parcelable.Creator<AccountActivities>() {
        @Override
        public AccountActivities createFromParcel(Parcel source) {
            return new AccountActivities(source);
        }

        @Override
        public AccountActivities[] newArray(int size) {
            return new AccountActivities[size];
        }
    };
}
