/*
 * Response carrying a list of AddonGroup items. It overrides the base class's addon getter and
 * setter so they work on this subclass's own list. The list is parcelled as a typed list after the
 * base fields and rebuilt with AddonGroup.CREATOR.
 */
package com.teldenex.umw.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldenex.umw.model.AddonGroup;

import java.util.List;

public class GetAvailableAddonsResponse extends Response implements Parcelable {

	private List<AddonGroup> addons;

	protected GetAvailableAddonsResponse(Parcel in) {
		super(in);
		// A list written as null by writeTypedList is rebuilt as null, not as an empty list.
		addons = in.createTypedArrayList(AddonGroup.CREATOR);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeTypedList(addons);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<GetAvailableAddonsResponse> CREATOR = new Creator<GetAvailableAddonsResponse>() {
		@Override
		public GetAvailableAddonsResponse createFromParcel(Parcel in) {
			return new GetAvailableAddonsResponse(in);
		}

		@Override
		public GetAvailableAddonsResponse[] newArray(int size) {
			return new GetAvailableAddonsResponse[size];
		}
	};

	@Override
	public void setAddons(List<AddonGroup> addons) {
		this.addons = addons;
	}

	@Override
	public List<AddonGroup> getAddons() {
		return addons;
	}
}
