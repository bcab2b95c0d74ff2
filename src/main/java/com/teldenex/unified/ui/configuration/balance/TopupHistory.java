/*
 * Describes how top-up history is shown: how many items to display, whether a left icon appears,
 * and which drawable that icon uses, given by name. getLeftIconEnabledResId turns the stored name
 * into a resource id by looking it up among the app's drawables.
 */
package com.teldenex.unified.ui.configuration.balance;

import android.content.Context;

import com.google.gson.annotations.Expose;

public class TopupHistory {

    @Expose
    private String leftIconEnabled;

    @Expose
    private int itemsToDisplay;

    @Expose
    private boolean showLeftIcon;

    public String getLeftIconEnabled() {
        return leftIconEnabled;
    }

    public void setLeftIconEnabled(String leftIconEnabled) {
        this.leftIconEnabled = leftIconEnabled;
    }

    public int getItemsToDisplay() {
        return itemsToDisplay;
    }

    public void setItemsToDisplay(int itemsToDisplay) {
        this.itemsToDisplay = itemsToDisplay;
    }

    public int getLeftIconEnabledResId(Context context){
        return getIconResourceId(context,leftIconEnabled);
    }

    public boolean isShowLeftIcon() {
        return showLeftIcon;
    }

    public void setShowLeftIcon(boolean showLeftIcon) {
        this.showLeftIcon = showLeftIcon;
    }

    /**
     * Resources.getIdentifier returns 0 when the app package has no drawable of that name, so a
     * misspelt name yields 0 rather than an exception.
     */
    private int getIconResourceId(Context context, String drawableResourceName) {
        return context.getResources().getIdentifier(drawableResourceName, "drawable", context.getPackageName());
    }
}
