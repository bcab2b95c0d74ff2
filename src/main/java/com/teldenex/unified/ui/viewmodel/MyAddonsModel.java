/*
 * Holds the active add-on groups and the flags that steer how that list is drawn. Each field
 * starts null or false until its setter runs.
 */
package com.teldenex.unified.ui.viewmodel;

import java.util.List;

/**
 * The active add-ons by group, with the display switches the presenter copies from configuration.
 */
public class MyAddonsModel {

    private List<GroupItem> groups;
    /**
     * canAddAddon, showHeader, showFooter and loading have setters only. Readers of this model can
     * get back only groups, hasActiveAddons and error.
     */
    private boolean canAddAddon;
    private boolean showHeader;
    private boolean showFooter;
    /**
     * Set separately from groups, so it can disagree with an empty or null group list unless the
     * caller keeps the two in step.
     */
    private boolean hasActiveAddons;
    private boolean error;
    private boolean loading;

    public List<GroupItem> getGroups() {
        return groups;
    }

    public void setGroups(List<GroupItem> groups) {
        this.groups = groups;
    }

    public void setCanAddAddon(boolean canAddAddon) {
        this.canAddAddon = canAddAddon;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    public boolean isHasActiveAddons() {
        return hasActiveAddons;
    }

    public void setHasActiveAddons(boolean hasActiveAddons) {
        this.hasActiveAddons = hasActiveAddons;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
