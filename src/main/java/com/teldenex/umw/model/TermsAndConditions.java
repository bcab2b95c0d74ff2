/*
 * A parcelable holder of one html string. It is the only model shown here with a setter, so its
 * content can be replaced after it is built.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Terms and conditions as html.
 */
public class TermsAndConditions implements Parcelable {

    private String html;

    public String getHtml() {
        return html;
    }

    /**
     * Stores the value as given; null is allowed and is written to the parcel as null.
     */
    public void setHtml(String html) {
        this.html = html;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The single string is the whole parcel form, so the constructor reads just one string
        // back.
        dest.writeString(this.html);
    }

    public TermsAndConditions() {
    }

    protected TermsAndConditions(Parcel in) {
        this.html = in.readString();
    }

    public static final Parcelable.Creator<TermsAndConditions> CREATOR = new Parcelable.Creator<TermsAndConditions>() {
        @Override
        public TermsAndConditions createFromParcel(Parcel source) {
            return new TermsAndConditions(source);
        }

        @Override
        public TermsAndConditions[] newArray(int size) {
            return new TermsAndConditions[size];
        }
    };
}
