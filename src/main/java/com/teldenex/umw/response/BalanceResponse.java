/*
 * Carries balance data from the server: the main balances, balances pending top-up, additional
 * balances, a banner message, a pending top-up total and per-month top-up items. It extends
 * Response and is Parcelable. The parcel constructor first lets the base class read its fields,
 * then reads the three Balance lists. The read order is the same as the order in which
 * writeToParcel writes them.
 */
package com.teldenex.umw.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.teldenex.umw.model.Balance;

import java.util.List;

public class BalanceResponse extends Response implements Parcelable {

	/**
	 * The fields are package-private, so classes in this package can set them without the setters.
	 */
	List<Balance> balances;
	List<Balance> balancesPendingTopUp;
	List<Balance> additionalBalances;
	Balance bannerMessage;
	String totalBalancePendingTopups;
	List<TopUpByMonthItem> topUpsByMonth;

	/**
	 * The reads must stay in the same order as the writes in writeToParcel: base fields, then
	 * balances, pending top-up and additional balances.
	 */
	protected BalanceResponse(Parcel in) {
		super(in);
		// Each list is rebuilt with Balance.CREATOR; a list written as null by writeTypedList
		// comes back as null, not as an empty list.
		balances = in.createTypedArrayList(Balance.CREATOR);
		balancesPendingTopUp = in.createTypedArrayList(Balance.CREATOR);
		additionalBalances = in.createTypedArrayList(Balance.CREATOR);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The base fields are written before the lists, matching the super(in) call that runs
		// first in the constructor.
		super.writeToParcel(dest, flags);
		dest.writeTypedList(balances);
		dest.writeTypedList(balancesPendingTopUp);
		dest.writeTypedList(additionalBalances);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@SuppressWarnings("unused")
	public static final Creator<BalanceResponse> CREATOR = new Creator<BalanceResponse>() {
		@Override
		public BalanceResponse createFromParcel(Parcel in) {
			return new BalanceResponse(in);
		}

		@Override
		public BalanceResponse[] newArray(int size) {
			return new BalanceResponse[size];
		}
	};

	public List<Balance> getBalancesPendingTopUp() {
		return balancesPendingTopUp;
	}

	public void setBalancesPendingTopUp(List<Balance> balancesPendingTopUp) {
		this.balancesPendingTopUp = balancesPendingTopUp;
	}

	/**
	 * The getter and setter are final, so subclasses cannot change how the main balance list is
	 * read or replaced.
	 */
	public final List<Balance> getBalances() {
		return balances;
	}

	public final void setBalances(List<Balance> balances) {
		this.balances = balances;
	}

	public Balance getBannerMessage() {
		return bannerMessage;
	}

	public void setBannerMessage(Balance bannerMessage) {
		this.bannerMessage = bannerMessage;
	}

	public String getTotalBalancePendingTopups() {
		return totalBalancePendingTopups;
	}

	public void setTotalBalancePendingTopups(String totalBalancePendingTopups) {
		this.totalBalancePendingTopups = totalBalancePendingTopups;
	}

	public List<Balance> getAdditionalBalances() {
		return additionalBalances;
	}

	public void setAdditionalBalances(List<Balance> additionalBalances) {
		this.additionalBalances = additionalBalances;
	}

	public List<TopUpByMonthItem> getTopUpsByMonth() {
		return topUpsByMonth;
	}

	public void setTopUpsByMonth(List<TopUpByMonthItem> topUpsByMonth) {
		this.topUpsByMonth = topUpsByMonth;
	}
}
