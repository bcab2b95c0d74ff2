package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Root of the backend model objects: every object can say when the backend last changed it.
 * Subclasses write this part first and add their own fields after it.
 */
public abstract class UmwModelObject implements Parcelable {

    /**
     * May be null when the backend sends no update time.
     */
    private UmwDateTime lastUpdate;

    public UmwModelObject() {
    }

    public UmwDateTime getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(UmwDateTime lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    /**
     * Subclasses must call this first and then write their own fields. Their Parcel constructors
     * must call super(in) first, or every field after it is misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.lastUpdate, flags);
    }

    protected UmwModelObject(Parcel in) {
        this.lastUpdate = in.readParcelable(UmwDateTime.class.getClassLoader());
    }
}
