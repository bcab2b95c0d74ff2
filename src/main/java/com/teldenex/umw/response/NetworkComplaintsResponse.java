/*
 * Models a network complaints setup as three nested Parcelable levels: a config holding a
 * description and complaint types, each complaint type holding a type, a name and a list of
 * options, and each option holding a text. The response writes the base Response fields and then
 * the config as one parcelable, and each nested level writes and reads its own fields in the same
 * order. The nested lists go through writeList and readList, which store the class name of every
 * element and rebuild it with the given class loader.
 */
package com.teldenex.umw.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class NetworkComplaintsResponse extends Response{

    /**
     * Travels as one parcelable after the base fields, so null is kept as null.
     */
    private NetworkComplaintsConfig networkComplaintsConfig;

    public NetworkComplaintsConfig getNetworkComplaintsConfig() {
        return networkComplaintsConfig;
    }

    public void setNetworkComplaintsConfig(NetworkComplaintsConfig networkComplaintsConfig) {
        this.networkComplaintsConfig = networkComplaintsConfig;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Writes the config's class name, then lets the config write its description and its list
        // of complaint types.
        dest.writeParcelable(this.networkComplaintsConfig, flags);
    }

    public NetworkComplaintsResponse() {
    }

    protected NetworkComplaintsResponse(Parcel in) {
        super(in);
        // Reads in the same order writeToParcel writes, after super has taken the base fields.
        this.networkComplaintsConfig = in.readParcelable(NetworkComplaintsConfig.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<NetworkComplaintsResponse> CREATOR = new Parcelable.Creator<NetworkComplaintsResponse>() {
        @Override
        public NetworkComplaintsResponse createFromParcel(Parcel source) {
            return new NetworkComplaintsResponse(source);
        }

        @Override
        public NetworkComplaintsResponse[] newArray(int size) {
            return new NetworkComplaintsResponse[size];
        }
    };

    /**
     * Top of the nested structure: a description plus the complaint types to offer.
     */
    public static class NetworkComplaintsConfig implements Parcelable {

        private String description;
        /**
         * Travels through writeList and readList rather than as a typed list, so each element
         * carries its class name.
         */
        private List<ComplaintTypes> complaintTypes;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public List<ComplaintTypes> getComplaintTypes() {
            return complaintTypes;
        }

        public void setComplaintTypes(List<ComplaintTypes> complaintTypes) {
            this.complaintTypes = complaintTypes;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.description);
            // A null list is written as a count of -1; readList then adds nothing, so it reads
            // back as an empty list, not null.
            dest.writeList(this.complaintTypes);
        }

        public NetworkComplaintsConfig() {
        }

        protected NetworkComplaintsConfig(Parcel in) {
            this.description = in.readString();
            // readList fills an existing list, so an empty ArrayList has to be created before the
            // call.
            this.complaintTypes = new ArrayList<ComplaintTypes>();
            // The class loader lets readList find ComplaintTypes when it rebuilds each element.
            in.readList(this.complaintTypes, ComplaintTypes.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<NetworkComplaintsConfig> CREATOR = new Parcelable.Creator<NetworkComplaintsConfig>() {
            @Override
            public NetworkComplaintsConfig createFromParcel(Parcel source) {
                return new NetworkComplaintsConfig(source);
            }

            @Override
            public NetworkComplaintsConfig[] newArray(int size) {
                return new NetworkComplaintsConfig[size];
            }
        };
    }

    /**
     * A single complaint type with its identifier, display name and selectable options.
     */
    public static class ComplaintTypes implements Parcelable {
        private String type;
        private String name;
        private List<Options> options;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<Options> getOptions() {
            return options;
        }

        public void setOptions(List<Options> options) {
            this.options = options;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.type);
            dest.writeString(this.name);
            // Written after the two strings; the constructor reads type, name and then options in
            // that order.
            dest.writeList(this.options);
        }

        public ComplaintTypes() {
        }

        protected ComplaintTypes(Parcel in) {
            this.type = in.readString();
            this.name = in.readString();
            // Created first because readList appends into the list it is given, and stays empty
            // when null was written.
            this.options = new ArrayList<Options>();
            in.readList(this.options, Options.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<ComplaintTypes> CREATOR = new Parcelable.Creator<ComplaintTypes>() {
            @Override
            public ComplaintTypes createFromParcel(Parcel source) {
                return new ComplaintTypes(source);
            }

            @Override
            public ComplaintTypes[] newArray(int size) {
                return new ComplaintTypes[size];
            }
        };
    }

    /**
     * A single option with one text field, written and read as one string.
     */
    public static class Options implements Parcelable {

        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.text);
        }

        public Options() {
        }

        protected Options(Parcel in) {
            this.text = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<Options> CREATOR = new Parcelable.Creator<Options>() {
            @Override
            public Options createFromParcel(Parcel source) {
                return new Options(source);
            }

            @Override
            public Options[] newArray(int size) {
                return new Options[size];
            }
        };
    }
}
