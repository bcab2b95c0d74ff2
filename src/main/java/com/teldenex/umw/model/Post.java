/*
 * A parcelable CMS post whose fields are public and filled directly. It carries plain text fields,
 * a list of Trigger entries and a list of SurveyQuestions. writeToParcel and the Parcel
 * constructor handle the same eight values in the same order, with each list going through its
 * element type's CREATOR. Trigger is a nested parcelable that pairs an event name with an
 * occurrence string.
 */
package com.teldenex.umw.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A CMS post: a page of html (licence notice) or a survey with its questions and the event that
 * triggers it. The field names follow the CMS keys, hence extra_message.
 */
public class Post implements Parcelable {

    public int id;
    public String title;
    public String html;
    public String message;
    public String extra_message;
    public String modified;
    /**
     * Either list may be null. writeTypedList writes -1 for a null list, and createTypedArrayList
     * turns -1 back into null, so null survives a parcel round trip.
     */
    public List<Trigger> trigger;
    public List<SurveyQuestions> questions;

    public Post() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here (id, the five strings, triggers, questions) must match the Parcel
        // constructor exactly, since a Parcel has no field names.
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.html);
        dest.writeString(this.message);
        dest.writeString(this.extra_message);
        dest.writeString(this.modified);
        dest.writeTypedList(this.trigger);
        dest.writeTypedList(this.questions);
    }

    protected Post(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.html = in.readString();
        this.message = in.readString();
        this.extra_message = in.readString();
        this.modified = in.readString();
        // Each list is rebuilt through its element type's CREATOR, so the element classes must
        // keep their own write and read orders in step.
        this.trigger = in.createTypedArrayList(Trigger.CREATOR);
        this.questions = in.createTypedArrayList(SurveyQuestions.CREATOR);
    }

    public static final Parcelable.Creator<Post> CREATOR = new Parcelable.Creator<Post>() {
        @Override
        public Post createFromParcel(Parcel source) {
            return new Post(source);
        }

        @Override
        public Post[] newArray(int size) {
            return new Post[size];
        }
    };

    /**
     * The app event that shows a survey, and after how many occurrences of it.
     */
    public static class Trigger implements Parcelable {

        private String event;
        /**
         * Held as text, not a number, so any count must be parsed by the caller.
         */
        private String occurrence;

        public String getEvent() {
            return event;
        }

        public String getOccurrence() {
            return occurrence;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Event before occurrence, matching the read order in the Trigger Parcel constructor.
            dest.writeString(this.event);
            dest.writeString(this.occurrence);
        }

        public Trigger() {
        }

        protected Trigger(Parcel in) {
            this.event = in.readString();
            this.occurrence = in.readString();
        }

        public static final Parcelable.Creator<Trigger> CREATOR = new Parcelable.Creator<Trigger>() {
            @Override
            public Trigger createFromParcel(Parcel source) {
                return new Trigger(source);
            }

            @Override
            public Trigger[] newArray(int size) {
                return new Trigger[size];
            }
        };
    }
}
