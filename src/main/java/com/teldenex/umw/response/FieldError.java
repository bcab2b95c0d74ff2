package com.teldenex.umw.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An error tied to one input field; carries the same text and logText as a form error.
 */
public class FieldError extends FormError {

	protected FieldError(Parcel in) {
		super(in);
	}

	public FieldError() {
	}

	/**
	 * A CREATOR of its own, so that a parcel read back yields a FieldError and not a FormError.
	 */
	public static final Parcelable.Creator<FieldError> CREATOR = new Parcelable.Creator<FieldError>() {
		@Override
		public FieldError createFromParcel(Parcel in) {
			return new FieldError(in);
		}

		@Override
		public FieldError[] newArray(int size) {
			return new FieldError[size];
		}
	};
}
