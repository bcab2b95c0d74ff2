package com.teldenex.unified.ui.viewmodel;

import java.util.List;

/**
 * Grouped rows of the usage history and change plan screens.
 */
public class UsageDetailsModel {

    /**
     * groups is null until set; the list is held as given.
     */
    private List<GroupItem> groups;

    public List<GroupItem> getGroups() {
        return groups;
    }

    public void setGroups(List<GroupItem> groups) {
        this.groups = groups;
    }
}
