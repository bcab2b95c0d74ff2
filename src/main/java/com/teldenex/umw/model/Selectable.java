/*
 * Abstract base for model objects that carry a key and a map of opaque string data, adding both to
 * the parcel after whatever UmwModelObject writes. Subclasses call super.writeToParcel first and
 * super(in) first, so the layout always runs parent data, then key and map, then the subclass's
 * own fields.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public abstract class Selectable extends UmwModelObject implements Parcelable {

    private String key; // Used to identify the object to the underlying system

    /**
     * Parcelled as a count followed by key/value string pairs.
     */
    private Map<String, String> opaqueData; // Any other data required for an object.

    public Map<String, String> getOpaqueData() {
        return this.opaqueData;
    }

    public void setOpaqueData(Map<String, String> opaqueData) {
        this.opaqueData = opaqueData;
    }

    /**
     * Replaces any existing map with a new one holding only this pair rather than adding to the
     * current map; called after a map of three entries, it leaves one entry.
     */
    public void setOpaqueData(String key, String value) {
        this.opaqueData = new HashMap<String, String>();
        this.opaqueData.put(key, value);
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.key);
        // A null map is written as count 0, so after reading it becomes an empty map, not null.
        if (this.opaqueData != null) {
            dest.writeInt(this.opaqueData.size());
            for (Map.Entry<String, String> entry : this.opaqueData.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        } else {
            dest.writeInt(0);
        }
    }

    public Selectable() {
    }

    protected Selectable(Parcel in) {
        super(in);
        this.key = in.readString();
        int opaqueDataSize = in.readInt();
        // A map is created even for count 0, so an instance built from a parcel starts with a
        // non-null opaqueData.
        this.opaqueData = new HashMap<String, String>(opaqueDataSize);
        for (int i = 0; i < opaqueDataSize; i++) {
            String key = in.readString();
            String value = in.readString();
            this.opaqueData.put(key, value);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
