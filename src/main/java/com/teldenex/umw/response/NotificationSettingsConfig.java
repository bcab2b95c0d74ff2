/*
 * Holds notification settings: a list of notification types plus email, phone number and
 * edit-message fields with their flags. Parcelling writes the three strings and then the typed
 * list of types, and the parcel constructor reads them back in that order. Each notification type
 * in turn parcels its own list of channels, so one call moves the whole tree.
 */
package com.teldenex.umw.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NotificationSettingsConfig implements Parcelable {

    public List<NotificationTypes> notificationTypes;
    public boolean emailAvailable;
    public String email;
    public boolean emailEditable;
    public boolean phoneNumberAvailable;
    public String phoneNumber;
    public boolean phoneNumberEditable;
    public String editMessage;

    public NotificationSettingsConfig() {
    }

    /**
     * The reading order must match writeToParcel: email, phone number, edit message, then the
     * list.
     */
    protected NotificationSettingsConfig(Parcel in) {
        this.email = in.readString();
        this.phoneNumber = in.readString();
        this.editMessage = in.readString();
        // NotificationTypes.CREATOR rebuilds each type, which reads its own channel list in turn;
        // a null list stays null.
        this.notificationTypes = in.createTypedArrayList(NotificationTypes.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.email);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.editMessage);
        dest.writeTypedList(this.notificationTypes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NotificationSettingsConfig> CREATOR =
            new Creator<NotificationSettingsConfig>() {
                @Override
                public NotificationSettingsConfig createFromParcel(Parcel source) {
                    return new NotificationSettingsConfig(source);
                }

                @Override
                public NotificationSettingsConfig[] newArray(int size) {
                    return new NotificationSettingsConfig[size];
                }
            };
}
