/*
 * Four display switches for a header, each read and written through a plain getter and setter. The
 * home configuration keeps lists of these keyed by string.
 */
package com.teldenex.unified.ui.configuration.Home;

import com.google.gson.annotations.Expose;

public class Header {
    /**
     * All four flags are primitive, so any flag left unset is false.
     */
    @Expose
    private boolean hideHeader;

    @Expose
    private boolean hideStatus;

    @Expose
    private boolean hideAccount;

    @Expose
    private boolean hideName;

    public boolean isHideHeader() {
        return hideHeader;
    }

    public void setHideHeader(boolean hideHeader) {
        this.hideHeader = hideHeader;
    }

    public boolean isHideStatus() {
        return hideStatus;
    }

    public void setHideStatus(boolean hideStatus) {
        this.hideStatus = hideStatus;
    }

    public boolean isHideAccount() {
        return hideAccount;
    }

    public void setHideAccount(boolean hideAccount) {
        this.hideAccount = hideAccount;
    }

    public boolean isHideName() {
        return hideName;
    }

    public void setHideName(boolean hideName) {
        this.hideName = hideName;
    }
}
