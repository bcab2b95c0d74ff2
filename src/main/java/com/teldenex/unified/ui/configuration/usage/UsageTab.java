/*
 * Settings for one usage tab: its title, the account types it shows for, and display flags for
 * graph colours, gauge, dividers, warning and click handling. All values come from the usage
 * config JSON via @Expose fields and are read through plain getters.
 */
package com.teldenex.unified.ui.configuration.usage;

import com.google.gson.annotations.Expose;

import java.util.List;

public class UsageTab {

    @Expose private String title;
    /**
     * Null when neither the JSON nor setShowForAccountType supplies it, so callers must check
     * before iterating.
     */
    @Expose private List<String> showForAccountType;
    /**
     * Under Gson's default naming the JSON key is this field name exactly, capital C included, so
     * renaming the field changes which key is read.
     */
    @Expose private boolean CustomiseUsageGraphColors;
    @Expose private boolean innerGuageCircle;
    @Expose private boolean removeTitle;
    @Expose private boolean disableOnClick;
    @Expose private boolean showWarning;
    @Expose private boolean showListChildDivider;
    @Expose private boolean showHorizontalDivider;

    public boolean isDisableOnClick() {
        return disableOnClick;
    }

    public void setDisableOnClick(boolean disableOnClick) {
        this.disableOnClick = disableOnClick;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getShowForAccountType() {
        return showForAccountType;
    }

    public void setShowForAccountType(List<String> showForAccountType) {
        this.showForAccountType = showForAccountType;
    }

    public boolean isCustomiseUsageGraphColors() {
        return CustomiseUsageGraphColors;
    }

    /**
     * No this. prefix is needed because the field name differs in case from the parameter.
     */
    public void setCustomiseUsageGraphColors(boolean customiseUsageGraphColors) {
        CustomiseUsageGraphColors = customiseUsageGraphColors;
    }

    public boolean isInnerGuageCircle() {
        return innerGuageCircle;
    }

    public void setInnerGuageCircle(boolean innerGuageCircle) {
        this.innerGuageCircle = innerGuageCircle;
    }

    public boolean isRemoveTitle() {
        return removeTitle;
    }

    public void setRemoveTitle(boolean removeTitle) {
        this.removeTitle = removeTitle;
    }

    public boolean isShowWarning() {
        return showWarning;
    }

    public void setShowWarning(boolean showWarning) {
        this.showWarning = showWarning;
    }

    public boolean isShowListChildDivider() {
        return showListChildDivider;
    }

    public void setShowListChildDivider(boolean showListChildDivider) {
        this.showListChildDivider = showListChildDivider;
    }

    public boolean isShowHorizontalDivider() {
        return showHorizontalDivider;
    }

    public void setShowHorizontalDivider(boolean showHorizontalDivider) {
        this.showHorizontalDivider = showHorizontalDivider;
    }
}
