/*
 * A parcelable list of TeaserPage objects, written and read as a single typed list.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A teaser (intro slides) for one screen, as set up in the CMS.
 */
public class Teaser implements Parcelable {

    private List<TeaserPage> pages;

    public List<TeaserPage> getPages() {
        return pages;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null page list is written as -1 and comes back as null, not as an empty list.
        dest.writeTypedList(this.pages);
    }

    public Teaser() {
    }

    protected Teaser(Parcel in) {
        this.pages = in.createTypedArrayList(TeaserPage.CREATOR);
    }

    public static final Parcelable.Creator<Teaser> CREATOR = new Parcelable.Creator<Teaser>() {
        @Override
        public Teaser createFromParcel(Parcel source) {
            return new Teaser(source);
        }

        @Override
        public Teaser[] newArray(int size) {
            return new Teaser[size];
        }
    };
}
