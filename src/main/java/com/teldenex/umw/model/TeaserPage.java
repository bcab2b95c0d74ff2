/*
 * A parcelable page of two strings, an image URL and html, with getters only, written to and read
 * from a Parcel in a fixed order.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One page of a teaser set up in the CMS: an image and its html text.
 */
public class TeaserPage implements Parcelable {

    private String imgUrl;
    private String html;

    /**
     * The URL is returned as stored, with no check that it is a valid address.
     */
    public String getImgUrl() {
        return imgUrl;
    }

    public String getHtml() {
        return html;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Image URL before html, matching the order the Parcel constructor reads.
        dest.writeString(this.imgUrl);
        dest.writeString(this.html);
    }

    public TeaserPage() {
    }

    protected TeaserPage(Parcel in) {
        this.imgUrl = in.readString();
        this.html = in.readString();
    }

    public static final Parcelable.Creator<TeaserPage> CREATOR = new Parcelable.Creator<TeaserPage>() {
        @Override
        public TeaserPage createFromParcel(Parcel source) {
            return new TeaserPage(source);
        }

        @Override
        public TeaserPage[] newArray(int size) {
            return new TeaserPage[size];
        }
    };
}
