/*
 * Describes one card of a configured screen: its type, position, title, buttons, arguments,
 * navigation items and display flags. Instances come from the configuration objects' card maps.
 * Each getter returns the stored value or reference as is, so a list obtained from getArgs or
 * getItems is the same list the card keeps.
 */
package com.teldenex.unified.ui.configuration.Home;

import com.google.gson.annotations.Expose;
import com.teldenex.unified.ui.configuration.navigation.NavigationItem;
import com.teldenex.unified.ui.widgets.ButtonItem;

import java.util.List;

public class Card {
    public static final String LIST_ITEM = "listItem";
    public static final String FIELD_KEY = "fieldKey";

    /**
     * The card type is a string with no check done here, so an absent value stays null.
     */
    @Expose
    protected String cardType;

    /**
     * This is an int, so a missing position reads as 0, the same as an explicit 0.
     */
    @Expose
    protected int position;

    /**
     * This is null, not empty, when no arguments were set, so callers iterating it must check for
     * null.
     */
    @Expose
    protected List<Arg> args;

    /**
     * Either button may be null when the card has none.
     */
    @Expose
    protected ButtonItem primaryButton;

    @Expose
    protected ButtonItem secondaryButton;

    /**
     * These primitive flags default to false when never set.
     */
    @Expose
    private boolean removeTitle;

    @Expose
    private boolean showWarning;

    @Expose
    private boolean hideAdditionalFields;

    /**
     * Package-private, unlike the other fields, so classes in this package can reach it without
     * the getter.
     */
    @Expose
    List<NavigationItem> items;

    @Expose
    protected String title;

    @Expose
    protected boolean extraFields;

    public boolean isExtraFields() {
        return extraFields;
    }

    public void setExtraFields(boolean extraFields) {
        this.extraFields = extraFields;
    }

    @Expose
    protected boolean disableOnClick;

    public boolean isDisableOnClick() {
        return disableOnClick;
    }

    public void setDisableOnClick(boolean disableOnClick) {
        this.disableOnClick = disableOnClick;
    }

    @Expose
    protected boolean innerGuageCircle;

    public boolean isInnerGuageCircle() {
        return innerGuageCircle;
    }

    public void setInnerGuageCircle(boolean innerGuageCircle) {
        this.innerGuageCircle = innerGuageCircle;
    }

    /**
     * The field name starts with a capital letter, so the setter assigns it without this. Renaming
     * the field also changes the name under which Gson exposes it.
     */
    @Expose
    protected boolean CustomiseUsageGraphColors;

    public boolean isCustomiseUsageGraphColors() {
        return CustomiseUsageGraphColors;
    }

    public void setCustomiseUsageGraphColors(boolean customiseUsageGraphColors) {
        CustomiseUsageGraphColors = customiseUsageGraphColors;
    }

    /**
     * Defaults to 0 when not set.
     */
    @Expose
    private int tabIndex;

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public List<Arg> getArgs() {
        return args;
    }

    public void setArgs(List<Arg> args) {
        this.args = args;
    }

    public ButtonItem getPrimaryButton() {
        return primaryButton;
    }

    public void setPrimaryButton(ButtonItem primaryButton) {
        this.primaryButton = primaryButton;
    }

    public ButtonItem getSecondaryButton() {
        return secondaryButton;
    }

    public void setSecondaryButton(ButtonItem secondaryButton) {
        this.secondaryButton = secondaryButton;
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

    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public boolean isHideAdditionalFields() {
        return hideAdditionalFields;
    }

    public void setHideAdditionalFields(boolean hideAdditionalFields) {
        this.hideAdditionalFields = hideAdditionalFields;
    }

    public List<NavigationItem> getItems() {
        return items;
    }

    public void setItems(List<NavigationItem> items) {
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
