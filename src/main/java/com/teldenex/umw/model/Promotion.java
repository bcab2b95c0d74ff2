/*
 * A parcelable promotion with public fields for its title, image, web link, deep link and featured
 * flag. It is passed through a Parcel as four strings followed by one byte for the flag.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A promotion banner: its image, where a tap leads (web link or deep link) and whether it is
 * featured.
 */
public class Promotion implements Parcelable {

    public String title;
    public String largeImage;
    public String link;
    public String promotionDeepLink;
    /**
     * Defaults to false when never set.
     */
    public boolean featured;

    public Promotion() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.largeImage);
        dest.writeString(this.link);
        dest.writeString(this.promotionDeepLink);
        // A Parcel has no boolean write here, so the flag is stored as byte 1 or 0.
        dest.writeByte(this.featured ? (byte) 1 : (byte) 0);
    }

    protected Promotion(Parcel in) {
        this.title = in.readString();
        this.largeImage = in.readString();
        this.link = in.readString();
        this.promotionDeepLink = in.readString();
        // Any non-zero byte reads back as true.
        this.featured = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Promotion> CREATOR = new Parcelable.Creator<Promotion>() {
        @Override
        public Promotion createFromParcel(Parcel source) {
            return new Promotion(source);
        }

        @Override
        public Promotion[] newArray(int size) {
            return new Promotion[size];
        }
    };
}
