package com.teldenex.unified.ui.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One teaser page: a() is its text (a link when it is a URL), b() its image (URL or drawable name)
 * and c() the URL of an animation JSON, which takes precedence over the image.
 */
public class TeaserItem implements Parcelable {

    private String text;
    private String image;
    private String jsonUrl;

    public TeaserItem(String text, String image, String jsonUrl) {
        this.text = text;
        this.image = image;
        this.jsonUrl = jsonUrl;
    }

    public String a() {
        return text;
    }

    public String b() {
        return image;
    }

    public String c() {
        return jsonUrl;
    }

    /**
     * Returns the same value as b().
     */
    public String getImage() {
        return image;
    }

    @Override
    public int describeContents() {
        // 0: no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(image);
        dest.writeString(jsonUrl);
    }

    /**
     * Must read the three strings in the order writeToParcel writes them (text, image, jsonUrl);
     * changing one order and not the other swaps the fields.
     */
    protected TeaserItem(Parcel in) {
        text = in.readString();
        image = in.readString();
        jsonUrl = in.readString();
    }

    public static final Creator<TeaserItem> CREATOR = new Creator<TeaserItem>() {
        @Override
        public TeaserItem createFromParcel(Parcel in) {
            return new TeaserItem(in);
        }

        @Override
        public TeaserItem[] newArray(int size) {
            return new TeaserItem[size];
        }
    };
}
