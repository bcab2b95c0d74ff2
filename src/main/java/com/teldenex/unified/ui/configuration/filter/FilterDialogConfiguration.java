/*
 * Describes the filter dialog: its buttons, whether a date picker and an order-by field appear,
 * the date formats for display and for the server, and the allowed order-by types, all read from
 * filterDialogConfiguration.json through BaseConfig. getInstance loads the file once under a class
 * lock and caches the result. Every later call, from any Activity, gets that same mutable object,
 * so a setter call changes it for all callers.
 */
package com.teldenex.unified.ui.configuration.filter;

import android.app.Activity;

import com.google.gson.annotations.Expose;
import com.teldenex.unified.ui.configuration.Login.BaseConfig;
import com.teldenex.unified.ui.configuration.Login.Button;

import java.util.ArrayList;
import java.util.List;

public class FilterDialogConfiguration extends BaseConfig{

	private static FilterDialogConfiguration sInstance;
	private static final String CONFIG_FILE = "filterDialogConfiguration.json";

	/**
	 * Starts as an empty list, so the fallback instance built when loading fails returns an empty
	 * list rather than null.
	 */
	@Expose
	private List<Button> buttons = new ArrayList<>();
	/**
	 * Boxed Boolean, so it stays null when never set, and callers that unbox getDisplayDatesPicker
	 * must handle null.
	 */
	@Expose
	private Boolean displayDatesPicker; //Flag for loading date picker
	@Expose
	private String displayDateFormat;
	@Expose
	private boolean displayOrderBy; //Flag for displaying order field
	@Expose
	private boolean showFilterTypeImage;
	@Expose
	private boolean filterFromUsageDetail; // if the dialog is init from usage detail configuration.
	/**
	 * Has no initializer, so unlike buttons it is null in the fallback instance.
	 */
	@Expose
	private List<String> orderByType;
	@Expose
	private String serverDateFormat;

	private static FilterDialogConfiguration newInstance(Activity activity) {
		return new FilterDialogConfiguration().loadConfig(activity);
	}

	private FilterDialogConfiguration loadConfig(Activity activity) {
		return super.loadConfig(activity, FilterDialogConfiguration.class, CONFIG_FILE);
	}

	/**
	 * If loadConfig returns null, a default instance is kept instead, with buttons empty, the
	 * primitive booleans false and the other fields null.
	 */
	public static synchronized FilterDialogConfiguration getInstance(Activity activity) {
		if (sInstance == null) {
			sInstance = newInstance(activity);

			if (sInstance == null) {
				sInstance = new FilterDialogConfiguration();
			}
		}

		return sInstance;
	}

	public List<Button> getButtons() {
		return buttons;
	}

	public void setButtons(List<Button> buttons) {
		this.buttons = buttons;
	}

	public Boolean getDisplayDatesPicker() {
		return displayDatesPicker;
	}
	public void setDisplayDatesPicker(Boolean displayDatesPicker) {
		this.displayDatesPicker = displayDatesPicker;
	}

	public String getDisplayDateFormat() {
		return displayDateFormat;
	}
	public void setDisplayDateFormat(String displayDateFormat) {
		this.displayDateFormat = displayDateFormat;
	}

	public boolean getDisplayOrderBy() {
		return displayOrderBy;
	}
	public void setDisplayOrderBy(boolean displayOrderBy) {
		this.displayOrderBy = displayOrderBy;
	}

	public boolean isShowFilterTypeImage() {
		return showFilterTypeImage;
	}
	public void setShowFilterTypeImage(boolean showFilterTypeImage) {
		this.showFilterTypeImage = showFilterTypeImage;
	}

	public boolean isFilterFromUsageDetail() {
		return filterFromUsageDetail;
	}

	public void setFilterFromUsageDetail(boolean filterFromUsageDetail) {
		this.filterFromUsageDetail = filterFromUsageDetail;
	}

	public List<String> getOrderByType() {
		return orderByType;
	}

	public void setOrderByType(List<String> orderByType) {
		this.orderByType = orderByType;
	}

	public String getServerDateFormat() {
		return serverDateFormat;
	}

	public void setServerDateFormat(String serverDateFormat) {
		this.serverDateFormat = serverDateFormat;
	}
}
