/*
 * A server response listing service settings, each an id, a name and an on/off flag, made
 * parcelable so it can move between Android components. writeToParcel lets the parent Response
 * write its fields first and then appends the list. The Parcel constructor reads in the same
 * order, parent part first. ServiceSetting applies the same ordered scheme to its own three
 * fields.
 */
package com.teldenex.umw.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The line's service settings, each one a switch the user can turn on or off.
 */
public class ServiceSettingResponse extends Response {

    private List<ServiceSetting> settings;

    public List<ServiceSetting> getSettings() {
        return settings;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeTypedList writes the size, then each item through ServiceSetting.writeToParcel. A
        // null list is written as -1, and createTypedArrayList reads that back as null, so an
        // absent list stays absent.
        dest.writeTypedList(this.settings);
    }

    public ServiceSettingResponse() {
    }

    protected ServiceSettingResponse(Parcel in) {
        super(in);
        // Passing ServiceSetting.CREATOR lets each element be rebuilt with the ServiceSetting
        // Parcel constructor.
        this.settings = in.createTypedArrayList(ServiceSetting.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ServiceSettingResponse> CREATOR = new Parcelable.Creator<ServiceSettingResponse>() {
        @Override
        public ServiceSettingResponse createFromParcel(Parcel source) {
            return new ServiceSettingResponse(source);
        }

        @Override
        public ServiceSettingResponse[] newArray(int size) {
            return new ServiceSettingResponse[size];
        }
    };

    /**
     * One service setting: its id, its name and whether it is on.
     */
    public static class ServiceSetting implements Parcelable {

        private String id;
        private String name;
        private boolean active;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isActive() {
            return active;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.name);
            // The flag goes as one byte, 1 or 0; the matching constructor treats any nonzero byte
            // as on.
            dest.writeByte(this.active ? (byte) 1 : (byte) 0);
        }

        public ServiceSetting() {
        }

        protected ServiceSetting(Parcel in) {
            this.id = in.readString();
            this.name = in.readString();
            this.active = in.readByte() != 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<ServiceSetting> CREATOR = new Parcelable.Creator<ServiceSetting>() {
            @Override
            public ServiceSetting createFromParcel(Parcel source) {
                return new ServiceSetting(source);
            }

            @Override
            public ServiceSetting[] newArray(int size) {
                return new ServiceSetting[size];
            }
        };
    }
}
