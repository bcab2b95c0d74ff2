/*
 * Plain settings holder for one usage card: a list of UsageCardDataGroup entries, a title and
 * button title, a divider colour string and a set of boolean display flags. Every accessor reads
 * or writes a single field with no checks, so null lists, null titles and any colour string pass
 * straight through to whatever reads them.
 */
package com.teldenex.unified.ui.widgets.Usage;

import com.teldenex.unified.ui.viewmodel.UsageCardDataGroup;
import com.teldenex.unified.ui.widgets.BaseCardData;

import java.util.List;

public class UsageCardData extends BaseCardData {

    /**
     * Null until setUsageCardDataGroups is called; no empty list is created by default, so readers
     * must handle null.
     */
    private List<UsageCardDataGroup> usageCardDataGroups;
    private String title;
    private boolean innerGuageCircle;
    /**
     * Stored exactly as given, with no parsing or validation; getDividerColor and setDividerColor
     * read and write it despite the m prefix.
     */
    private String mDividerColor;
    /**
     * Only this flag has an explicit initializer; false is also the default every other boolean
     * field here takes, so all flags start false.
     */
    private boolean disableChildDivider = false;
    private boolean disableOnClick;
    /**
     * The field name starts with a capital letter; the setter assigns it without this because its
     * parameter name differs only in case.
     */
    private boolean CustomiseUsageGraphColors;
    private String buttonTitle;
    private boolean horizontalOrientation;
    private boolean removeTitle;
    private boolean showWarning;
    private boolean showHorizontalDivider;
    private boolean showTitleDivider;

    public String getDividerColor() {
        return mDividerColor;
    }

    public void setDividerColor(String mDividerColor) {
        this.mDividerColor = mDividerColor;
    }

    public boolean isDisableChildDivider() {
        return disableChildDivider;
    }

    public void setDisableChildDivider(boolean disableChildDivider) {
        this.disableChildDivider = disableChildDivider;
    }

    /**
     * Removes the onclick listener if set to true
     *
     * @return boolean
     */
    public boolean isDisableOnClick() {
        return disableOnClick;
    }

    /**
     * Removes the onclick listener if set to true
     *
     * @param disableOnClick
     */
    public void setDisableOnClick(boolean disableOnClick) {
        this.disableOnClick = disableOnClick;
    }

    /**
     * Draws an inner ring for a two tone graph
     *
     * @return boolean
     */
    public boolean isInnerGuageCircle() {
        return innerGuageCircle;
    }

    /**
     * Draws an inner ring for a two tone graph
     *
     * @param innerGuageCircle
     */
    public void setInnerGuageCircle(boolean innerGuageCircle) {
        this.innerGuageCircle = innerGuageCircle;
    }

    public boolean isCustomiseUsageGraphColors() {
        return CustomiseUsageGraphColors;
    }

    public void setCustomiseUsageGraphColors(boolean customiseUsageGraphColors) {
        CustomiseUsageGraphColors = customiseUsageGraphColors;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<UsageCardDataGroup> getUsageCardDataGroups() {
        return usageCardDataGroups;
    }

    public void setUsageCardDataGroups(List<UsageCardDataGroup> usageCardDataGroups) {
        // Keeps the caller's list reference rather than a copy, so later changes to that list show
        // through getUsageCardDataGroups.
        this.usageCardDataGroups = usageCardDataGroups;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    public void setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
    }

    public boolean isHorizontalOrientation() {
        return horizontalOrientation;
    }

    public void setHorizontalOrientation(boolean horizontalOrientation) {
        this.horizontalOrientation = horizontalOrientation;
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

    public boolean isShowHorizontalDivider() {
        return showHorizontalDivider;
    }

    public void setShowHorizontalDivider(boolean showHorizontalDivider) {
        this.showHorizontalDivider = showHorizontalDivider;
    }

    public boolean isShowTitleDivider() {
        return showTitleDivider;
    }

    public void setShowTitleDivider(boolean showTitleDivider) {
        this.showTitleDivider = showTitleDivider;
    }
}
