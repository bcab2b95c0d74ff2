/*
 * A parcelable survey question of three strings (id, type and text) with getters only, written to
 * and read from a Parcel in that order. Post keeps a list of these and rebuilds it through this
 * class's CREATOR.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One question of a survey post: its id, its answer type and the question text.
 */
public class SurveyQuestions implements Parcelable {

    private String id;
    /**
     * The answer type is free text, so any set of allowed values is up to the caller that reads
     * it.
     */
    private String type;
    private String text;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Id, type, text; the Parcel constructor reads them in this same order.
        dest.writeString(this.id);
        dest.writeString(this.type);
        dest.writeString(this.text);
    }

    public SurveyQuestions() {
    }

    protected SurveyQuestions(Parcel in) {
        this.id = in.readString();
        this.type = in.readString();
        this.text = in.readString();
    }

    public static final Parcelable.Creator<SurveyQuestions> CREATOR = new Parcelable.Creator<SurveyQuestions>() {
        @Override
        public SurveyQuestions createFromParcel(Parcel source) {
            return new SurveyQuestions(source);
        }

        @Override
        public SurveyQuestions[] newArray(int size) {
            return new SurveyQuestions[size];
        }
    };
}
