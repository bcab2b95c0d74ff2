/*
 * Describes one channel entry with key, number, name and icon plus a free-form string map,
 * parcelled by hand. The write order is key, map, channelNumber, icon, channelName, and the Parcel
 * constructor reads in that same order, which differs from the field declaration order; reordering
 * either side shifts every later field. The map goes out as a count followed by alternating key
 * and value strings.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ChannelListData implements Parcelable {

    /**
     * Package-private, so code in this package can reach these fields directly as well as through
     * the accessors.
     */
    String key;
    private Map<String, String> opaqueData;
    String channelNumber;
    String channelName;
    String icon;

    public ChannelListData() {
    }

    protected ChannelListData(Parcel in) {
        key = in.readString();
        // A null map was written as count 0, so a rebuilt object holds a non-null, possibly empty,
        // HashMap.
        int size = in.readInt();
        opaqueData = new HashMap<String, String>(size);
        for(int i = 0; i < size; i++){
            String k = in.readString();
            String v = in.readString();
            opaqueData.put(k, v);
        }
        channelNumber = in.readString();
        icon = in.readString();
        channelName = in.readString();

    }

    public static final Creator<ChannelListData> CREATOR = new Creator<ChannelListData>() {
        @Override
        public ChannelListData createFromParcel(Parcel in) {
            return new ChannelListData(in);
        }

        @Override
        public ChannelListData[] newArray(int size) {
            return new ChannelListData[size];
        }
    };

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Map<String, String> getOpaqueData() {
        return opaqueData;
    }

    public void setOpaqueData(Map<String, String> opaqueData) {
        this.opaqueData = opaqueData;
    }

    public String getChannelNumber() {
        return channelNumber;
    }

    public void setChannelNumber(String channelNumber) {
        this.channelNumber = channelNumber;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);

        // Example: a one-entry map writes 1, its key, its value; a null map and an empty map both
        // write 0 and cannot be told apart on read.
        if(opaqueData != null){
            dest.writeInt(opaqueData.size());
            Set<Map.Entry<String, String>> entrySet = opaqueData.entrySet();
            for(Map.Entry<String, String> entry : entrySet){
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        }else{
            dest.writeInt(0);
        }

        dest.writeString(this.channelNumber);
        dest.writeString(this.icon);
        dest.writeString(this.channelName);
    }
}
