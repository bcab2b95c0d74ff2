/*
 * Maps the teaser object of the login JSON to two independent flags for showing it before and
 * after login; Gson sets each one only when its key is present, and otherwise it stays false.
 */
package com.teldenex.unified.ui.configuration.Login;

import com.google.gson.annotations.Expose;

public class TeaserRule {

    @Expose
    private boolean showPreLogin;

    @Expose
    private boolean showPostLogin;

    public boolean isShowPreLogin() {
        return showPreLogin;
    }

    public void setShowPreLogin(boolean showPreLogin) {
        this.showPreLogin = showPreLogin;
    }

    public boolean isShowPostLogin() {
        return showPostLogin;
    }

    public void setShowPostLogin(boolean showPostLogin) {
        this.showPostLogin = showPostLogin;
    }
}
