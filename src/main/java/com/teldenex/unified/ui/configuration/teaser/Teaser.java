/*
 * Gson-mapped list of teaser pages plus an auto-scroll flag.
 */
package com.teldenex.unified.ui.configuration.teaser;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * The teaser pages shown before or after login.
 */
public class Teaser {

	/**
	 * Null when the JSON omits pages.
	 */
	@Expose
	private List<Page> pages;
	/**
	 * Stays false when the JSON omits it.
	 */
	@Expose
	private boolean autoScroll;

	public List<Page> getPages() {
		return pages;
	}

	public void setPages(List<Page> pages) {
		this.pages = pages;
	}

	public boolean getAutoScroll() {
		return autoScroll;
	}

	public void setAutoScroll(boolean autoScroll) {
		this.autoScroll = autoScroll;
	}
}
