/*
 * Wraps a list of posts for passing through a Parcel, written with writeTypedList and rebuilt with
 * Post.CREATOR; a null list comes back null and an empty list as an empty ArrayList.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CmsData implements Parcelable {

    private List<Post> posts;

    public List<Post> getPosts() {
        return posts;
    }

    /**
     * Stores the given list itself, so later changes by the caller are seen here.
     */
    public void setPosts(List<Post> posts) {
        this.posts = posts;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.posts);
    }

    public CmsData() {
    }

    protected CmsData(Parcel in) {
        this.posts = in.createTypedArrayList(Post.CREATOR);
    }

    public static final Parcelable.Creator<CmsData> CREATOR = new Parcelable.Creator<CmsData>() {
        @Override
        public CmsData createFromParcel(Parcel source) {
            return new CmsData(source);
        }

        @Override
        public CmsData[] newArray(int size) {
            return new CmsData[size];
        }
    };
}
