/*
 * Describes how one bill list row is drawn. It holds icon settings, a ButtonItem, display flags
 * and a list of Arg values, all read by Gson. Icons are stored as drawable resource names and
 * turned into resource ids only when a ResId getter is called with a Context. Each of those
 * getters delegates to getIconResourceId.
 */
package com.teldenex.unified.ui.configuration.Bill;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.teldenex.unified.ui.configuration.Home.Arg;
import com.teldenex.unified.ui.widgets.ButtonItem;

import java.util.List;

public class ListItemConfig {
    /**
     * Protected rather than private, so subclasses and classes in this package can reach it
     * directly.
     */
    @Expose
    protected List<Arg> args;
    /**
     * The show flags and the icon names are independent. An icon name can be set while its show
     * flag is false, and this class does not check one against the other.
     */
    @Expose
    private boolean showLeftIcon;
    /**
     * Left icon has three names: default, enabled and disabled. The right icon has only enabled
     * and disabled.
     */
    @Expose
    private String leftIconDefault;
    @Expose
    private boolean showRightIcon;
    @Expose
    private String leftIconEnabled;
    @Expose
    private String leftIconDisabled;
    @Expose
    private String rightIconEnabled;
    @Expose
    private String rightIconDisabled;
    @Expose
    private ButtonItem buttonItem;
    @Expose
    private boolean disableBillPaidText;
    @Expose
    private boolean disableDownloadImage;
    @Expose
    private boolean showBillDetailWebView;

    public String getLeftIconDefault() {
        return leftIconDefault;
    }

    public void setLeftIconDefault(String leftIconDefault) {
        this.leftIconDefault = leftIconDefault;
    }

    public boolean isShowBillDetailWebView() {
        return showBillDetailWebView;
    }

    public void setShowBillDetailWebView(boolean showBillDetailWebView) {
        this.showBillDetailWebView = showBillDetailWebView;
    }

    public boolean isDisableBillPaidText() {
        return disableBillPaidText;
    }

    public void setDisableBillPaidText(boolean disableBillPaidText) {
        this.disableBillPaidText = disableBillPaidText;
    }

    public boolean isDisableDownloadImage() {
        return disableDownloadImage;
    }

    public void setDisableDownloadImage(boolean disableDownloadImage) {
        this.disableDownloadImage = disableDownloadImage;
    }

    public boolean isShowLeftIcon() {
        return showLeftIcon;
    }

    public void setShowLeftIcon(boolean showLeftIcon) {
        this.showLeftIcon = showLeftIcon;
    }

    public boolean isShowRightIcon() {
        return showRightIcon;
    }

    public void setShowRightIcon(boolean showRightIcon) {
        this.showRightIcon = showRightIcon;
    }

    public String getLeftIconEnabled() {
        return leftIconEnabled;
    }

    public void setLeftIconEnabled(String leftIconEnabled) {
        this.leftIconEnabled = leftIconEnabled;
    }

    public String getLeftIconDisabled() {
        return leftIconDisabled;
    }

    public void setLeftIconDisabled(String leftIconDisabled) {
        this.leftIconDisabled = leftIconDisabled;
    }

    public String getRightIconEnabled() {
        return rightIconEnabled;
    }

    public void setRightIconEnabled(String rightIconEnabled) {
        this.rightIconEnabled = rightIconEnabled;
    }

    public String getRightIconDisabled() {
        return rightIconDisabled;
    }
    public void setRightIconDisabled(String rightIconDisabled) {this.rightIconDisabled = rightIconDisabled;}
    /**
     * Resolves the name again on each call; no id is cached, so changing the name through a setter
     * takes effect on the next call.
     */
    public int getLeftIconEnabledResId(Context context) {
        return getIconResourceId(context, leftIconEnabled);
    }
    public int getLeftIconDefaultResId(Context context) {return  getIconResourceId(context, leftIconDefault);}
    public int getLeftIconDisabledResId(Context context) {
        return getIconResourceId(context, leftIconDisabled);
    }

    public int getRightIconEnabledResId(Context context) {
        return getIconResourceId(context, rightIconEnabled);
    }

    public int getRightIconDisabledResId(Context context) {
        return getIconResourceId(context, rightIconDisabled);
    }

    /**
     * Looks the name up among drawable resources of the app's own package with
     * Resources.getIdentifier, which returns 0 when no match exists. For example, "ic_bill" yields
     * the id of res/drawable/ic_bill if the app ships one, and 0 if it does not.
     */
    private int getIconResourceId(Context context, String resourceName) {
        return context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
    }

    public ButtonItem getButtonItem() {
        return buttonItem;
    }

    public void setButtonItem(ButtonItem buttonItem) {
        this.buttonItem = buttonItem;
    }

    public List<Arg> getArgs() {
        return args;
    }

    public void setArgs(List<Arg> args) {
        this.args = args;
    }

}
