/*
 * A Selectable with a name, a description and a list of notification channels, moved across an
 * Android Parcel. Parcelling writes Selectable's fields, then the two strings, then the channel
 * list as a typed list, and the parcel constructor reads them back in the same order. Each channel
 * is rebuilt by the CREATOR of NotificationChannels.
 */
package com.teldenex.umw.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldenex.umw.model.Selectable;

import java.util.List;

public class NotificationTypes extends Selectable implements Parcelable {

    public String notificationName;
    public String description;
    /**
     * Travels as a typed list, so null is kept as null across a parcel.
     */
    public List<NotificationChannels> notificationChannels;

    /**
     * Reads Selectable's fields first, as writeToParcel writes them.
     */
    protected NotificationTypes(Parcel in) {
        super(in);
        this.notificationName = in.readString();
        this.description = in.readString();
        // Must come last, since writeToParcel writes the list after the two strings.
        this.notificationChannels = in.createTypedArrayList(NotificationChannels.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.notificationName);
        dest.writeString(this.description);
        dest.writeTypedList(this.notificationChannels);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NotificationTypes> CREATOR = new Creator<NotificationTypes>() {
        @Override
        public NotificationTypes createFromParcel(Parcel source) {
            return new NotificationTypes(source);
        }

        @Override
        public NotificationTypes[] newArray(int size) {
            return new NotificationTypes[size];
        }
    };
}
