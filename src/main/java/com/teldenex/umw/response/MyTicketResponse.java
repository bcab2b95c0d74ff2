/*
 * Carries a map from string keys to support ticket entries on top of the base Response fields,
 * with a nested Parcelable type for each entry. Parcelling writes the base fields, then an entry
 * count, then each key followed by its ticket; the parcel constructor reads the count and rebuilds
 * a HashMap by reading that many key/ticket pairs. Each ticket writes its five fields in a fixed
 * order that its own parcel constructor repeats.
 */
package com.teldenex.umw.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class MyTicketResponse extends Response {

    /**
     * Keys are unique, so the count written to the parcel always equals the number of pairs that
     * follow.
     */
    private Map<String, SupportTickets> supportTickets;

    public Map<String, SupportTickets> getSupportTickets() {
        return supportTickets;
    }

    public void setSupportTickets(Map<String, SupportTickets> supportTickets) {
        this.supportTickets = supportTickets;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Writes the count first so the constructor knows how many key/value pairs to read. A null
        // map is written as a count of -1.
        dest.writeInt(this.supportTickets == null ? -1 : this.supportTickets.size());
        if (this.supportTickets != null) {
            for (Map.Entry<String, SupportTickets> entry : this.supportTickets.entrySet()) {
                dest.writeString(entry.getKey());
                // Each ticket is written with its class name, so the reader must use a class
                // loader that can find SupportTickets.
                dest.writeParcelable(entry.getValue(), flags);
            }
        }
    }

    public MyTicketResponse() {
    }

    protected MyTicketResponse(Parcel in) {
        super(in);
        int supportTicketsSize = in.readInt();
        // Example: a count of 2 gives a HashMap sized for 2 and two loop passes; a count of -1
        // gives null and the loop body never runs.
        this.supportTickets = supportTicketsSize < 0 ? null : new HashMap<String, SupportTickets>(supportTicketsSize);
        for (int i = 0; i < supportTicketsSize; i++) {
            String key = in.readString();
            SupportTickets value = in.readParcelable(SupportTickets.class.getClassLoader());
            // The HashMap does not keep the order in which entries were written, so iteration
            // order may differ after a round trip.
            this.supportTickets.put(key, value);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<MyTicketResponse> CREATOR = new Parcelable.Creator<MyTicketResponse>() {
        @Override
        public MyTicketResponse createFromParcel(Parcel source) {
            return new MyTicketResponse(source);
        }

        @Override
        public MyTicketResponse[] newArray(int size) {
            return new MyTicketResponse[size];
        }
    };

    /**
     * One ticket entry with a fetch flag and four text fields; each field may be null.
     */
    public static class SupportTickets implements Parcelable {
        /**
         * A boxed Boolean, so it can hold null as well as true or false.
         */
        private Boolean shouldFetchMoreData;
        private String title;
        private String text;
        private String date;
        private String status;

        /**
         * Setter for the fetch flag; stores the value as given, null included.
         */
        public void shouldFetchMoreData(Boolean shouldFetchMoreData) {
            this.shouldFetchMoreData = shouldFetchMoreData;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public Boolean getShouldFetchMoreData() {
            return shouldFetchMoreData;
        }

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }

        public String getDate() {
            return date;
        }

        public String getStatus() {
            return status;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeValue keeps a null Boolean distinct from false; the constructor reads the five
            // fields in this same order.
            dest.writeValue(this.shouldFetchMoreData);
            dest.writeString(this.title);
            dest.writeString(this.text);
            dest.writeString(this.date);
            dest.writeString(this.status);
        }

        public SupportTickets() {
        }

        protected SupportTickets(Parcel in) {
            // The cast matches writeValue above, which wrote either a Boolean or null.
            this.shouldFetchMoreData = (Boolean) in.readValue(Boolean.class.getClassLoader());
            this.title = in.readString();
            this.text = in.readString();
            this.date = in.readString();
            this.status = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<SupportTickets> CREATOR = new Parcelable.Creator<SupportTickets>() {
            @Override
            public SupportTickets createFromParcel(Parcel source) {
                return new SupportTickets(source);
            }

            @Override
            public SupportTickets[] newArray(int size) {
                return new SupportTickets[size];
            }
        };
    }
}
