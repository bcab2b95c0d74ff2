/*
 * A titled group of navigation entries as read by Gson, with the list kept in the order given.
 * Both fields are package-private, so code in the same package can set them directly.
 */
package com.teldenex.unified.ui.configuration.navigation;

import com.google.gson.annotations.Expose;

import java.util.List;

public class GroupNavigationItem {
	@Expose
	String groupTitle;
	@Expose
	List<NavigationItem> groupItems;

	public String getGroupTitle() {
		return groupTitle;
	}

	public void setGroupTitle(String groupTitle) {
		this.groupTitle = groupTitle;
	}

	public List<NavigationItem> getGroupItems() {
		return groupItems;
	}

	public void setGroupItems(List<NavigationItem> groupItems) {
		this.groupItems = groupItems;
	}


}
