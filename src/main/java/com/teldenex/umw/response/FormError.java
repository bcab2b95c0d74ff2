/*
 * Holds one error message as a user-facing text plus a separate log text. Both strings are written
 * to and read from a parcel in that order, and either may be null.
 */
package com.teldenex.umw.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Response item containing any of the error information (if any).
 */
public class FormError implements Parcelable {

	protected String text;
	protected String logText;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getLogText() {
		return logText;
	}

	public void setLogText(String logText) {
		this.logText = logText;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// text is written before logText; the parcel constructor reads them in the same order.
		dest.writeString(text);
		dest.writeString(logText);

	}

	protected FormError(Parcel in) {
		text = in.readString();
		logText = in.readString();
	}

	/**
	 * A no-argument constructor lets the object be created empty and filled through the setters.
	 */
	public FormError() {
	}

	public static final Creator<FormError> CREATOR = new Creator<FormError>() {
		@Override
		public FormError createFromParcel(Parcel in) {
			return new FormError(in);
		}

		@Override
		public FormError[] newArray(int size) {
			return new FormError[size];
		}
	};

}
