/*
 * Carries a list of key/value pairs for shared data lines on top of the base Response fields and
 * moves it through an Android Parcel. The parcel constructor reads the base fields through super
 * and then the typed list, the same order writeToParcel writes them, so the two methods must stay
 * in step.
 */
package com.teldenex.umw.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldenex.umw.model.KeyValuePair;

import java.util.List;

public class GetSharedDataLinesResponse extends Response implements Parcelable {
    /**
     * Package-private, so classes in this package can read or replace the list without the
     * accessors.
     */
    List<KeyValuePair> sharedDataLines;

    public static final Creator<GetSharedDataLinesResponse> CREATOR = new Creator<GetSharedDataLinesResponse>() {
        @Override
        public GetSharedDataLinesResponse createFromParcel(Parcel source) {
            return new GetSharedDataLinesResponse(source);
        }

        @Override
        public GetSharedDataLinesResponse[] newArray(int size) {
            return new GetSharedDataLinesResponse[size];
        }
    };

    protected GetSharedDataLinesResponse(Parcel in) {
        super(in);
        // Elements are rebuilt by KeyValuePair.CREATOR, and a list written as null comes back
        // null.
        this.sharedDataLines = in.createTypedArrayList(KeyValuePair.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.sharedDataLines);
    }

    public List<KeyValuePair> getSharedDataLines() {
        return sharedDataLines;
    }

    public void setSharedDataLines(List<KeyValuePair> sharedDataLines) {
        this.sharedDataLines = sharedDataLines;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
