/*
 * Base content record identified by a last-modified timestamp, which is its only parcelled field
 * and the sole basis of equality and hashing.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CmsContent implements Parcelable {

    protected long lastModified;

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public CmsContent() {

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof lets subclass instances equal any CmsContent with the same timestamp.
        if (!(o instanceof CmsContent)) return false;

        CmsContent that = (CmsContent) o;

        return lastModified == that.lastModified;

    }

    @Override
    public int hashCode() {
        // Folds the long into an int by XOR of its high and low halves. Example: 0x100000002 gives
        // 0x100000002 ^ 0x1 = 0x100000003, which casts to int 3.
        return (int) (lastModified ^ (lastModified >>> 32));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.lastModified);
    }

    protected CmsContent(Parcel in) {
        this.lastModified = in.readLong();
    }

    public static final Creator<CmsContent> CREATOR = new Creator<CmsContent>() {
        @Override
        public CmsContent createFromParcel(Parcel source) {
            return new CmsContent(source);
        }

        @Override
        public CmsContent[] newArray(int size) {
            return new CmsContent[size];
        }
    };
}
