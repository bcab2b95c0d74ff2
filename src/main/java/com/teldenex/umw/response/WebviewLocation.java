/*
 * Describes one web view page, a url or inline html plus request headers, and carries it through a
 * Parcel. The three strings go first, then the header map as a count followed by key and value
 * pairs. The Parcel constructor reads back in exactly that order.
 */
package com.teldenex.umw.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * A page for the web view: a url to load, or html to show, with the headers to send along. type
 * names the page when several come in one response.
 */
public class WebviewLocation implements Parcelable {

    private String type;
    private String url;
    private String html;
    private Map<String, String> requestHeaders;

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getHtml() {
        return html;
    }

    public Map<String, String> getRequestHeaders() {
        return requestHeaders;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.url);
        dest.writeString(this.html);
        // A null map is written as a count of 0, so it comes back as an empty map, not null. After
        // a round trip, callers see no headers either way.
        if (this.requestHeaders != null) {
            // For example, headers {Accept: text/html} become the int 1, then the string Accept,
            // then the string text/html.
            dest.writeInt(this.requestHeaders.size());
            for (Map.Entry<String, String> entry : this.requestHeaders.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        } else {
            dest.writeInt(0);
        }
    }

    public WebviewLocation() {
    }

    protected WebviewLocation(Parcel in) {
        this.type = in.readString();
        this.url = in.readString();
        this.html = in.readString();
        int size = in.readInt();
        // The count from the parcel sizes the HashMap before the pairs are put.
        this.requestHeaders = new HashMap<String, String>(size);
        for (int i = 0; i < size; i++) {
            String key = in.readString();
            String value = in.readString();
            this.requestHeaders.put(key, value);
        }
    }

    public static final Parcelable.Creator<WebviewLocation> CREATOR = new Parcelable.Creator<WebviewLocation>() {
        @Override
        public WebviewLocation createFromParcel(Parcel source) {
            return new WebviewLocation(source);
        }

        @Override
        public WebviewLocation[] newArray(int size) {
            return new WebviewLocation[size];
        }
    };
}
