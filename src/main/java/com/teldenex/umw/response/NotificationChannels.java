/*
 * A Selectable that adds a channel name and moves across an Android Parcel. The parcel constructor
 * lets Selectable read its own fields first and then reads the channel name, the same order
 * writeToParcel writes them.
 */
package com.teldenex.umw.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldenex.umw.model.Selectable;

public class NotificationChannels extends Selectable implements Parcelable {

    public String channelName;
    public boolean selected;

    /**
     * Protected, so outside this package and subclasses, instances come from a Parcel through
     * CREATOR.
     */
    protected NotificationChannels(Parcel in) {
        super(in);
        this.channelName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Must stay after the Selectable fields, because the constructor reads the name only after
        // super has read those.
        dest.writeString(this.channelName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NotificationChannels> CREATOR = new Creator<NotificationChannels>() {
        @Override
        public NotificationChannels createFromParcel(Parcel source) {
            return new NotificationChannels(source);
        }

        @Override
        public NotificationChannels[] newArray(int size) {
            return new NotificationChannels[size];
        }
    };
}
