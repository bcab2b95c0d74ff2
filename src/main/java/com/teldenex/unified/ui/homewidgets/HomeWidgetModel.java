/*
 * Parcelable holder for the list of pages a home widget shows, so the whole list travels as one
 * object.
 */
package com.teldenex.unified.ui.homewidgets;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HomeWidgetModel implements Parcelable{
    
        public List<HomeWidgetPage> pages = null;

        public HomeWidgetModel() {
        }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the size first, then each page; a null list is written as -1 and read back as
        // null by createTypedArrayList.
        dest.writeTypedList(pages);
    }

    protected HomeWidgetModel(Parcel in) {
        // Each element is rebuilt through HomeWidgetPage.CREATOR, matching writeTypedList.
        this.pages = in.createTypedArrayList(HomeWidgetPage.CREATOR);
    }

    public static final Creator<HomeWidgetModel> CREATOR = new Creator<HomeWidgetModel>() {
        @Override
        public HomeWidgetModel createFromParcel(Parcel source) {
            return new HomeWidgetModel(source);
        }

        @Override
        public HomeWidgetModel[] newArray(int size) {
            return new HomeWidgetModel[size];
        }
    };
}
