/*
 * Carries a string-keyed map of support tickets on top of the base response and moves it through a
 * Parcel. writeToParcel writes the base fields, then the entry count, then each key followed by
 * its ticket as a Parcelable. The Parcel constructor reads them back in that same order into a new
 * HashMap. Each SupportTickets writes its flag as a byte, then three strings, then two lists of
 * Serializable items.
 */
package com.teldenex.umw.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TicketDetailsResponse extends com.teldenex.umw.response.Response {

    /**
     * The platform uses this creator to rebuild a response through the protected Parcel
     * constructor.
     */
    public static final Creator<TicketDetailsResponse> CREATOR = new Creator<TicketDetailsResponse>() {
        @Override
        public TicketDetailsResponse createFromParcel(Parcel source) {
            return new TicketDetailsResponse(source);
        }

        @Override
        public TicketDetailsResponse[] newArray(int size) {
            return new TicketDetailsResponse[size];
        }
    };
    /**
     * The field is public as well as reachable through the getter and setter, so callers can
     * replace it directly. It stays null until set, unless the object was built from a Parcel.
     */
    public Map<String, SupportTickets> supportTickets;

    public Map<String, SupportTickets> getSupportTickets() {
        return supportTickets;
    }

    public void setSupportTickets(Map<String, SupportTickets> supportTickets) {
        this.supportTickets = supportTickets;
    }

    /**
     * One ticket. Its Parcel constructor reads the flag byte, title, text, status,
     * additionalFields and paragraphs in the same order that writeToParcel writes them.
     */
    public static class SupportTickets implements Parcelable {

        public static final Creator<SupportTickets> CREATOR = new Creator<SupportTickets>() {
            @Override
            public SupportTickets createFromParcel(Parcel source) {
                return new SupportTickets(source);
            }

            @Override
            public SupportTickets[] newArray(int size) {
                return new SupportTickets[size];
            }
        };
        private boolean shouldFetchMoreData;
        private String title;
        private String text;
        private String status;
        /**
         * These start empty, so a ticket built with the no-arg constructor returns lists rather
         * than null from its getters.
         */
        private List<AdditionalFields> additionalFields = new ArrayList<>();
        private List<Paragraphs> paragraphs = new ArrayList<>();

        public SupportTickets() {
        }

        protected SupportTickets(Parcel in) {
            // Any nonzero byte reads as true; writeToParcel stores only 1 or 0.
            shouldFetchMoreData = in.readByte() != 0;
            title = in.readString();
            text = in.readString();
            status = in.readString();
            // A fresh list is needed because readList appends into the list it is given. The class
            // loader is passed along so the Parcel can resolve the element classes.
            additionalFields = new ArrayList<>();
            in.readList(additionalFields, AdditionalFields.class.getClassLoader());
            paragraphs = new ArrayList<>();
            in.readList(paragraphs, Paragraphs.class.getClassLoader());
        }

        public boolean isShouldFetchMoreData() {
            return shouldFetchMoreData;
        }

        public void setShouldFetchMoreData(boolean shouldFetchMoreData) {
            this.shouldFetchMoreData = shouldFetchMoreData;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public List<AdditionalFields> getAdditionalFields() {
            return additionalFields;
        }

        public void setAdditionalFields(List<AdditionalFields> additionalFields) {
            this.additionalFields = additionalFields;
        }

        public List<Paragraphs> getParagraphs() {
            return paragraphs;
        }

        public void setParagraphs(List<Paragraphs> paragraphs) {
            this.paragraphs = paragraphs;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte(this.shouldFetchMoreData ? (byte) 1 : (byte) 0);
            dest.writeString(this.title);
            dest.writeString(this.text);
            dest.writeString(this.status);
            // writeList can only write elements the Parcel knows how to serialize;
            // AdditionalFields and Paragraphs are Serializable, so lists containing them
            // round-trip.
            dest.writeList(this.additionalFields);
            dest.writeList(this.paragraphs);
        }

        /**
         * A label/value pair. It is Serializable so it can travel inside the ticket's list.
         */
        public static class AdditionalFields implements Serializable {
            private String label;
            private String value;

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }

        /**
         * A titled text block within a ticket, Serializable for the same reason.
         */
        public static class Paragraphs implements Serializable {
            private String title;
            private String text;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The no-arg constructor leaves supportTickets null; a null map is written as empty.
        Map<String, SupportTickets> tickets = this.supportTickets != null
                ? this.supportTickets : new HashMap<String, SupportTickets>();
        // The count goes first so the reader knows how many key/ticket pairs follow. For example,
        // a two-entry map writes 2, key1, ticket1, key2, ticket2.
        dest.writeInt(tickets.size());
        for (Map.Entry<String, SupportTickets> entry : tickets.entrySet()) {
            dest.writeString(entry.getKey());
            // A null ticket value is written as null by writeParcelable and reads back as null.
            dest.writeParcelable(entry.getValue(), flags);
        }
    }

    public TicketDetailsResponse() {
    }

    protected TicketDetailsResponse(Parcel in) {
        super(in);
        // Reading here, after super(in), keeps the position aligned with writeToParcel. The map is
        // always created, so a response written with a null map comes back with an empty map, not
        // null.
        int supportTicketsSize = in.readInt();
        this.supportTickets = new HashMap<String, SupportTickets>(supportTicketsSize);
        for (int i = 0; i < supportTicketsSize; i++) {
            String key = in.readString();
            SupportTickets value = in.readParcelable(SupportTickets.class.getClassLoader());
            this.supportTickets.put(key, value);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
