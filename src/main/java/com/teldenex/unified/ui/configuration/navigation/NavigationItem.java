/*
 * One navigation entry with an icon name, a link and a title. getIconResourceId turns the icon
 * name into a drawable resource id by looking it up in the app's own package.
 */
package com.teldenex.unified.ui.configuration.navigation;

import android.content.Context;

import com.google.gson.annotations.Expose;

public class NavigationItem {

	private final static String CAT_DRAWABLE = "drawable";

	@Expose
	String icon;
	@Expose
	String navLink;
	@Expose
	String title;

	public NavigationItem () {

	}

	/**
	 * Copies the three string fields; a null argument throws NullPointerException.
	 */
	public NavigationItem(NavigationItem navigationItem) {
		this.icon = navigationItem.getIcon();
		this.navLink = navigationItem.getNavlink();
		this.title = navigationItem.getTitle();
	}

	// Public Functions

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getNavlink() {
		return navLink;
	}

	public void setNavlink(String navLink) {
		this.navLink = navLink;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	// Public Convenience Functions

	public int getIconResourceId(Context context) {
		// For icon "ic_home" this finds the drawable named ic_home. getIdentifier also returns 0
		// when no such drawable exists, so callers must test for 0.
		if (icon != null) {
			return context.getResources().getIdentifier(icon, CAT_DRAWABLE, context.getPackageName());
		} else {
			return 0; // Zero is -not- a valid drawable resource id.
		}
	}
}
