/*
 * Parcelable value for one widget page: a percentage, a title, a detail line and an expiry or
 * due-date text, each of which may be null.
 */
package com.teldenex.unified.ui.homewidgets;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeWidgetPage implements Parcelable {
    
	/**
	 * Boxed so it can stay null; balance and bill pages never set it.
	 */
	public Double percentage;

	public String title;
	
	public String detail;
	
	public String expiryDate;

	public HomeWidgetPage() {
	}

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // writeValue tags the type, so a null percentage round-trips as null. The four fields must
        // be read back in this same order.
        dest.writeValue(this.percentage);
        dest.writeString(this.title);
        dest.writeString(this.detail);
        dest.writeString(this.expiryDate);
    }

    protected HomeWidgetPage(Parcel in)
    {
        // Reads mirror writeToParcel's order; changing one side alone shifts every later field.
        this.percentage = (Double) in.readValue(Double.class.getClassLoader());
        this.title = in.readString();
        this.detail = in.readString();
        this.expiryDate = in.readString();
    }

    public static final Creator<HomeWidgetPage> CREATOR = new Creator<HomeWidgetPage>() {
        @Override
        public HomeWidgetPage createFromParcel(Parcel source)
        {
            return new HomeWidgetPage(source);
        }

        @Override
        public HomeWidgetPage[] newArray(int size)
        {
            return new HomeWidgetPage[size];
        }
    };
}
