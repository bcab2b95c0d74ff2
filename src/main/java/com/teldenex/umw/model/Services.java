/*
 * A parcelable content service made of text fields plus a nested SubscribeSMS object holding the
 * target number and message body. Writing a Services writes its three strings and then the nested
 * object through writeParcelable. Reading goes in the same order and rebuilds the nested object
 * with SubscribeSMS's class loader. Both classes expose only getters and are filled by their own
 * Parcel constructors or by direct field access within the class.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A content service the user can subscribe to by SMS; subscribeSMS says where to send what.
 */
public class Services implements Parcelable {

    private String title;
    private String info;
    private String detailsURL;
    /**
     * May be null when a service offers no SMS subscription, and writeParcelable accepts null.
     */
    private SubscribeSMS subscribeSMS;

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }

    public String getDetailsURL() {
        return detailsURL;
    }

    public SubscribeSMS getSubscribeSMS() {
        return subscribeSMS;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.info);
        dest.writeString(this.detailsURL);
        // writeParcelable records the object's class name before its fields, so readParcelable can
        // choose the right CREATOR on the way back.
        dest.writeParcelable(this.subscribeSMS, flags);
    }

    public Services() {
    }

    protected Services(Parcel in) {
        this.title = in.readString();
        this.info = in.readString();
        this.detailsURL = in.readString();
        // The class loader of SubscribeSMS lets the Parcel resolve the class name it wrote. The
        // read must come after the three strings to match the write order.
        this.subscribeSMS = in.readParcelable(SubscribeSMS.class.getClassLoader());
    }

    public static final Parcelable.Creator<Services> CREATOR = new Parcelable.Creator<Services>() {
        @Override
        public Services createFromParcel(Parcel source) {
            return new Services(source);
        }

        @Override
        public Services[] newArray(int size) {
            return new Services[size];
        }
    };

    /**
     * The number to text and the message body that subscribes to the service.
     */
    public static class SubscribeSMS implements Parcelable {

        /**
         * The number the SMS is sent to, kept as text.
         */
        private String to;
        private String content;

        public String getTo() {
            return to;
        }

        public String getContent() {
            return content;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Recipient before body, the same order the SubscribeSMS Parcel constructor reads.
            dest.writeString(this.to);
            dest.writeString(this.content);
        }

        public SubscribeSMS() {
        }

        protected SubscribeSMS(Parcel in) {
            this.to = in.readString();
            this.content = in.readString();
        }

        public static final Parcelable.Creator<SubscribeSMS> CREATOR = new Parcelable.Creator<SubscribeSMS>() {
            @Override
            public SubscribeSMS createFromParcel(Parcel source) {
                return new SubscribeSMS(source);
            }

            @Override
            public SubscribeSMS[] newArray(int size) {
                return new SubscribeSMS[size];
            }
        };
    }
}
